/*
 * Feeds a RecyclerView list of nearby shops, one row per ShopItems, or a single placeholder row
 * when the list is empty. Callers fill the list through appendItems and clearItems, and each call
 * refreshes every row. getItemCount and getItemViewType then choose between a shop row and the
 * placeholder, onCreateViewHolder inflates the matching layout, and onBindViewHolder copies one
 * shop's fields into the bound views. The displayMode string given at construction is read by
 * binding and by the activity helpers, and picks between a detailed per-activity list and a
 * compact set of chips. Each holder keeps its own expanded flag, which the count row toggles and
 * which expandActivities and collapseActivities turn into visibility changes.
 */
package com.dorronor.mall.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StrikethroughSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorronor.common.widget.LabelView;
import com.dorronor.waimai.activity.ShopActivity;
import com.dorronor.mall.model.HpRecommendProduct.PeiTypeBean;
import com.dorronor.waimai.model.ShopItems;
import com.dorronor.waimai.widget.MaxLineFlowLayout;
import com.dorronor.waimai.widget.MyLiveStreamingTagView;
import com.shahuniao.waimai.R;

import com.bumptech.glide.Glide;
import app.common.util.DensityUtil;

import app.cart.data.AppUtils;
import app.cart.data.CartRepository;
import app.cart.data.NumberFormats;
import app.cart.data.UrlRouter;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * @description:附近
 */
public class RvNearbyAdapter extends RecyclerView.Adapter<RvNearbyAdapter.ViewHolder> {

    public static final String TAG = "RvNearbyAdapter";
    /**
     * 商家
     */
    private static final int TYPE_SHOP = 18;
    /**
     * 没有商家
     */
    private static final int TYPE_EMPTY = 19;
    /**
     * 当前上下文
     */
    private Context context;
    /**
     * Only "detail" and "short" change how activities render; an empty or other value leaves the
     * activity container empty. It also gates the features row in onBindViewHolder.
     */
    private String displayMode;
    /**
     * Not read by the rows; each holder keeps its own expanded state.
     */
    private boolean expanded = true;
    private List<ShopItems> shopItems = new ArrayList<>();

    public RvNearbyAdapter(Context context, String displayMode) {
        this.context = context;
        this.displayMode = displayMode;
        shopItems.clear();
    }

    /**
     * Appends to the current list rather than replacing it, then redraws every row. To replace the
     * content, call clearItems and then appendItems.
     */
    public void appendItems(List<ShopItems> shopItems) {
        if (this.shopItems != null) {
            this.shopItems.addAll(shopItems);
        }
        notifyDataSetChanged();
    }

