/*
 * A BaseAdapter showing home categories, each cell with an image loaded from the item's thumb and
 * its title. Cells are recycled through convertView: a new view stores a ButterKnife-bound
 * ViewHolder as its tag, and a reused view reads the holder back.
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

import com.dorronor.common.model.IndexCate;
import com.shahuniao.waimai.R;

import app.cart.data.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class HomeTitleItemAdapter extends BaseAdapter {
    private Context context;
    private List<IndexCate> items;

    public HomeTitleItemAdapter(Context context) {
        this.context = context;
        items = new ArrayList<IndexCate>();

    }

    /**
     * Accepts null; getCount then reports 0.
     */
    public void setItems(List<IndexCate> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (items == null) {
            return 0;
        }
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is simply the position, so ids are not stable across setItems.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            // With a null parent, the layout root's own layout parameters are not applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_home_title, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Concatenating with an empty string always yields a String; a null thumb becomes the text
        // "null".
        AppUtils.loadImage(context, items.get(position).thumb + "", holder.titleImg);
        holder.titleName.setText(items.get(position).title);
        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.title_img)
        ImageView titleImg;
        @BindView(R.id.title_name)
        TextView titleName;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }
}
