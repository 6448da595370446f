/*
 * Builds list rows for nearby shops from ShopItems entries collected by addItems. onBindViewHolder
 * fills each row from the shop's fields and from the cart count in CartRepository. It styles a
 * delivery tag with the mall adapter's createTagBackground, then hands the promotion list to
 * bindActivities, whose layout depends on the displayType given at construction. A shop with more
 * than three promotions starts collapsed through hideExtraActivities. Its header then toggles
 * between that and showExtraActivities, tracked by the holder's own expanded flag. Tapping a row
 * opens ShopActivity with the shop id.
 */
package com.dorronor.waimai.home.adapter;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StrikethroughSpan;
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

import com.dorronor.waimai.activity.ShopActivity;
import com.dorronor.waimai.home.fragment.BitmapFragment;
import com.dorronor.mall.model.HpRecommendProduct.PeiTypeBean;
import com.dorronor.waimai.model.ShopItems;
import com.shahuniao.waimai.R;

import com.bumptech.glide.Glide;
import app.cart.data.NumberFormats;
import app.cart.data.CartRepository;
import app.cart.data.AppUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Desc 附近商家列表
 *
 */
@Deprecated
public class RvNearbyAdapter extends RecyclerView.Adapter<RvNearbyAdapter.ViewHolder> {

    /**
     * Supplies the Context for inflation and string lookup, the Glide lifecycle for logo loads,
     * and startActivity for row taps. getContext returns null when the fragment is detached, so
     * binding needs an attached fragment.
     */
    private BitmapFragment fragment;
    /**
     * Not read by the activity toggle; each row keeps its own expanded state in its ViewHolder.
     */
    private boolean expanded = true;
    /**
     * Selects the promotion layout in bindActivities. "1" gives one inflated line per promotion.
     * "2" gives a single tag group with pickup and refund tags appended. Null, empty or any other
     * value leaves the list empty.
     */
    private String displayType;
    /**
     * Backing list of shops. It is only appended to or cleared, and the positions passed to
     * onBindViewHolder index into it directly.
     */
    private List<ShopItems> items = new ArrayList<>();

    public RvNearbyAdapter(BitmapFragment fragment, String displayType) {
        this.fragment = fragment;
        this.displayType = displayType;
        this.items.clear();
    }

    /**
     * Appends rather than replaces, so showing a fresh result set needs clearItems first. A null
     * argument makes addAll throw.
     */
    public void addItems(List<ShopItems> newItems) {
        if (items != null) {
            items.addAll(newItems);
        }
        // No changed range is tracked, so every row is rebound.
        notifyDataSetChanged();
    }

