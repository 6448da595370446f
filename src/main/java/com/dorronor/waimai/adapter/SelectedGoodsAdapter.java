/*
 * Shows the commodities chosen for the cart, each with its name, total price, count and, for
 * discounted lines, a struck-through old price. The add and minus buttons change the cart through
 * CartRepository. They then post three EventBus refresh messages for the shop, in-store search and
 * shop detail screens, and the adapter itself is not refreshed there. setCommodities only swaps
 * the list, so the caller has to notify the adapter.
 */
package com.dorronor.waimai.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorronor.waimai.activity.InStoreSearchActivity;
import com.dorronor.waimai.activity.ShopActivity;
import com.dorronor.waimai.activity.ShopDetailActivity;
import com.dorronor.waimai.litepal.Commodity;
import com.dorronor.waimai.model.MessageEvent;
import com.shahuniao.waimai.R;

import app.cart.data.CartRepository;
import app.cart.data.LogUtil;
import app.cart.data.NumberFormats;
import app.cart.data.ToastUtils;

import java.text.NumberFormat;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 已选商品
 */
public class SelectedGoodsAdapter extends RecyclerView.Adapter<SelectedGoodsAdapter.SelectedGoodsViewHolder> {
    private List<Commodity> commodities;
    /**
     * One yuan formatter is shared by every row for both current and old prices.
     */
    private NumberFormat priceFormat = NumberFormats.getYuanFormat();
    private LayoutInflater inflater;

    public SelectedGoodsAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }


    @Override
    public void onBindViewHolder(SelectedGoodsViewHolder holder, int position) {
        holder.bind(commodities.get(position));
    }

    @Override
    public SelectedGoodsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View item = inflater.inflate(R.layout.adapter_selected_goods_item, parent, false);
        SelectedGoodsViewHolder holder = new SelectedGoodsViewHolder(item);
        return holder;
    }

    public void setCommodities(List<Commodity> commodities) {
        this.commodities = commodities;
    }

    @Override
    public int getItemCount() {
        // A null list, as before setCommodities is called, gives zero rows.
        return commodities == null ? 0 : commodities.size();
    }

    class SelectedGoodsViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView nameView;
        private TextView costView;
        private TextView countView;
        private TextView minusView;
        private TextView addView;
        /**
         * The commodity bound last; clicks act on it, so a recycled holder acts on the row it
         * currently shows.
         */
        private Commodity commodity;
        private TextView originalPriceView;

        public SelectedGoodsViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tvName);
            costView = itemView.findViewById(R.id.tvCost);
            countView = itemView.findViewById(R.id.count);
            minusView = itemView.findViewById(R.id.tvMinus);
            addView = itemView.findViewById(R.id.tvAdd);
            originalPriceView = itemView.findViewById(R.id.tv_original_price);
            // Strikes through the old price text; this is done once here because the holder reuses
            // the view.
            originalPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            minusView.setOnClickListener(this);
            addView.setOnClickListener(this);
        }

        public void bind(Commodity item) {
            this.commodity = item;
            nameView.setText(item.getShopcart_name());
            costView.setText(priceFormat.format(item.getTotalPrice()));
            // The count is the product's shop-wide total from CartRepository, not a field of the
            // commodity.
            countView.setText(String.valueOf(CartRepository.countProductInShop(item.getShop_id(), item.getProduct_id())));
            // The old price appears only when is_discount is "1" and the old total differs from
            // the current total. Both branches set visibility, so a recycled row does not keep a
            // stale old price.
            if ("1".equals(item.getIs_discount())) {
                if (item.getOldTotalPrice() == item.getTotalPrice()) {
                    originalPriceView.setVisibility(View.GONE);
                } else {
                    originalPriceView.setVisibility(View.VISIBLE);
                    originalPriceView.setText(priceFormat.format(item.getOldTotalPrice()));
                }
            } else {
                originalPriceView.setVisibility(View.GONE);
            }
        }

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.tvAdd:
                    LogUtil.debug("item.getShop_id()--" + commodity.getShop_id() + "--item.getProduct_id()--" + commodity.getProduct_id());
                    // Stops at the stock limit; with sale_sku 2 and 2 already in the shop's cart,
                    // 2 < 3 holds, so a toast is shown and the method returns before any refresh
                    // message is posted.
                    if (commodity.getSale_sku() < CartRepository.countProductInShop(commodity.getShop_id(), commodity.getProduct_id()) + 1) {
                        ToastUtils.show("库存不足");
                        return;
                    }
                    CartRepository.incrementCommodityChecked(commodity);
                    break;
                case R.id.tvMinus:
                    CartRepository.decrementCommodityEntity(commodity);
                    break;
            }
            // 发送通知更新商品数量
            EventBus.getDefault().post(new MessageEvent(ShopActivity.REFRESH_SHOP));
            EventBus.getDefault().post(new MessageEvent(InStoreSearchActivity.REFRESH_SEARCH));
            EventBus.getDefault().post(new MessageEvent(ShopDetailActivity.REFRESH_DETAIL));

        }
    }
}
