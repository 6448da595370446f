/*
 * Shows a scrolling list of shops, one row per ShopItems entry; callers append entries with
 * addItems or drop them all with clearItems. onBindViewHolder fills each part of a row from its
 * item, such as the cart count badge, delivery fee text and tags. It then builds the promotion
 * list through bindActivities, whose layout depends on the type string fixed at construction. When
 * a shop has more than three promotions the row starts collapsed, and tapping the count area
 * switches between collapseActivities and expandActivities using the holder's own flag. Tapping
 * the row itself opens ShopActivity for that shop.
 */
package com.dorronor.waimai.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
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

import com.dorronor.mall.adapter.RvNearbyAdapter;
import com.dorronor.waimai.activity.ShopActivity;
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

public class NewBusinessAdapter extends RecyclerView.Adapter<NewBusinessAdapter.ViewHolder> {
    private Context context;
    private List<ShopItems> items = new ArrayList<>();
    /**
     * Chooses the promotion layout in bindActivities. "1" inflates one row per promotion, and "2"
     * puts all promotions plus the self-pickup and refund tags into one container. Any other value
     * leaves the promotion area empty.
     */
    private String type;
    /**
     * Not read by the rows; each holder keeps its own expanded state.
     */
    private boolean expanded = true;

    public NewBusinessAdapter(Context context, String type) {
        this.context = context;
        this.type = type;
        items.clear();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.cl_item)
        ConstraintLayout clItem;
        @BindView(R.id.iv_logo)
        ImageView ivLogo;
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
        @BindView(R.id.iv_new_shop)
        ImageView ivNewLabel;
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
         * True while all promotion rows are shown. onBindViewHolder sets it false when it
         * collapses a long list, and each click on the count area flips it.
         */
        boolean expanded;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }

    /**
     * Appends rather than replaces, then redraws the whole list because the inserted range is not
     * reported.
     */
    public void addItems(List<ShopItems> items) {
        if (this.items != null) {
            this.items.addAll(items);
        }

        notifyDataSetChanged();
    }

    public void clearItems() {
        items.clear();
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        ShopItems item = items.get(position);
        Glide.with(context).load(item.getLogo()).into(holder.ivLogo);
        holder.tvTitle.setText(item.getTitle());
        holder.tvScore.setText(item.getAvg_score());

        holder.tvSellCount.setText(String.format("已售%s单", item.getOrders()));

        int shopCarCount = CartRepository.countInShop(item.getShop_id());
        // The badge appears only for a positive count, so a count of zero hides it rather than
        // showing 0.
        if (shopCarCount > 0) {
            holder.tvShopCarCount.setVisibility(View.VISIBLE);
            holder.tvShopCarCount.setText(String.format(Locale.CHINESE, "%d", shopCarCount));
        } else {
            holder.tvShopCarCount.setVisibility(View.GONE);
        }

        holder.tvHasProfing.setVisibility("0".equals(item.getYyst()) ? View.VISIBLE : View.GONE);

        // Visibility and text are set on every bind, as with the other fields, because a recycled
        // holder still shows the previous shop's values.
        holder.tvTips.setVisibility(TextUtils.isEmpty(item.getTips_label()) ? View.GONE :
                View.VISIBLE);
        holder.tvTips.setText(item.getTips_label());
        PeiTypeBean peiType = item.getPeiType();
        holder.tvDelivery.setBackground(RvNearbyAdapter.createTagBackground(peiType,
                context));
        // The stored color has no leading #, so one is prefixed here. A value that
        // Color.parseColor cannot read throws IllegalArgumentException.
        holder.tvDelivery.setTextColor(Color.parseColor("#" + peiType.getColor()));
        holder.tvDelivery.setText(peiType.getLabel());
        if ("1".equals(items.get(position).getIs_new())) {
            holder.ivNewLabel.setVisibility(View.VISIBLE);
        } else {
            holder.ivNewLabel.setVisibility(View.GONE);
        }
        String format = NumberFormats.getYuanFormat().format(AppUtils.parseDouble(item.getMin_amount()));
        holder.tvStartDelivery.setText(String.format("起送%s", format));

        // With reduced delivery, the reduced fee is shown and the normal freight is struck through
        // beside it. For example, freight 5 gives the tag "￥5" with the line spanning all of its
        // characters.
        if ("1".equals(item.getIs_reduce_pei())) {
            holder.tvDeliveryMoney.setText(String.format("配送￥%s起", item.getReduceEd_freight()));
            SpannableString deliveryPriceTag = new SpannableString(String.format("￥%s", item.getFreight()));
            deliveryPriceTag.setSpan(new StrikethroughSpan(), 0, deliveryPriceTag.length(),
                    Spanned
                            .SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.tvDeliveryPriceTag.setText(deliveryPriceTag);
        } else {
            // A freight that parses to zero or less shows the free-delivery string resource
            // instead of a price. The tag is emptied so a recycled row does not keep a
            // struck-through price.
            String deliveryFee = AppUtils.parseDouble(item.getFreight()) <= 0 ? context.getString(R
                    .string.免费配送)
                    : String.format("配送￥%s", item.getFreight());
            holder.tvDeliveryMoney.setText(deliveryFee);
            holder.tvDeliveryPriceTag.setText("");
        }
        holder.tvTime.setText(String.format("%s分钟", item.getPei_time()));
        holder.tvDistance.setText(item.getJuli_label());
        final List<ShopItems.HuodongBean> huodongBeans = items.get(position).getHuodong();
        // Lists longer than three get the count area and start collapsed, so every fresh bind
        // hides rows from the fourth on. With three or fewer, the count area is hidden and all
        // rows stay visible.
        if (!huodongBeans.isEmpty() && huodongBeans.size() > 3) {
            holder.rlActivityCount.setVisibility(View.VISIBLE);
            bindActivities(holder, item, huodongBeans);
            collapseActivities(holder);
            holder.expanded = false;
        } else {
            holder.rlActivityCount.setVisibility(View.GONE);
            bindActivities(holder, item, huodongBeans);
        }

        if ("1".equals(item.getIs_ziti())) {
            holder.tvZiti.setVisibility(View.VISIBLE);
        } else holder.tvZiti.setVisibility(View.GONE);
        if ("1".equals(item.getIs_refund())) {
            holder.tvRefund.setVisibility(View.VISIBLE);
        } else holder.tvRefund.setVisibility(View.GONE);

        // The listener looks up the shop id when tapped, using the position captured at bind time.
        // FLAG_ACTIVITY_NEW_TASK lets the start succeed when context is not an Activity.
        holder.clItem.setOnClickListener(v -> {
            Intent intent = new Intent(context, ShopActivity.class);
            String shop_id = items.get(position).getShop_id();
            intent.putExtra(ShopActivity.EXTRA_SHOP_ID, shop_id);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        });
        // Each tap flips the flag and applies the matching view change, so the arrow icon and the
        // visible rows stay in step with expanded.
        holder.rlActivityCount.setOnClickListener(v -> {
            if (holder.expanded) {
                holder.expanded = false;
                collapseActivities(holder);
            } else {
                holder.expanded = true;
                expandActivities(holder);
            }
        });
    }

    /**
     * Rebuilds llActivity from scratch for the given promotions. removeAllViews comes first
     * because a recycled holder still holds the previous shop's promotion views.
     */
    private void bindActivities(ViewHolder holder,
                                ShopItems item,
                                List<ShopItems.HuodongBean> huodongBeans) {
        int i = huodongBeans.size();
        holder.llActivity.removeAllViews();
        switch (type) {
            case "1":
                // The count uses the full list size, so 5 promotions give "5个活动" even while only
                // three rows are visible.
                holder.tvActivityCount.setText(String.format("%s个活动", i));
                for (int j = 0; j < i; j++) {
                    // Each promotion gets its own inflated row: a word tag coloured from the
                    // promotion's color, with its title as the description.
                    View view = LayoutInflater.from(context).inflate(R.layout.item_nearby_activity,
                            holder.llActivity, false);
                    TextView tvWord = view.findViewById(R.id.tv_word);
                    TextView tvDescription = view.findViewById(R.id.tv_description);
                    final ShopItems.HuodongBean bean = huodongBeans.get(j);
                    tvWord.setText(bean.getWord());
                    tvWord.setBackgroundColor(Color.parseColor("#" + bean.getColor()));
                    tvDescription.setText(bean.getTitle());
                    holder.llActivity.addView(view);
                }

                break;
            case "2":
                // In this layout the rlFeatures area is hidden, and the self-pickup and refund
                // tags are added inside the promotion container instead.
                holder.rlFeatures.setVisibility(View.GONE);
                ViewGroup container = (ViewGroup) LayoutInflater.from(context)
                        .inflate(R.layout.item_nearby_activity2,
                        holder.llActivity,
                        false);
                for (int j = 0; j < i; j++) {
                    final ShopItems.HuodongBean bean = huodongBeans.get(j);

                    // Tags are built in code. Margins and padding are raw pixels, while
                    // setTextSize(10) is in sp.
                    TextView tvLabel = new TextView(context);
                    ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(ViewGroup
                            .LayoutParams
                            .WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    lp.setMarginStart(8);
                    lp.setMarginEnd(8);
                    lp.topMargin = 4;
                    tvLabel.setText(bean.getTitle());
                    tvLabel.setPadding(8, 4, 8, 4);
                    tvLabel.setTextSize(10);
                    tvLabel.setBackgroundResource(R.drawable.bg_stroke_nearby);
                    tvLabel.setTextColor(Color.parseColor("#" + bean.getColor()));

                    container.addView(tvLabel, lp);
                }

                TextView ziti = new TextView(context);
                ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(ViewGroup
                        .LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.setMarginStart(8);
                lp.setMarginEnd(8);
                lp.topMargin = 4;
                TextView refund = new TextView(context);
                ViewGroup.MarginLayoutParams lp_ = new ViewGroup.MarginLayoutParams(ViewGroup
                        .LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lp_.setMarginStart(8);
                lp_.setMarginEnd(8);
                lp_.topMargin = 4;

                // The pickup and refund tags are always added but stay GONE unless their flag is
                // "1", so they take no space when off.
                if ("1".equals(item.getIs_ziti())) {
                    ziti.setVisibility(View.VISIBLE);
                    ziti.setText(R.string.支持自提);
                    ziti.setPadding(8, 4, 8, 4);
                    ziti.setTextSize(10);
                    ziti.setBackgroundResource(R.drawable.bg_stroke_nearby_gray);

                } else ziti.setVisibility(View.GONE);

                if ("1".equals(item.getIs_refund())) {
                    refund.setVisibility(View.VISIBLE);
                    refund.setText(R.string.极速退款);
                    refund.setPadding(8, 4, 8, 4);
                    refund.setTextSize(10);
                    refund.setBackgroundResource(R.drawable.bg_stroke_nearby_gray);

                } else refund.setVisibility(View.GONE);
                container.addView(ziti, lp);
                container.addView(refund, lp_);
                // The whole group goes in as a single child of llActivity.
                holder.llActivity.addView(container);
                break;
        }
    }

    // Hides every activity row after the first three.
    private void collapseActivities(ViewHolder holder) {
        // The loop starts at childCount, where getChildAt returns null, and walks down to index 3,
        // leaving indices 0 to 2 visible. With type "2", llActivity has one child, so nothing is
        // hidden and only the arrow changes.
        int childCount = holder.llActivity.getChildCount();
        for (int j = childCount; j > 0 && j > 2; j--) {
            View child = holder.llActivity.getChildAt(j);
            if (child != null) {
                child.setVisibility(View.GONE);
            }
        }
        holder.ivNearbyArrow.setImageResource(R.mipmap.ic_nearby_arrow_down);
    }

    private void expandActivities(ViewHolder holder) {
        int childCount = holder.llActivity.getChildCount();
        // Every child is shown again, including the first three, so this undoes any earlier
        // collapse however many rows were hidden.
        for (int j = 0; j < childCount; j++) {
            holder.llActivity.getChildAt(j).setVisibility(View.VISIBLE);
        }
        holder.ivNearbyArrow.setImageResource(R.mipmap.ic_nearby_arrow_up);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row is inflated against parent but not attached, so the RecyclerView adds it itself
        // while the row's layout params come from parent.
        View itemView = LayoutInflater.from(context).inflate(R.layout
                        .item_rv_nearby,
                parent, false);

        return new ViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
