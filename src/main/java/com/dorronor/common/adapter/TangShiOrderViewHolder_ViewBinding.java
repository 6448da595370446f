/*
 * Copies each required child view of a row into the matching package-private field of a
 * TangShiOrderViewHolder, and clears those fields again on unbind. Utils.findRequiredViewAsType
 * throws if an id is missing from the layout or the view has a different type, so the layout and
 * this field list must change together. The holder fields must stay non-private because this class
 * assigns them directly from the same package.
 */
package com.dorronor.common.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.iwgang.countdownview.CountdownView;

import com.dorronor.common.widget.RoundImageView;
import com.shahuniao.waimai.R;

public class TangShiOrderViewHolder_ViewBinding implements Unbinder {

    /**
     * Holds the bound holder until unbind and is null afterwards, which marks this binding as
     * already cleared.
     */
    private TangShiOrderViewHolder target;

    @UiThread
    public TangShiOrderViewHolder_ViewBinding(TangShiOrderViewHolder target, View source) {
        this.target = target;

        // Each lookup names its field in the error text, so a missing or mistyped view reports
        // which field failed.
        target.ivShopHead = Utils.findRequiredViewAsType(source, R.id.iv_shop_head, "field 'ivShopHead'", RoundImageView.class);
        target.tvShopName = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'tvShopName'", TextView.class);
        target.tvOrderTime = Utils.findRequiredViewAsType(source, R.id.tv_order_time, "field 'tvOrderTime'", TextView.class);
        target.tvOrderStatus = Utils.findRequiredViewAsType(source, R.id.tv_order_status, "field 'tvOrderStatus'", TextView.class);

        target.orderCommodity = Utils.findRequiredViewAsType(source, R.id.order_commodity, "field 'orderCommodity'", TextView.class);
        target.tvOrderPrice = Utils.findRequiredViewAsType(source, R.id.tv_order_price, "field 'tvOrderPrice'", TextView.class);
        target.tvLeft = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'tvLeft'", TextView.class);
        target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
        target.Laybottom = Utils.findRequiredViewAsType(source, R.id.bottom_lay, "field 'Laybottom'", LinearLayout.class);
        target.mtvLeft1 = Utils.findRequiredViewAsType(source, R.id.left1_tv, "field 'mtvLeft1'", TextView.class);
        target.mTvleft2 = Utils.findRequiredViewAsType(source, R.id.left2_tv, "field 'mTvleft2'", TextView.class);

        target.all = Utils.findRequiredViewAsType(source, R.id.all_rlay, "field 'all'", LinearLayout.class);
        target.laytime = Utils.findRequiredViewAsType(source, R.id.laytime, "field 'laytime'", LinearLayout.class);
        target.time = Utils.findRequiredViewAsType(source, R.id.countdown, "field 'time'", CountdownView.class);
        target.shoplayout = Utils.findRequiredViewAsType(source, R.id.layshop, "field 'shoplayout'", LinearLayout.class);
        // vBg is declared as a plain View, so it is looked up without a type check.
        target.vBg = Utils.findRequiredView(source, R.id.v_bg, "field 'vBg'");
        target.tvDel = Utils.findRequiredViewAsType(source, R.id.tv_del, "field 'tvDel'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TangShiOrderViewHolder target = this.target;
        // A second unbind throws, because the first one already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Dropping this reference first means the binding no longer keeps the holder alive, even
        // while its fields are being cleared.
        this.target = null;

        // Every field the constructor set is nulled, so the row's views are no longer reachable
        // through the holder.
        target.ivShopHead = null;
        target.tvShopName = null;
        target.tvOrderTime = null;
        target.tvOrderStatus = null;

        target.orderCommodity = null;
        target.tvOrderPrice = null;
        target.tvLeft = null;
        target.tvRight = null;
        target.Laybottom = null;
        target.mtvLeft1 = null;
        target.mTvleft2 = null;
        target.all = null;
        target.laytime = null;
        target.time = null;
        target.shoplayout = null;
        target.vBg = null;
        target.tvDel = null;
    }
}
