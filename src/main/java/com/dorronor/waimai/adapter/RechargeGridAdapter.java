/*
 * Fills a grid of recharge amounts with one extra cell at the end for a custom amount. Each preset
 * cell shows its amount as yuan and a bonus line with the bonus value coloured orange, followed by
 * the item's title. seletedindex marks the selected cell; the custom cell is selected when it
 * equals items.size().
 */
package com.dorronor.waimai.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorronor.common.model.grildmodel;
import com.shahuniao.waimai.R;

import app.cart.data.NumberFormats;

import java.util.ArrayList;

/**
 * 充值
 */
public class RechargeGridAdapter extends BaseAdapter {

    private ArrayList<grildmodel> items;

    /**
     * -1 selects no cell; setting it does not notify the adapter, so callers must refresh the grid
     * to show the change.
     */
    private int seletedindex = -1;

    private Context ctx;

    public int getSeletedindex() {
        return seletedindex;
    }

    public void setSeletedindex(int seletedindex) {
        this.seletedindex = seletedindex;
    }

    public RechargeGridAdapter(Context con, ArrayList<grildmodel> items) {
        this.ctx = con;
        this.items = items;

    }

    @Override
    public int getCount() {
        // The extra position is the custom-amount cell, so three presets give a count of four with
        // the custom cell at index 3.
        return items.size()+1;
    }

    @Override
    public Object getItem(int arg0) {
        return items.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    @Override
    public View getView(int postion, View view, ViewGroup arg2) {
        RechargeHolder vh;
        if (view == null) {
            view = LayoutInflater.from(ctx).inflate(R.layout.waimai_recharge_adapter_item, null);
            vh = new RechargeHolder(view);
            view.setTag(vh);
        } else {
            vh = (RechargeHolder) view.getTag();
        }
        // The last cell hides the bonus row and shows the custom label instead of an amount.
        if (postion == getCount() - 1) {
            vh.giveLayout.setVisibility(View.GONE);
            vh.amountView.setText(R.string.自定义);
        } else {
            grildmodel g = items.get(postion);
            vh.giveLayout.setVisibility(View.VISIBLE);
            // The amount string must parse as a number, as Double.parseDouble throws on anything
            // else.
            vh.amountView.setText(NumberFormats.getYuanFormat().format(Double.parseDouble(g.getChong())));

            SpannableStringBuilder builder = new SpannableStringBuilder();
            String s = ctx.getString(R.string.送_foramt, g.getSong());
            builder.append(s);
            // Only the first occurrence of the bonus value in the formatted sentence is coloured;
            // if the template does not contain it verbatim, the text stays plain.
            int startIndex = s.indexOf(g.getSong());
            if (startIndex != -1) {
                builder.setSpan(new ForegroundColorSpan(Color.parseColor("#ff8800")), startIndex, startIndex + g.getSong().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            builder.append(g.getTitle());
            vh.giveView.setText(builder);
        }
        // Selection is set on each bind, so a recycled cell drops a stale selected state.
        if (seletedindex == postion) {
            vh.selectedLayout.setSelected(true);
        } else {
            vh.selectedLayout.setSelected(false);

        }
        return view;

    }

    class RechargeHolder {
        private LinearLayout selectedLayout, giveLayout;
        private TextView giveView, amountView;

        public RechargeHolder(View view) {
            amountView = (TextView) view.findViewById(R.id.moeny);
            giveView = (TextView) view.findViewById(R.id.songmoney);
            selectedLayout = (LinearLayout) view.findViewById(R.id.layout);
            giveLayout = (LinearLayout) view.findViewById(R.id.ll_give);

        }
    }
}
