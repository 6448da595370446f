/*
 * Shows balance records, each row with the record's intro text, its dateline formatted as a time,
 * and its amount colored by sign.
 */
package com.dorronor.waimai.adapter;

import android.content.Context;
import android.widget.TextView;

import app.cart.data.AppUtils;
import com.dorronor.common.model.Balancemodel;
import com.dorronor.common.widget.BaseRecyclerAdapter;
import com.dorronor.common.widget.CachedViewHolder;
import com.shahuniao.waimai.R;

public class BalanceAdapter extends BaseRecyclerAdapter<Balancemodel> {
    private Context context2;

    public BalanceAdapter(Context context) {
        super(context);
        this.context2 = context;
    }

    @Override
    public void onBindItem(CachedViewHolder holder, int position) {
        TextView xiaofei = (TextView) holder.findViewById(R.id.xiaofei);
        TextView time = (TextView) holder.findViewById(R.id.time);
        TextView moeny = (TextView) holder.findViewById(R.id.moeny);
        TextView tv_message = (TextView) holder.findViewById(R.id.tv_message);
        Balancemodel balancemodel = items.get(position);
        tv_message.setText(balancemodel.getIntro());
        // The dateline must be a numeric string; Long.parseLong throws NumberFormatException for
        // null or non-digit text.
        time.setText(AppUtils.formatTime(Long.parseLong(balancemodel.getDateline()), null));
        // An amount containing a minus sign is shown as given in the highlight color; any other
        // amount gets a plus prefix in black, so "5.00" shows as "+5.00".
        if (balancemodel.getNumber().contains("-")) {
            moeny.setTextColor(context2.getResources().getColor(R.color.color_FF725C));
            moeny.setText("" + balancemodel.getNumber());

        } else {
            moeny.setTextColor(context2.getResources().getColor(R.color.black));
            moeny.setText("+" + balancemodel.getNumber());
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.waimai_yue_adpter;
    }


}
