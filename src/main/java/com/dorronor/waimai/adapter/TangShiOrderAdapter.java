/*
 * Shows a list of shop orders in a RecyclerView, with one inflated row per ShopOrderModel. Callers
 * fill the adapter through setOrders or clearOrders. onBindViewHolder copies the order's logo,
 * shop title, time, product, total and status label into the row's views. Taps are reported to the
 * registered OrderItemClickListener as a string tag plus the adapter position.
 */
package com.dorronor.waimai.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.iwgang.countdownview.CountdownView;

import com.dorronor.common.model.ShopOrderModel;
import com.dorronor.common.widget.RoundImageView;
import com.shahuniao.waimai.R;

import com.bumptech.glide.Glide;
import app.cart.data.AppUtils;
import app.cart.data.NumberFormats;

import java.util.ArrayList;
import java.util.List;

public class TangShiOrderAdapter extends RecyclerView.Adapter<TangShiOrderAdapter.MyViewHolder> implements View.OnClickListener {
    public class MyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_shop_head)
        RoundImageView ivShopHead;
        @BindView(R.id.tv_shop_name)
        TextView tvShopName;
        @BindView(R.id.tv_order_time)
        TextView tvOrderTime;
        @BindView(R.id.tv_order_status)
        TextView tvOrderStatus;
        @BindView(R.id.order_commodity)
        TextView orderCommodity;
        @BindView(R.id.tv_order_price)
        TextView tvOrderPrice;
        @BindView(R.id.tv_left)
        TextView tvLeft;
        @BindView(R.id.tv_right)
        TextView tvRight;
        @BindView(R.id.bottom_lay)
        LinearLayout Laybottom;
        @BindView(R.id.left1_tv)
        TextView mtvLeft1;
        @BindView(R.id.left2_tv)
        TextView mTvleft2;
        @BindView(R.id.all_rlay)
        LinearLayout all;
        @BindView(R.id.laytime)
        LinearLayout laytime;
        @BindView(R.id.countdown)
        CountdownView time;
        @BindView(R.id.layshop)
        LinearLayout shoplayout;

        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    private final Context context;
    /**
     * The adapter owns this list. setOrders copies into it, so later changes to the caller's list
     * do not reach the adapter.
     */
    private List<ShopOrderModel> orders = new ArrayList<>();
    private TangShiOrderAdapter.OrderItemClickListener listener;
    private final LayoutInflater inflater;

    public TangShiOrderAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }



    public void clearOrders() {
        this.orders.clear();
        notifyDataSetChanged();
    }

    /**
     * Unlike clearOrders, this does not notify observers, so the caller must trigger a refresh
     * afterwards. A null list throws from addAll.
     */
    public void setOrders(List<ShopOrderModel> list) {
        this.orders.clear();
        this.orders.addAll(list);
    }

    public void setOnItemClickListener(TangShiOrderAdapter.OrderItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public TangShiOrderAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = inflater.inflate(R.layout.adapter_tang_shi_order_item, parent, false);

        return new TangShiOrderAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(TangShiOrderAdapter.MyViewHolder holder, final int position) {

       // Appending an empty string turns a null logo into the text "null" rather than passing null
       // to Glide.
       Glide.with(context)
       .load( orders.get(position).shop_logo + "").into(holder.ivShopHead);
        holder.tvShopName.setText(orders.get(position).shop_title);
        // dateline must be a numeric string. "12345" parses to a long, while an empty or
        // non-numeric value throws NumberFormatException and aborts the bind.
        holder.tvOrderTime.setText(AppUtils.formatTime(
        Long.parseLong(orders.get(position).dateline), null));
        holder.orderCommodity.setText(orders.get(position).product_title);
        // The shown price is amount plus money. For example, amount "12.50" and money "3.00" give
        // 15.5 before the yuan formatter renders it. A null or non-numeric value in either field
        // throws.
        holder.tvOrderPrice.setText(NumberFormats.getYuanFormat()
        .format(Double.parseDouble(orders.get(position).amount) +
        Double.parseDouble(orders.get(position).money)));
        holder.tvOrderStatus.setTextColor(context.getResources().getColor(R.color.title_color));
        holder.tvOrderStatus.setText(orders.get(position).order_status_label);
        // Both handlers are replaced on every bind and capture the position passed to this bind,
        // so a recycled holder drops the handlers of its previous row.
        holder.all.setOnClickListener(view -> {
            if (listener != null)
                listener.onItemClick("all", position);
        });
        holder.shoplayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null)
                    listener.onItemClick("goShop", position);
            }
        });


    }


    @Override
    public int getItemCount() {
        return orders.size();
    }

    @Override
    public void onClick(View view) {
        if (view == null) {
            return;
        }

        // The clicked view's tag names the action and its parent's tag holds the position. A tag
        // of another type makes the cast throw ClassCastException, and a view with no parent
        // throws NullPointerException.
        String tag = (String) view.getTag();
        Integer tag1 = (Integer) ((ViewGroup) view.getParent()).getTag();
        if (!TextUtils.isEmpty(tag) && tag1 != null && listener != null) {
            listener.onItemClick(tag, tag1);
        }

    }


    /**
     * Receives row actions with the adapter position of the row: "all" for the whole row, "goShop"
     * for the shop area, or any non-empty view tag passed through onClick.
     */
    public interface OrderItemClickListener {
        /**
         * 条目点击事件
         */
        void onItemClick(String btnTag, int position);
    }
}
