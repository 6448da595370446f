/*
 * Lists filter labels given as strings and highlights the label at selectedIndex. setItems and
 * setSelectedIndex each store their value and then trigger a redraw. Until items are set, the list
 * reports zero rows.
 */
package com.dorronor.waimai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.shahuniao.waimai.R;

import java.util.List;

public class FilterAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<String> items;
    /**
     * Starts at -1, which matches no position, so no label is highlighted by default.
     */
    private int selectedIndex = -1;

    public FilterAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public void setItems(List<String> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        notifyDataSetChanged();
    }

    private int pendingIndex;

    public void setPendingIndex(int pendingIndex) {
        this.pendingIndex = pendingIndex;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list gives 0 rows, so getView is not asked for rows before setItems is called.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        // Valid only for positions below getCount.
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        FilterViewHolder holder;
        if (convertView == null) {
            holder = new FilterViewHolder();
            // Inflating with the parent but attachToRoot false applies the parent's layout params
            // while leaving it to the list to add the view.
            convertView = inflater.inflate(R.layout.adapter_filter_item, parent, false);
            holder.label = (TextView) convertView.findViewById(R.id.tv_label);
            convertView.setTag(holder);
        } else {
            holder = (FilterViewHolder) convertView.getTag();
        }
        holder.label.setText(items.get(position));
        // Set in both branches because recycled views keep their earlier selected state.
        if (position == selectedIndex) {
            holder.label.setSelected(true);
        } else {
            holder.label.setSelected(false);
        }


        return convertView;
    }

    public class FilterViewHolder {

        TextView label;
    }

}
