/*
 * Shows a list of label strings and marks at most one of them as selected through the label view's
 * selected state. Both setItems and setSelectedPosition refresh the list. Rows are recycled
 * through a holder kept in the view's tag.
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

public class LabelListAdapter extends BaseAdapter {


    private List<String> items;
    private LayoutInflater inflater;
    private int unusedPosition;
    private Context context;

    public LabelListAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public void setItems(List<String> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * 当前被选中的值位置
     */
    private int selectedPosition = -1;

    /**
     * The initial value -1 matches no position, so nothing is selected until this is called; any
     * out-of-range value behaves the same way.
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the adapter can be attached before setItems is first
        // called.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }


    public class LabelViewHolder {
        TextView labelView;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LabelViewHolder holder = null;
        View view;
        if (convertView == null) {
            holder = new LabelViewHolder();
            view = inflater.inflate(R.layout.adapter_label_item, parent, false);
            holder.labelView = view.findViewById(R.id.tv_label);
            view.setTag(holder);
        } else {
            holder = (LabelViewHolder) convertView.getTag();
            view = convertView;
        }

        holder.labelView.setText(items.get(position));
        // Selected is set on every bind, to both true and false, so a recycled view never keeps
        // the state of the row it showed before.
        if (position == selectedPosition) {
            holder.labelView.setSelected(true);
        } else {
            holder.labelView.setSelected(false);
        }



        return view;
    }


}
