/*
 * Shows YouHuiModel discounts through a ListView-style adapter. Each row is built in code as a
 * horizontal LinearLayout, with the title stretched to fill the width and the amount after it.
 * Each row's position is also used as its item id.
 */
package com.dorronor.waimai.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorronor.common.model.YouHuiModel;

import java.util.ArrayList;

import app.cart.data.AppUtils;
import app.cart.data.NumberFormats;

/** Discount lines of an order detail: title on the left, "-amount" on the right. */
public class OrderDetailsActivityYouHuiAdapter extends BaseAdapter {

    private final Context context;
    private final ArrayList<YouHuiModel> items;

    public OrderDetailsActivityYouHuiAdapter(Context context, ArrayList<YouHuiModel> items) {
        this.context = context;
        // A null list is replaced by an empty one, so getCount returns 0.
        this.items = items != null ? items : new ArrayList<>();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public YouHuiModel getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is built on every call and convertView is never reused, so each row starts
        // from fresh views.
        LinearLayout row = new LinearLayout(context);
        TextView title = new TextView(context);
        TextView amount = new TextView(context);
        row.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        row.addView(amount);
        YouHuiModel m = items.get(position);
        title.setText(m.title);
        // The amount string is parsed to a double, formatted as yuan and prefixed with a minus.
        // For example, an amount of "5" shows as a minus sign followed by the yuan format of 5.0.
        amount.setText("-" + NumberFormats.getYuanFormat().format(AppUtils.parseDouble(m.amount)));
        return row;
    }
}