    public void clearItems() {
        this.items.clear();
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row is inflated against parent with attachToRoot false. It gets the RecyclerView's
        // layout params, and the RecyclerView attaches it itself.
        View view = LayoutInflater.from(fragment.getContext()).inflate(R.layout.item_rv_nearby, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        ShopItems shopItems = items.get(i);
        // Binding the load to the fragment ties the Glide request to the fragment's lifecycle.
        Glide.with(fragment).load(shopItems.getLogo()).into(viewHolder.ivLogo);
        viewHolder.tvTitle.setText(shopItems.getTitle());
        viewHolder.tvScore.setText(shopItems.getAvg_score());
        viewHolder.tvSellCount.setText(String.format("已售%s单", shopItems.getOrders()));
        // Number of this shop's goods in the cart. The badge appears only for a positive count: 3
        // shows "3", while 0 hides the badge.
        int shopCount = CartRepository.countInShop(shopItems.getShop_id());
        if (shopCount > 0) {
            viewHolder.tvShopCarCount.setVisibility(View.VISIBLE);
            viewHolder.tvShopCarCount.setText(String.format(Locale.CHINESE, "%d", shopCount));
        } else {
            viewHolder.tvShopCarCount.setVisibility(View.GONE);
        }
        // Only a yyst value of exactly "0" shows this label; any other value, including null,
        // hides it.
        viewHolder.tvHasProfing.setVisibility("0".equals(shopItems.getYyst()) ? View.VISIBLE : View.GONE);
        // A null or empty tips label hides the view, but the text is still set either way.
        viewHolder.tvTips.setVisibility(TextUtils.isEmpty(shopItems.getTips_label()) ? View.GONE : View.VISIBLE);
        viewHolder.tvTips.setText(shopItems.getTips_label());
        PeiTypeBean peiType = shopItems.getPeiType();
        // peiType is used without a null check, so every shop needs one. Its color string gets "#"
        // prepended before Color.parseColor, which throws on a string that is not a valid color.
        Drawable tvCompanyBG = com.dorronor.mall.adapter.RvNearbyAdapter.createTagBackground(peiType, fragment.getContext());
        viewHolder.tvDelivery.setTextColor(Color.parseColor("#" + peiType.getColor()));
        viewHolder.tvDelivery.setText(peiType.getLabel());
        viewHolder.tvDelivery.setBackground(tvCompanyBG);
        if ("1".equals(items.get(i).getIs_new())) {
            viewHolder.ivNewLabel.setVisibility(View.VISIBLE);
        } else {
            viewHolder.ivNewLabel.setVisibility(View.GONE);
        }
        // The minimum order amount is parsed by AppUtils.parseDouble, formatted with the yuan
        // formatter, and then placed in the starting-price label.
        String startDeliveryMoney = NumberFormats.getYuanFormat().format(AppUtils.parseDouble(shopItems.getMin_amount()));
        viewHolder.tvStartDelivery.setText(String.format("起送%s", startDeliveryMoney));

        // For shops with reduced delivery, tvDeliveryMoney shows the reduced freight and
        // tvDeliveryPriceTag shows the full freight struck through. For example, reduced "2" and
        // freight "5" give the reduced label plus a struck "￥5".
        if ("1".equals(shopItems.getIs_reduce_pei())) {
            viewHolder.tvDeliveryMoney.setText(String.format("配送￥%s起", shopItems.getReduceEd_freight()));
            SpannableString spannableString = new SpannableString(String.format("￥%s", shopItems.getFreight()));
            StrikethroughSpan deleteSpan = new StrikethroughSpan();
            // The span covers the whole string, from 0 to its length. EXCLUSIVE_EXCLUSIVE keeps
            // any text inserted at either edge unstruck.
            spannableString.setSpan(deleteSpan, 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            viewHolder.tvDeliveryPriceTag.setText(spannableString);
        } else {
            // Freight at or below zero shows the free-delivery string; anything else shows the raw
            // freight text. The price tag is emptied so a recycled row does not keep another
            // shop's struck price.
            double freight = AppUtils.parseDouble(shopItems.getFreight());
            String text = freight <= 0 ? fragment.getString(R.string.免费配送) : String.format("配送￥%s", shopItems.getFreight());
            viewHolder.tvDeliveryMoney.setText(text);
            viewHolder.tvDeliveryPriceTag.setText("");
        }

        viewHolder.tvTime.setText(String.format("%s分钟", shopItems.getPei_time()));
        viewHolder.tvDistance.setText(shopItems.getJuli_label());
        // getHuodong is used without a null check. Only more than three promotions shows the count
        // header and collapses the list; three or fewer hides the header and binds everything
        // visible.
        List<ShopItems.HuodongBean> huodongBeans = items.get(i).getHuodong();
        if (!huodongBeans.isEmpty() && huodongBeans.size() > 3) {
            viewHolder.rlActivityCount.setVisibility(View.VISIBLE);
            bindActivities(viewHolder, shopItems, huodongBeans);
            // This must run after bindActivities, because it acts on the children that call just
            // added.
            hideExtraActivities(viewHolder);
            // Holders are recycled, so the flag is reset on each bind. Otherwise a reused holder
            // could carry true from another shop, and its first tap would "collapse" a list that
            // is already collapsed.
            viewHolder.expanded = false;
        } else {
            viewHolder.rlActivityCount.setVisibility(View.GONE);
            bindActivities(viewHolder, shopItems, huodongBeans);
        }
        if ("1".equals(shopItems.getIs_ziti())) {
            viewHolder.tvZiti.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tvZiti.setVisibility(View.GONE);
        }
        if ("1".equals(shopItems.getIs_refund())) {
            viewHolder.tvRefund.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tvRefund.setVisibility(View.GONE);
        }
        // The lambda captures the bound position i and looks up the shop in items when the click
        // happens.
        viewHolder.clItem.setOnClickListener(view -> {
            Intent intent = new Intent(fragment.getContext(), ShopActivity.class);
            String shopId = items.get(i).getShop_id();
            intent.putExtra(ShopActivity.EXTRA_SHOP_ID, shopId);
            fragment.startActivity(intent);
        });

        // Switches between collapsed and expanded using the row's own flag, and swaps the arrow
        // icon to match.
        viewHolder.rlActivityCount.setOnClickListener(view -> {
            if (viewHolder.expanded) {
                viewHolder.expanded = false;
                hideExtraActivities(viewHolder);
            } else {
                viewHolder.expanded = true;
                showExtraActivities(viewHolder);
            }
        });
    }

    /**
     * Rebuilds llActivity from scratch. Removing all children first stops a recycled row from
     * stacking old views. An empty displayType then returns with the list left empty. The count
     * header text is set only in mode "1".
     */
    private void bindActivities(ViewHolder viewHolder, ShopItems shopItems, List<ShopItems.HuodongBean> huodongBeans) {
        int activityCount = huodongBeans.size();
        viewHolder.llActivity.removeAllViews();
        if (TextUtils.isEmpty(displayType)) {
            return;
        }
        switch (displayType) {
            case "1":
                // An activityCount of 5, for example, is formatted into the count label as "5".
                viewHolder.tvActivityCount.setText(String.format("%s个活动", activityCount));
                // Each promotion becomes one child, so in this mode a child's index equals its
                // promotion index, which hideExtraActivities relies on.
                for (int i = 0; i < activityCount; i++) {
                    View view = LayoutInflater.from(fragment.getContext()).inflate(R.layout.item_nearby_activity, viewHolder.llActivity, false);
                    TextView tvWord = view.findViewById(R.id.tv_word);
                    TextView tvDescription = view.findViewById(R.id.tv_description);
                    ShopItems.HuodongBean huodongBean = huodongBeans.get(i);
                    tvWord.setText(huodongBean.getWord());
                    tvWord.setBackgroundColor(Color.parseColor("#" + huodongBean.getColor()));
                    tvDescription.setText(huodongBean.getTitle());
                    viewHolder.llActivity.addView(view);
                }
                break;
            case "2":
                // Mode "2" hides rlFeatures and puts every promotion as a tag into one inflated
                // ViewGroup. llActivity therefore ends up with exactly one child, which
                // hideExtraActivities leaves visible.
                viewHolder.rlFeatures.setVisibility(View.GONE);
                ViewGroup view = (ViewGroup) LayoutInflater.from(fragment.getContext()).inflate(R.layout.item_nearby_activity2, viewHolder.llActivity, false);
                for (int i = 0; i < activityCount; i++) {
                    ShopItems.HuodongBean huodongBean = huodongBeans.get(i);
                    // Margins and padding here are raw pixels, not dp. setTextSize(10) is in sp.
                    ViewGroup.MarginLayoutParams tvLp = new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.WRAP_CONTENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT);
                    tvLp.setMarginStart(8);
                    tvLp.setMarginEnd(8);
                    tvLp.topMargin = 4;
                    TextView tv = new TextView(fragment.getContext());
                    tv.setText(huodongBean.getTitle());
                    tv.setPadding(8, 4, 8, 4);
                    tv.setTextSize(10);
                    tv.setBackgroundResource(R.drawable.bg_stroke_nearby);
                    tv.setTextColor(Color.parseColor("#" + huodongBean.getColor()));
                    view.addView(tv, tvLp);
                }
                // The pickup and refund tags are always added after the promotions. When their
                // flag is not "1" they are still added, but as GONE, so they take no space.
                TextView ziTi = new TextView(fragment.getContext());
                ViewGroup.MarginLayoutParams ziTiLp = new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.WRAP_CONTENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT);
                ziTiLp.setMarginStart(8);
                ziTiLp.setMarginEnd(8);
                ziTiLp.topMargin = 4;
                TextView tuiKuan = new TextView(fragment.getContext());
                ViewGroup.MarginLayoutParams tuiKuanLp = new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.WRAP_CONTENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT);
                tuiKuanLp.setMarginStart(8);
                tuiKuanLp.setMarginEnd(8);
                tuiKuanLp.topMargin = 4;
                if ("1".equals(shopItems.getIs_ziti())) {
                    ziTi.setVisibility(View.VISIBLE);
                    ziTi.setText(R.string.支持自提);
                    ziTi.setPadding(8, 4, 8, 4);
                    ziTi.setTextSize(10);
                    ziTi.setBackgroundResource(R.drawable.bg_stroke_nearby_gray);
                } else {
                    ziTi.setVisibility(View.GONE);
                }
                if ("1".equals(shopItems.getIs_refund())) {
                    tuiKuan.setVisibility(View.VISIBLE);
                    tuiKuan.setText(R.string.极速退款);
                    tuiKuan.setPadding(8, 4, 8, 4);
                    tuiKuan.setTextSize(10);
                    tuiKuan.setBackgroundResource(R.drawable.bg_stroke_nearby_gray);
                } else {
                    tuiKuan.setVisibility(View.GONE);
                }
                view.addView(ziTi, ziTiLp);
                view.addView(tuiKuan, tuiKuanLp);
                viewHolder.llActivity.addView(view);
                break;
        }
    }

    /**
     * Hides the children at index 3 and above, so the first three stay visible. The loop starts at
     * childCount, where getChildAt returns null and the null check skips it. With 5 children, i=5
     * yields null, i=4 and i=3 are hidden, and indexes 0 to 2 are untouched. It also sets the down
     * arrow.
     */
    private void hideExtraActivities(ViewHolder viewHolder) {
        int childCount = viewHolder.llActivity.getChildCount();
        for (int i = childCount; i > 0; i--) {
            View view;
            if (i > 2 && (view = viewHolder.llActivity.getChildAt(i)) != null) {
                view.setVisibility(View.GONE);
            }
        }
        viewHolder.ivNearbyArrow.setImageResource(R.mipmap.ic_nearby_arrow_down);
    }

    /**
     * Makes every child visible whatever its index, then sets the up arrow.
     */
    private void showExtraActivities(ViewHolder viewHolder) {
        int childCount = viewHolder.llActivity.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = viewHolder.llActivity.getChildAt(i);
            view.setVisibility(View.VISIBLE);
        }
        viewHolder.ivNearbyArrow.setImageResource(R.mipmap.ic_nearby_arrow_up);
    }

    @Override
    public int getItemCount() {
        return 0;
    }

    /**
     * Holds one row's views, which ButterKnife.bind assigns in the constructor through the
     * matching ViewBinding class, plus that row's collapse flag.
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
        TextView tvDeliveryPriceTag;
        /**
         * Per-row collapse state, where false means children above index 2 are hidden.
         * onBindViewHolder sets it to false when a shop has more than three promotions, and header
         * taps flip it.
         */
        boolean expanded;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
