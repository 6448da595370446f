/*
 * Shows one ordering person's cart lines in a RecyclerView, with a single footer row after them
 * that holds the packaging fee. The plus and minus buttons change quantities through
 * CartRepository and then post three EventBus refresh messages so other screens can redraw. The
 * setters replace or extend the backing list or store the fee without notifying the adapter, so
 * callers must trigger the redraw themselves.
 */
package com.dorronor.waimai.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorronor.common.adapter.ViewHolder;
import com.dorronor.waimai.activity.InStoreSearchActivity;
import com.dorronor.waimai.activity.ShopActivity;
import com.dorronor.waimai.activity.ShopDetailActivity;
import com.dorronor.waimai.litepal.Commodity;
import com.dorronor.waimai.model.MessageEvent;
import com.dorronor.waimai.model.OrderingPersonBean;
import com.shahuniao.waimai.R;

import app.cart.data.CartRepository;
import app.cart.data.NumberFormats;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CommodityListAdapter extends RecyclerView.Adapter<ViewHolder> {

    /**
     * The two view types only need to differ from each other; getItemViewType picks one by
     * comparing the position with the list size.
     */
    private static final int TYPE_COMMODITY = 18;
    private static final int TYPE_FOOTER = 19;

    private final LayoutInflater inflater;
    private ArrayList<Commodity> commodities;
    private OrderingPersonBean orderingPerson;
    private double packagePrice;

    public CommodityListAdapter(Context context, OrderingPersonBean person) {
        inflater = LayoutInflater.from(context);
        commodities = new ArrayList<>();
        orderingPerson = person;
    }

    /**
     * Posts one refresh message for each of the three screens' own REFRESH_SHOP_CAR codes, so each
     * screen can recognise an update meant for it.
     */
    private void postRefreshEvents() {
        EventBus.getDefault().post(new MessageEvent(ShopActivity.REFRESH_SHOP_CAR));
        EventBus.getDefault().post(new MessageEvent(InStoreSearchActivity.REFRESH_SHOP_CAR));
        EventBus.getDefault().post(new MessageEvent(ShopDetailActivity.REFRESH_SHOP_CAR));


    }

    /**
     * Appends to the current lines. A null or empty list leaves them unchanged.
     */
    public void addCommodities(List<Commodity> commodityList) {
        if (commodityList != null && commodityList.size() > 0) {
            commodities.addAll(commodityList);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_COMMODITY) {
            // bind commodity data
            final Commodity commodity = commodities.get(position);
            holder.setText(commodity.getSpec_name(), R.id.tv_name);
            holder.setText(NumberFormats.getYuanFormat().format(commodity.getTotalPrice()), R.id.tv_product_price);
            holder.setText(commodity.getCount() + "", R.id.tv_count);
            holder.setText(commodity.getAttr_name() + "", R.id.tv_speciafication);
            holder.setOnClickListener(R.id.tv_add, v -> {
                // The stock limit is checked against the count of this product across the whole
                // shop, not just this line. For example, with sale_sku 5 and 5 already in the
                // cart, 5 < 6 shows the toast and nothing is added.
                if (commodity.getSale_sku() < CartRepository.countProductInShop(commodity.getShop_id(), commodity.getProduct_id()) + 1) {
                    Toast.makeText(holder.itemView.getContext(), R.string.库存不足, Toast.LENGTH_SHORT).show();
                    return;
                }
                CartRepository.incrementCommodityOf(commodity, orderingPerson.getOrderingPersonId());
                postRefreshEvents();
            });

            // Calling equals on the literal means a null flag simply counts as not discounted.
            if ("1".equals(commodity.getIs_discount())) {
                holder.setVisibility(View.VISIBLE, R.id.tv_old_price);
                String originPriceString = NumberFormats.getYuanFormat().format(commodity.getOriginTotalPrice());
                SpannableString originPriceSpan = new SpannableString(originPriceString);
                StrikethroughSpan strikethroughSpan = new StrikethroughSpan();
                // The strikethrough covers the whole formatted original price, from index 0 to its
                // length.
                originPriceSpan.setSpan(strikethroughSpan, 0, originPriceSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.setSpannedText(originPriceSpan, R.id.tv_old_price);
            } else {
                // Holders are recycled, so the old-price view must be hidden here, or a discount
                // price from an earlier binding would stay visible.
                holder.setVisibility(View.GONE, R.id.tv_old_price);
            }

            holder.setOnClickListener(R.id.tv_minus, v -> {
                CartRepository.decrementFromCommodity(commodity, orderingPerson.getOrderingPersonId());
                postRefreshEvents();
            });

        } else {
            // bind footer data
            holder.setText(NumberFormats.getYuanFormat().format(packagePrice), R.id.tv_total_package_price);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        if (viewType == TYPE_COMMODITY) {
            view = inflater.inflate(R.layout.list_item_shop_car_layout, parent, false);
        } else {
            view = inflater.inflate(R.layout.list_item_shop_car_footer_layout, parent, false);
        }
        return new ViewHolder(view);
    }

    /**
     * Replaces the lines. Null or empty clears them, which also removes the footer.
     */
    public void setCommodities(List<Commodity> commodities) {
        this.commodities.clear();
        if (commodities != null && commodities.size() > 0) {
            this.commodities.addAll(commodities);
        }
    }

    public void setPackagePrice(double packagePrice) {
        this.packagePrice = packagePrice;
    }

    @Override
    public int getItemCount() {
        // An empty cart shows nothing at all, not even the footer. Otherwise one extra row is
        // added, so 3 commodities give 4 items, with the footer at position 3.
        return commodities == null || commodities.size() == 0 ? 0 : commodities.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position < commodities.size()) {
            return TYPE_COMMODITY;
        } else {
            return TYPE_FOOTER;
        }
    }
}
