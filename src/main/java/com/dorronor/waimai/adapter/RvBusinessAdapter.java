/*
 * Shows a list of shops as RecyclerView rows, each filled from one ShopItems entry. Callers grow
 * the list with appendItems or empty it with clearItems, and both redraw everything. Binding a row
 * loads the logo with Glide, writes the text fields, and reads the cart count for that shop from
 * CartRepository. It also builds the row's activity list, which collapses to three lines when
 * there are more than three. Tapping the row opens ShopActivity for that shop, and tapping the
 * activity counter toggles the list through the holder's own expanded flag.
 */
package com.dorronor.waimai.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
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

@Deprecated
public class RvBusinessAdapter extends RecyclerView.Adapter<RvBusinessAdapter.ViewHolder> {

    /**
     * Used to inflate rows and activity lines, as the Glide owner, and to start ShopActivity.
     */
    private Context context;
    /**
     * Backing list for every row position; it starts empty and only appendItems and clearItems
     * change it.
     */
    private List<ShopItems> items = new ArrayList<>();
    /**
     * Not read by the rows; each holder keeps its own expanded state.
     */
    private boolean expanded = true;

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
        /**
         * True while all activity lines of this row are shown; the toggle listener flips it and
         * picks collapseActivities or expandActivities from it.
         */
        boolean expanded;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public RvBusinessAdapter(Context context) {
        this.context = context;
        items.clear();
    }

