/*
 * Feeds a list widget with sort options from one of two sources chosen by sourceType. When
 * sourceType is 2, rows come from items and show each title; otherwise they come from labels.
 * getCount, getItem and getView all make the same choice, so sourceType and the matching list must
 * be set together. The row at selectedPosition gets a visible mark and the theme text colour.
 */
package com.dorronor.waimai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorronor.waimai.model.Items;
import com.shahuniao.waimai.R;

import java.util.ArrayList;
import java.util.List;

public class OrderByPopAdapter extends BaseAdapter {

    Context context;
    /**
     * Defaults to 0, so the first row shows as selected until another position is set.
     */
    int selectedPosition;
    private List<Items> items;
    List<String> labels = new ArrayList<>();

    List<Integer> optionIds = new ArrayList<>();
    int sourceType;

    public OrderByPopAdapter(Context context) {
        this.context = context;

    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setLabels(List<String> labels) {
        this.labels = labels;
        notifyDataSetChanged();
    }

    public void setItems(List<Items> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * Does not notify the adapter, so the mark moves only after a redraw, for example one
     * triggered by setItems or setLabels.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    @Override
    public int getCount() {
        // For sourceType 2, a null items list counts as zero rows.
        return sourceType == 2 ? items == null ? 0 : items.size() : labels.size();
    }

    @Override
    public Object getItem(int position) {
        return sourceType == 2 ? items.get(position) : labels.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_choose_orderby,
                    null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (sourceType == 2) {
            holder.orderbyName.setText(items.get(position).title);
        } else {
            holder.orderbyName.setText(labels.get(position));
        }

        // Both branches set the mark and the colour, because a recycled row still carries the
        // state of the row it showed before.
        if (selectedPosition == position) {
            holder.selected.setVisibility(View.VISIBLE);
            holder.orderbyName.setTextColor(context.getResources().getColor(R.color.themColor));
        } else {
            holder.selected.setVisibility(View.GONE);
            holder.orderbyName.setTextColor(context.getResources().getColor(R.color.selecttextcolor));
        }
        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.orderby_name)
        TextView orderbyName;
        @BindView(R.id.selected)
        ImageView selected;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
