/*
 * Supplies a list widget with cancel-reason strings, one fixed-width label per row, and marks at
 * most one row as selected by index. setData replaces the list and setSelectedIndex moves the
 * mark; both redraw the list at once.
 */
package com.dorronor.waimai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.shahuniao.waimai.R;

import app.cart.data.AppUtils;
import app.common.util.DensityUtil;
import com.orhanobut.logger.Logger;

import java.util.List;

public class OrderCancelAdapter extends BaseAdapter {
    private final LayoutInflater inflater;
    private List<String> data;
    /**
     * -1 matches no position, so nothing is selected until setSelectedIndex is called.
     */
    private int selectedIndex = -1;
    private final Context context;


    public OrderCancelAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public void setData(List<String> data) {
        Logger.d("data" + data.size());
        this.data = data;
        Logger.d("this.data" + this.data.size());
        notifyDataSetChanged();
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Before setData is called, data is null and the list shows no rows.
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {
        MyViewHolder viewHolder;
        View view = convertView;
        if (view == null) {
            view = inflater.inflate(R.layout.dialog_cancel_item, null);
            viewHolder = new MyViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (MyViewHolder) view.getTag();
        }

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup
                .LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Width is four fifteenths of the screen width minus 10dp, with the multiply done before
        // the integer divide. For example, a 1080 px screen gives 1080*4/15 = 288, and if dp2px
        // returns 30 the label is 258 px wide.
        layoutParams.width = AppUtils.getScreenWidth(context) * 4 / 15 - DensityUtil.dp2px(context,
                10.0F);
        viewHolder.tvLabel.setLayoutParams(layoutParams);
        viewHolder.tvLabel.setText(data.get(position));

        // The selected state is set both ways because a recycled view keeps the state of its
        // previous row.
        if (selectedIndex == position) {
            viewHolder.tvLabel.setSelected(true);
        } else {
            viewHolder.tvLabel.setSelected(false);
        }

        return view;
    }

    public class MyViewHolder {
        @BindView(R.id.tv_label)
        TextView tvLabel;

        MyViewHolder(View itemView) {
            ButterKnife.bind(this, itemView);

        }
    }
}
