package com.dorronor.mall.model;

import android.content.Context;

import com.dorronor.mall.adapter.SelectableItem;
import com.shahuniao.waimai.R;

import app.cart.data.AppUtils;

import java.text.DecimalFormat;

/**
 * A coupon that can be used on an order: coupon_amount off from order_amount, until ltime.
 * is_canuse "1" when it applies to this order, else reason says why not.
 */
public class CouponsBean implements SelectableItem {
    public String coupon_id;
    public String title;
    public String order_amount;
    public String coupon_amount;
    public String ltime;
    public String is_canuse;
    public String reason;

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getDescription(Context context) {
        // The amount shows with at most two decimals: 100.5 gives "100.5", 100 gives "100" and
        // 99.999 rounds to "100". ltime is parsed as a long and shown as yyyy-MM-dd.
        return context.getString(R.string.mall_coupons_desc, new DecimalFormat("#.##").format
                (AppUtils.parseDouble(order_amount)), AppUtils.formatTime(AppUtils.parseLong(ltime), "yyyy-MM-dd"));
    }

    @Override
    public String getUniqueId() {
        // Null when the server sent no coupon_id.
        return coupon_id;
    }
}
