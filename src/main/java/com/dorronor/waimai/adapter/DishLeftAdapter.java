/*
 * Renders the category column of a dish menu from DishModel's left list, one row per DishType
 * name. The row whose position equals the model's selected left position gets both its name and
 * its divider marked selected. The adapter keeps no selection of its own, so moving the highlight
 * means changing the model and redrawing the list.
 */
package com.dorronor.waimai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorronor.waimai.model.DishModel;
import com.dorronor.waimai.model.DishType;
import com.shahuniao.waimai.R;

public class DishLeftAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private DishModel model;

    public DishLeftAdapter(Context context, DishModel model) {
        this.context = context;
        this.model = model;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return model.getLeftList().size();
    }

    @Override
    public Object getItem(int position) {
        return model.getLeftList().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LeftViewHolder holder;
        // A new row is inflated only when no recycled view is passed in; the holder stored in the
        // tag saves repeated findViewById calls.
        if (convertView == null) {
            holder = new LeftViewHolder();
            convertView = inflater.inflate(R.layout.adapter_on_site_service_left_item, null);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_left);
            holder.divider = convertView.findViewById(R.id.view);
            convertView.setTag(holder);
        } else {
            holder = (LeftViewHolder) convertView.getTag();
        }
        // Both branches set the state explicitly because a recycled view still carries the
        // previous row's selection.
        if (model.getLeftPositionSelected() == position) {
            holder.nameView.setSelected(true);
            holder.divider.setSelected(true);
        } else {
            holder.nameView.setSelected(false);
            holder.divider.setSelected(false);
        }
        // The cast assumes every left-list entry is a DishType; any other type throws
        // ClassCastException.
        holder.nameView.setText(((DishType) model.getLeftList().get(position)).getTypeName());
        return convertView;
    }

    static class LeftViewHolder {
        TextView nameView;
        View divider;
    }

}