    /**
     * 显示活动列表
     */
    private void renderActivities(ViewHolder holder, List<ShopItems.HuodongBean> activityUnits) {
        int size = activityUnits.size();
        // Holders are reused for other shops, so old activity lines are removed before new ones
        // are inflated; otherwise a recycled row would keep the previous shop's lines.
        holder.llActivity.removeAllViews();
        for (int i = 0; i < size; i++) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_nearby_activity, holder.llActivity, false);
            TextView tvWord = view.findViewById(R.id.tv_word);
            TextView tvDescription = view.findViewById(R.id.tv_description);
            ShopItems.HuodongBean huodongBean = activityUnits.get(i);
            tvWord.setText(huodongBean.getWord());
            // The color comes without a leading '#', so one is prepended, e.g. "ff6600" becomes
            // "#ff6600"; parseColor throws IllegalArgumentException if the result is not a color
            // it can parse.
            tvWord.setBackgroundColor(Color.parseColor("#" + huodongBean.getColor()));
            tvDescription.setText(huodongBean.getTitle());
            holder.llActivity.addView(view);
        }
    }

    /**
     * 收起活动说明(只显示前3行)
     */
    private void collapseActivities(ViewHolder holder) {
        int childCount = holder.llActivity.getChildCount();
        // Counts down from the child count and stops at 2. For 5 children, the first pass asks for
        // index 5, which getChildAt returns as null and the check skips. The next passes hide
        // indices 4 and 3, which leaves indices 0 to 2, the first three lines, visible.
        while (childCount > 0 && childCount > 2) {
            View childAt = holder.llActivity.getChildAt(childCount);
            if (childAt != null) {
                childAt.setVisibility(View.GONE);
            }
            childCount--;
        }
        holder.ivNearbyArrow.setImageResource(R.mipmap.ic_nearby_arrow_down);
    }

    /**
     * 展开活动说明(显示所有行)
     */
    private void expandActivities(ViewHolder holder) {
        int childCount = holder.llActivity.getChildCount();
        // Makes every line visible again, undoing collapseActivities.
        for (int i = 0; i < childCount; i++) {
            View childAt = holder.llActivity.getChildAt(i);
            childAt.setVisibility(View.VISIBLE);
        }
        holder.ivNearbyArrow.setImageResource(R.mipmap.ic_nearby_arrow_up);
    }

    /**
     * Adds to the end of the current list and redraws all rows, not just the new range.
     */
    public void appendItems(List<ShopItems> list) {
        if (items != null) {
            items.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void clearItems() {
        items.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        // Every value shown in the row comes from the entry at this adapter position.
        final ShopItems shopItems = items.get(position);
        // Logo loading goes through Glide.with(context).
        Glide.with(context).load(shopItems.getLogo()).into(holder.ivLogo);
        holder.tvTitle.setText(shopItems.getTitle());
        holder.tvScore.setText(shopItems.getAvg_score());
        holder.tvSellCount.setText(String.format("月售%s单", shopItems.getOrders()));
        // The badge is only set visible when the count is greater than 0. It is hidden for a
        // count of 0.
        int shopCarCount = CartRepository.countInShop(shopItems.getShop_id());
        if (shopCarCount > 0) {
            holder.tvShopCarCount.setVisibility(View.VISIBLE);
            holder.tvShopCarCount.setText(String.format(Locale.CHINESE, "%d", shopCarCount));
        } else {
            holder.tvShopCarCount.setVisibility(View.GONE);
        }
        // The proofing label shows only when yyst is exactly "0".
        holder.tvHasProfing.setVisibility("0".equals(shopItems.getYyst()) ? View.VISIBLE : View.GONE);
        // TextUtils.isEmpty treats null and "" alike, so the tip is hidden in both cases.
        holder.tvTips.setVisibility(TextUtils.isEmpty(shopItems.getTips_label()) ? View.GONE : View.VISIBLE);
        holder.tvTips.setText(shopItems.getTips_label());
        PeiTypeBean peiTypeBean = shopItems.getPeiType();
        // The delivery tag takes its background, its text color and its label from the same
        // PeiTypeBean, so the bean must not be null.
        holder.tvDelivery.setBackground(RvNearbyAdapter.createTagBackground(peiTypeBean, context));
        holder.tvDelivery.setTextColor(Color.parseColor("#" + peiTypeBean.getColor()));
        holder.tvDelivery.setText(peiTypeBean.getLabel());
        if ("1".equals(items.get(position).getIs_new())) {
            holder.ivNewLabel.setVisibility(View.VISIBLE);
        } else {
            holder.ivNewLabel.setVisibility(View.GONE);
        }
        // The minimum order amount arrives as a string; it is parsed to a double and then written
        // with the yuan number format.
        String minMoneyStr = NumberFormats.getYuanFormat().format(AppUtils.parseDouble(shopItems.getMin_amount()));
        holder.tvStartDelivery.setText(String.format("起送%s", minMoneyStr));
        holder.tvDeliveryMoney.setText(String.format("配送￥%s", shopItems.getFreight()));
        holder.tvTime.setText(String.format("%s分钟", shopItems.getPei_time()));
        holder.tvDistance.setText(shopItems.getJuli_label());

        final List<ShopItems.HuodongBean> huodongList = items.get(position).getHuodong();
        // The count shows the full number of activities, even while the list is collapsed to three
        // lines.
        holder.tvActivityCount.setText(String.format("%s个活动", huodongList.size()));
        //活动样式
        if (!huodongList.isEmpty() && huodongList.size() > 3) {
            holder.rlActivityCount.setVisibility(View.VISIBLE);
            renderActivities(holder, huodongList);
            collapseActivities(holder);
            holder.expanded = false;
        } else {
            holder.rlActivityCount.setVisibility(View.GONE);
            renderActivities(holder, huodongList);
        }
        // Pickup and refund labels each show only when their flag is exactly "1".
        if ("1".equals(shopItems.getIs_ziti())) {
            holder.tvZiti.setVisibility(View.VISIBLE);
        } else {
            holder.tvZiti.setVisibility(View.GONE);
        }
        if ("1".equals(shopItems.getIs_refund())) {
            holder.tvRefund.setVisibility(View.VISIBLE);
        } else {
            holder.tvRefund.setVisibility(View.GONE);
        }
        // The shop id is read from items at click time, using the position captured when this row
        // was bound.
        holder.clItem.setOnClickListener(v -> {
            Intent intent = new Intent(context, ShopActivity.class);
            String shopId = items.get(position).getShop_id();
            intent.putExtra(ShopActivity.EXTRA_SHOP_ID, shopId);
            context.startActivity(intent);
        });
        // 点击展开和闭合
        holder.rlActivityCount.setOnClickListener(v -> {
            // Each tap flips the flag and applies the matching view state, which also swaps the
            // arrow icon between down and up.
            if (holder.expanded) {
                holder.expanded = false;
                collapseActivities(holder);
            } else {
                holder.expanded = true;
                expandActivities(holder);
            }
        });
    }

    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates the row against the parent without attaching it, so it gets the RecyclerView's
        // layout params and the RecyclerView adds it itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_rv_nearby, parent, false);
        return new ViewHolder(view);
    }
}
