/*
 * Represents one hongbao as an item for the SelectableItem contract, using public String fields
 * and a localized description built from two of them.
 */
package com.dorronor.mall.model;

import android.content.Context;

import com.dorronor.mall.adapter.SelectableItem;
import com.shahuniao.waimai.R;

import app.cart.data.AppUtils;

import androidx.annotation.NonNull;

import java.text.DecimalFormat;

public class HongbaoBean implements SelectableItem {
    public String amount;
    public String from;
    public String hongbao_id;
    public String is_canuse;
    public String limit_ltime;
    public String limit_stime;
    public String limit_time_label;
    public String ltime;
    public String min_amount;
    public String reason;
    public String stime;
    public String title;
    public String uid;


    /**
     * Fills mall_coupons_desc with min_amount shown to at most two decimals, so a parsed value of
     * 3.456 prints as 3.46 and 20.0 as 20, followed by ltime parsed as a long and formatted as
     * yyyy-MM-dd.
     */
    @NonNull
    @Override
    public String getDescription(@NonNull Context context) {
        return context.getString(R.string.mall_coupons_desc,new DecimalFormat("#.##").format
                (AppUtils.parseDouble(min_amount)), AppUtils.formatTime(AppUtils.parseLong(ltime),"yyyy-MM-dd"));
    }

    @NonNull
    @Override
    public String getTitle() {
        return title;
    }

    @NonNull
    @Override
    public String getUniqueId() {
        return hongbao_id;
    }

}
