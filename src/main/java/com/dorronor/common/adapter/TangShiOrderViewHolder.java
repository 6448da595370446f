/*
 * Binds one order bean to a row: shop logo and name, order time, product title, summed price and
 * status label. Taps on the background, the whole row and the shop area call the holder's click
 * listener with an action string, which tells the receiver which area was tapped. The view fields
 * are filled by ButterKnife in the constructor, so bindData works on views that are already bound.
 */
package com.dorronor.common.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.iwgang.countdownview.CountdownView;

import com.dorronor.common.model.CommonOrderItemBean;
import com.dorronor.common.widget.RoundImageView;
import com.shahuniao.waimai.R;

import app.cart.data.AppUtils;
import app.cart.data.NumberFormats;
import app.cart.data.ToastUtils;

import org.jetbrains.annotations.NotNull;

public class TangShiOrderViewHolder extends BaseOrderItemHolder {

    private static final String TAG = "TangShiOrderViewHolder";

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
    @BindView(R.id.v_bg)
    View vBg;
    @BindView(R.id.tv_del)
    TextView tvDel;

    private LayoutInflater inflater;
    private Context context;

    public TangShiOrderViewHolder(@NotNull View itemView) {
        super(itemView);
        // ButterKnife.bind fills every @BindView field from itemView, and context and inflater
        // come from the same view.
        ButterKnife.bind(this, itemView);
        context = itemView.getContext();
        inflater = LayoutInflater.from(context);
    }

    @Override
    public void bindData(@NotNull final CommonOrderItemBean data) {
        // The click listener is read at tap time, so a listener set after binding still receives
        // "tang_shi_order_list".
        vBg.setOnClickListener(v -> {
            if (getClickListener() != null) {
                getClickListener().onAction("tang_shi_order_list", data);
            }
        });

        // Concatenating with "" hands Glide a String whatever type getShop_logo returns.
        com.bumptech.glide.Glide.with(context).load("" + data.getShop_logo()).into(ivShopHead);
        tvShopName.setText(data.getShop_title());
        // The dateline must hold a whole number, or Long.parseLong throws NumberFormatException
        // and binding stops.
        tvOrderTime.setText(AppUtils.formatTime(Long.parseLong(data.getDateline()), null));
        orderCommodity.setText(data.product_title);
        // The price shown is amount plus money, each parsed by AppUtils.parseDouble. For example,
        // amount "12.5" and money "3" pass 15.5 to the formatter.
        tvOrderPrice.setText(NumberFormats.getYuanFormat().format(AppUtils.parseDouble(data.amount) + AppUtils.parseDouble(data.money)));
        // The color is set on every bind so that a recycled row shows title_color whatever it
        // showed before.
        tvOrderStatus.setTextColor(context.getResources().getColor(R.color.title_color));
        tvOrderStatus.setText(data.order_status_label);


        all.setOnClickListener(v -> {
            if (getClickListener() != null) {
                getClickListener().onAction("tang_shi_all", data);
            }
        });

        // Tapping the shop area sends "waimai_goShop", the same action string used by the other
        // order holder.
        shoplayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getClickListener() != null) {
                    getClickListener().onAction("waimai_goShop",data);
                }
            }
        });

        tvDel.setOnClickListener(v -> {
            // Delete only shows a toast and logs the order id; it does not call the listener.
            ToastUtils.show("准备删除该订单");
            Log.d(TAG, "bindData: 准备删除该订单 === " + data.getOrder_id());
        });
    }
}