    /**
     * An emptied list makes getItemCount report one row, so the placeholder appears after the
     * refresh.
     */
    public void clearItems() {
        shopItems.clear();
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {
        // The placeholder holder was never bound by ButterKnife, so its view fields are null.
        // Returning before any field access is required.
        if (getItemViewType(position) == TYPE_EMPTY) {
            return;
        }
        ShopItems item = shopItems.get(position);//当前item的数据
        // The live tag shows only for the exact string "1"; any other value, including null, hides
        // it.
        viewHolder.mLiveStreamTagView.setVisibility("1".equals(item.getIs_live()) ? View.VISIBLE : View.GONE);
        //logo
        Glide.with(context).load(item.getLogo()).into(viewHolder.ivLogo);
        //标题
        viewHolder.tvTitle.setText(item.getTitle());
        //评分
        viewHolder.tvScore.setText(item.getAvg_score());
        //销量
        viewHolder.tvSellCount.setText(item.sales_label);
        // Cart quantity for this shop: for example, 3 shows the badge with "3", while 0 hides it.
        // The count is read at bind time, so a cart change shows only after this row is rebound.
        int shopCarCount = CartRepository.countInShop(item.getShop_id());
        if (shopCarCount > 0) {
            viewHolder.tvShopCarCount.setVisibility(View.VISIBLE);
            viewHolder.tvShopCarCount.setText(String.format(
                    Locale.CHINESE,
                    "%d",
                    shopCarCount
            ));
        } else {
            viewHolder.tvShopCarCount.setVisibility(View.GONE);
        }

        // The ranking strip depends only on rank being present. Its click handler routes to
        // rank.link through UrlRouter.
        if (item.rank != null) { //处理巅峰榜单
            viewHolder.llBang.setVisibility(View.VISIBLE);
            viewHolder.tvBang.setText(item.rank.label);
            AppUtils.loadImage(context, item.rank.icon, viewHolder.ivBang);
            viewHolder.llBang.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.d(TAG, "onClick: 进入榜单页面...");
                    UrlRouter.route(item.rank.link);
                }
            });
        } else {
            viewHolder.llBang.setVisibility(View.GONE);
        }

        //处理特殊tag
        viewHolder.tvHasProfing.setVisibility("0".equals(item.getYyst()) ? View.VISIBLE : View.GONE);
        // Both visibility and text are set on every bind, because a recycled holder still carries
        // the previous shop's state.
        viewHolder.tvTips.setVisibility(!TextUtils.isEmpty(item.getTips_label()) ? View.VISIBLE : View.GONE);
        viewHolder.tvTips.setText(item.getTips_label());
        PeiTypeBean peiType = item.getPeiType();
        // The delivery tag gets a freshly built bordered background on every bind, with its border
        // taken from the PeiType line colour. Its text colour comes from the PeiType colour
        // further down.
        Drawable background = createTagBackground(peiType, context);
        viewHolder.tvDelivery.setBackground(background);
        // Padding is 4dp on the start and end sides, none on top and 2dp at the bottom, converted
        // to pixels for the current screen.
        viewHolder.tvDelivery.setPadding(
                DensityUtil.dp2px(context, 4f),
                0,
                DensityUtil.dp2px(context, 4f),
                DensityUtil.dp2px(context, 2f)
        );

        viewHolder.tvDelivery.setTextColor(AppUtils.parseColor(peiType.getColor()));
        viewHolder.tvDelivery.setText(peiType.getLabel());
        //添加新店标签
        if ("1".equals(shopItems.get(position).getIs_new())) {
            viewHolder.ivNewLabel.setVisibility(View.VISIBLE);
            viewHolder.lvLabel.setVisibility(View.GONE);
        } else {
            //自定义标签
            viewHolder.ivNewLabel.setVisibility(View.GONE);
            if (item.getTag_info() != null) {
                viewHolder.lvLabel.setVisibility(View.VISIBLE);
                viewHolder.lvLabel.setBgColor(AppUtils.parseColor(item.getTag_info().getColor()));
                viewHolder.lvLabel.setText(item.getTag_info().getTitle());
            } else {
                viewHolder.lvLabel.setVisibility(View.GONE);
            }
        }

        // The minimum amount string is parsed to a double and then formatted as yuan; the result
        // follows the start-delivery prefix.
        String minAmount = NumberFormats.getYuanFormat().format(AppUtils.parseDouble(item.getMin_amount()));
        //起送
        viewHolder.tvStartDelivery.setText(String.format("起送%s", minAmount));
        //配送费
        if ("1".equals(item.getIs_reduce_pei())) {
            // With reduced delivery, the main text shows the reduced freight and the price tag
            // shows the regular freight struck through over its full length. For example, a
            // reduced 1 and a regular 5 show "1" in the main text and a struck "￥5".
            viewHolder.tvDeliveryMoney.setText(String.format("配送￥%s起", item.getReduceEd_freight()));
            SpannableString spannableString = new SpannableString(String.format("￥%s", item.getFreight()));
            spannableString.setSpan(new StrikethroughSpan(), 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            viewHolder.tvDeliveryPriceTag.setText(spannableString);
        } else {
            // Without a reduction, freight of 0 or below shows the free-delivery string, and 3.5
            // shows the regular freight text with 3.5. The struck tag is blanked so a recycled
            // holder does not keep a previous shop's price.
            double freight = AppUtils.parseDouble(item.getFreight());
            String freightString = freight <= 0 ? context.getString(R.string.免费配送) :
                    String.format("配送￥%s", item.getFreight());
            viewHolder.tvDeliveryMoney.setText(freightString);
            viewHolder.tvDeliveryPriceTag.setText("");
        }
        //时间
        viewHolder.tvTime.setText(String.format("%s分钟", item.getPei_time()));
        //距离
        viewHolder.tvDistance.setText(item.getJuli_label());
        // A null activity list is treated as empty, so addActivityViews still runs and clears the
        // container.
        List<ShopItems.HuodongBean> huodong = shopItems.get(position).getHuodong();
        if (huodong == null) {
            huodong = new ArrayList<>();
        }
        //活动
        if (!huodong.isEmpty() && huodong.size() > 3) {
            // With more than three activities, all of them are added and then collapsed, and the
            // holder's flag is reset so the next tap on the count row expands them. With four
            // activities in detail mode, the first three stay visible.
            viewHolder.rlActivityCount.setVisibility(View.VISIBLE);
            addActivityViews(viewHolder, item, huodong);
            collapseActivities(viewHolder);
            viewHolder.activitiesExpanded = false;
        } else {
            // With three or fewer, the count row is hidden and every activity stays visible.
            viewHolder.rlActivityCount.setVisibility(View.GONE);
            addActivityViews(viewHolder, item, huodong);
        }
        //自提
        if ("1".equals(item.getIs_ziti())) {
            viewHolder.tvZiti.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tvZiti.setVisibility(View.GONE);
        }
        //极速退款
        if ("1".equals(item.getIs_refund())) {
            viewHolder.tvRefund.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tvRefund.setVisibility(View.GONE);
        }

        // This separate features row appears only in detail mode. In short mode the same flags
        // become chips inside the activity container instead.
        if ("detail".equals(displayMode)
                && ("1".equals(item.getIs_ziti()) || "1".equals(item.getIs_refund()))) {
            viewHolder.rlFeatures.setVisibility(View.VISIBLE);
        } else {
            viewHolder.rlFeatures.setVisibility(View.GONE);
        }

        // 跳转到商家详情
        viewHolder.clItem.setOnClickListener(v -> {
            // Opens the shop page for the shop at the position captured when this row was bound.
            Intent intent = new Intent(context, ShopActivity.class);
            String shop_id = shopItems.get(position).getShop_id();
            intent.putExtra(ShopActivity.EXTRA_SHOP_ID, shop_id);
            context.startActivity(intent);
        });
        viewHolder.rlActivityCount.setOnClickListener(v -> {
            // The holder's own flag, not the current visibility, decides whether a tap expands or
            // collapses.
            if (viewHolder.activitiesExpanded) {
                viewHolder.activitiesExpanded = false;
                collapseActivities(viewHolder);
            } else {
                viewHolder.activitiesExpanded = true;
                expandActivities(viewHolder);
            }
        });
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // Placeholder holders skip view binding, which is why onBindViewHolder returns early for
        // TYPE_EMPTY.
        if (viewType == TYPE_SHOP) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_rv_nearby, viewGroup, false);
            return new ViewHolder(view, true);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.item_no_shop_layout, viewGroup, false);
            return new ViewHolder(view, false);
        }
    }

    @Override
    public int getItemCount() {
        // An empty list still reports one row so the placeholder is drawn; three shops report 3.
        return (shopItems == null || shopItems.isEmpty()) ? 1 : shopItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 of an empty list is the placeholder; every position of a non-empty list
        // is a shop row.
        return (position == 0 && (shopItems == null || shopItems.isEmpty())) ? TYPE_EMPTY : TYPE_SHOP;
    }

    /**
     * @description: ViewHolder
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.cl_item)
        ConstraintLayout clItem;
        @BindView(R.id.iv_logo)
        ImageView ivLogo;
        @BindView(R.id.iv_new_shop)
        ImageView ivNewLabel;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_score)
        TextView tvScore;
        @BindView(R.id.tv_sell_count)
        TextView tvSellCount;
        @BindView(R.id.tv_delivery)
        TextView tvDelivery;
        @BindView(R.id.tv_start_delivery)
        TextView tvStartDelivery;
        @BindView(R.id.tv_delivery_money)
        TextView tvDeliveryMoney;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_distance)
        TextView tvDistance;
        @BindView(R.id.tv_ziti)
        TextView tvZiti;
        @BindView(R.id.tv_refund)
        TextView tvRefund;
        @BindView(R.id.tv_activity_count)
        TextView tvActivityCount;
        @BindView(R.id.rl_activity_count)
        RelativeLayout rlActivityCount;
        @BindView(R.id.iv_nearby_arrow)
        ImageView ivNearbyArrow;
        @BindView(R.id.ll_activity)
        LinearLayout llActivity;
        @BindView(R.id.tv_shop_car_count)
        TextView tvShopCarCount;
        @BindView(R.id.tv_has_proofing)
        TextView tvHasProfing;
        @BindView(R.id.tv_tips)
        TextView tvTips;
        @BindView(R.id.rl_features)
        RelativeLayout rlFeatures;
        @BindView(R.id.tv_delivery_price_tag)
        TextView tvDeliveryPriceTag; //配送费标识
        @BindView(R.id.lv_label)
        LabelView lvLabel;
        @BindView(R.id.iv_bang)
        ImageView ivBang;
        @BindView(R.id.tv_bang)
        TextView tvBang;
        @BindView(R.id.ll_bang)
        LinearLayout llBang;
        @BindView(R.id.mLiveStreamTagView)
        MyLiveStreamingTagView mLiveStreamTagView;
        /**
         * Per-holder expanded state of the activity list, reset to false on each bind with more
         * than three activities.
         */
        boolean activitiesExpanded;

        ViewHolder(View itemView, boolean isShopItem) {
            super(itemView);
            // Only shop rows run ButterKnife binding; placeholder rows leave every view field
            // null.
            if (isShopItem) {
                ButterKnife.bind(this, itemView);
            }
        }
    }

    public static Drawable createTagBackground(PeiTypeBean peiType, Context context) {
        // 背景形状
        GradientDrawable backgroundShape = new GradientDrawable();
        // Both sizes are converted from dp to pixels and truncated to int. At a density of 2.0 the
        // stroke is 2px and the corner radius is 6px.
        int strokeWight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                1f, context.getResources().getDisplayMetrics());
        int cornerRadius = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                3f, context.getResources().getDisplayMetrics()); // 3dp圆角

        String borderColor = peiType.getLine_color();
        // A colour without a leading hash gets one, so "ff6600" becomes "#ff6600" before parsing;
        // a value already starting with "#" is kept as is.
        if (borderColor != null && !borderColor.startsWith("#")) {
            borderColor = "#" + borderColor;
        }
        backgroundShape.setStroke(strokeWight, Color.parseColor(borderColor));
        //圆角
        backgroundShape.setCornerRadii(new float[]{
                cornerRadius, cornerRadius, 0f, 0f, // 左上, 右上
                cornerRadius, cornerRadius, 0f, 0f  // 右下, 左下
        });
        // The radii array holds x and y pairs for top-left, top-right, bottom-right and
        // bottom-left, so the returned shape rounds only its top-left and bottom-right corners.
        return backgroundShape;
    }

    /**
     * 添加活动
     *
     * @param viewHolder  viewHolder
     * @param item        shopItems
     * @param activityLst activityLst
     */
    private void addActivityViews(ViewHolder viewHolder, ShopItems item, List<ShopItems.HuodongBean> activityLst) {
        int size = activityLst.size();
        // The container is emptied first because holders are recycled; without this, views from
        // the previous shop would stay beside the new ones.
        viewHolder.llActivity.removeAllViews();
        // With no display mode, only the clearing above happens.
        if (TextUtils.isEmpty(displayMode)) {
            return;
        }
        switch (displayMode) {
            case "detail": {
                // The count text uses the full list size, so five activities give "5" before the
                // suffix.
                viewHolder.tvActivityCount.setText(String.format("%s个活动", size));
                for (int i = 0; i < size; i++) {
                    View view = LayoutInflater.from(context).inflate(R.layout.item_nearby_activity, viewHolder.llActivity, false);
                    TextView tvWord = view.findViewById(R.id.tv_word);
                    TextView tvDescription = view.findViewById(R.id.tv_description);
                    ShopItems.HuodongBean hb = activityLst.get(i);
                    tvWord.setText(hb.getWord());
                    String color = hb.getColor();
                    // Activity colours arrive without a hash, so one is added before parsing.
                    tvWord.setBackgroundColor(Color.parseColor("#" + color));
                    tvDescription.setText(hb.getTitle());
                    viewHolder.llActivity.addView(view);
                }
                break;
            }
            case "short": {
                String is_ziti = item.getIs_ziti();
                String is_refund = item.getIs_refund();
                viewHolder.rlFeatures.setVisibility(View.GONE);
                // All chips go into one inflated container, which becomes the single child of the
                // activity container. Collapse and expand look for it at index 0.
                ViewGroup parentView = (ViewGroup) LayoutInflater.from(context)
                        .inflate(R.layout.item_nearby_activity2, viewHolder.llActivity, false);
                for (int i = 0; i < size; i++) {
                    ShopItems.HuodongBean hb = activityLst.get(i);
                    ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.WRAP_CONTENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT);
                    // Margins and padding here are raw pixels, not dp, while setTextSize(10) is in
                    // sp.
                    layoutParams.setMarginStart(8);
                    layoutParams.setMarginEnd(8);
                    layoutParams.topMargin = 4;
                    TextView tv = new TextView(context);
                    tv.setText(hb.getTitle());
                    tv.setPadding(8, 4, 8, 4);
                    tv.setTextSize(10);
                    tv.setBackgroundResource(R.drawable.bg_stroke_nearby);
                    tv.setTextColor(Color.parseColor("#" + hb.getColor()));
                    parentView.addView(tv, layoutParams);

                }

                // The pickup and refund chips are always added after the activity chips; when
                // their flag is not "1" they are added but set to gone.
                TextView tvZiti = new TextView(context);
                ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.WRAP_CONTENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT);
                layoutParams.setMarginStart(8);
                layoutParams.setMarginEnd(8);
                layoutParams.topMargin = 4;
                if ("1".equals(is_ziti)) {
                    tvZiti.setVisibility(View.VISIBLE);
                    tvZiti.setText(R.string.支持自提);
                    tvZiti.setPadding(8, 4, 8, 4);
                    tvZiti.setTextSize(10);
                    tvZiti.setBackgroundResource(R.drawable.bg_stroke_nearby_gray);
                } else {
                    tvZiti.setVisibility(View.GONE);
                }

                TextView tvRefund = new TextView(context);
                ViewGroup.MarginLayoutParams layoutParams2 = new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.WRAP_CONTENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT);
                layoutParams2.setMarginStart(8);
                layoutParams2.setMarginEnd(8);
                layoutParams2.topMargin = 4;
                if ("1".equals(is_refund)) {
                    tvRefund.setVisibility(View.VISIBLE);
                    tvRefund.setText(R.string.极速退款);
                    tvRefund.setPadding(8, 4, 8, 4);
                    tvRefund.setTextSize(10);
                    tvRefund.setBackgroundResource(R.drawable.bg_stroke_nearby_gray);
                } else {
                    tvRefund.setVisibility(View.GONE);
                }

                parentView.addView(tvZiti, layoutParams);
                parentView.addView(tvRefund, layoutParams2);
                viewHolder.llActivity.addView(parentView);
            }
        }
    }

    /**
     * 收起活动
     *
     * @param viewHolder ViewHolder
     */
    private void collapseActivities(ViewHolder viewHolder) {
        if ("detail".equals(displayMode)) {
            // Counts down from the child count to 1 and hides only indices above 2, so indices 0
            // to 2 stay visible. The first index equals the child count, where getChildAt returns
            // null, and the null check skips it.
            for (int i = viewHolder.llActivity.getChildCount(); i > 0; i--) {
                if (i > 2) {
                    View childAt = viewHolder.llActivity.getChildAt(i);
                    if (childAt != null) {
                        childAt.setVisibility(View.GONE);
                    }
                }
            }
        } else {
            // In short mode the chip container is limited to one line, but only when the first
            // child is a MaxLineFlowLayout.
            if (viewHolder.llActivity.getChildCount() > 0 && viewHolder.llActivity.getChildAt(0) instanceof MaxLineFlowLayout) {
                MaxLineFlowLayout flexboxLayout = (MaxLineFlowLayout) viewHolder.llActivity.getChildAt(0);
                flexboxLayout.setMaxLine(1);
            }
        }
        // The arrow points down while the list is collapsed.
        viewHolder.ivNearbyArrow.setImageResource(R.mipmap.ic_nearby_arrow_down);
    }

    /**
     * 展开活动
     *
     * @param viewHolder ViewHolder
     */
    private void expandActivities(ViewHolder viewHolder) {
        if ("detail".equals(displayMode)) {
            int childCount = viewHolder.llActivity.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View childAt = viewHolder.llActivity.getChildAt(i);
                // Shows every child again, undoing any hiding done by collapse.
                childAt.setVisibility(View.VISIBLE);
            }
        } else {
            if (viewHolder.llActivity.getChildCount() > 0 && viewHolder.llActivity.getChildAt(0) instanceof MaxLineFlowLayout) {
                MaxLineFlowLayout flexboxLayout = (MaxLineFlowLayout) viewHolder.llActivity.getChildAt(0);
                // Replaces the one-line limit set by collapse with -1.
                flexboxLayout.setMaxLine(-1);
            }
        }
        // The arrow switches to point up to match the expanded state.
        viewHolder.ivNearbyArrow.setImageResource(R.mipmap.ic_nearby_arrow_up);
    }
}
