/*
 * Feeds a list-style menu from the items held in a WebJson's params, one entry per item, each
 * showing a label and icon chosen by the item's type. Every lookup walks
 * data.getParams().getItems() again, so the adapter reflects that list as it stands at each call,
 * and the whole chain must be non-null.
 */
package com.dorronor.waimai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorronor.common.model.WebJson;
import com.shahuniao.waimai.R;

public class WebMoreAdapter extends BaseAdapter {

    private WebJson data;
    private Context context;

    public WebMoreAdapter(WebJson data, Context context) {
        this.data = data;
        this.context = context;

    }

    @Override
    public int getCount() {
        return data.getParams().getItems().size();
    }

    @Override
    public Object getItem(int position) {
        return data.getParams().getItems().get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they do not follow an item when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            // Inflated with a null parent, so the root's XML layout params are not applied; the
            // holder caches both child views in the tag for reuse.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_webview_more_adapter, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The search, phone and share types get fixed labels and icons, while text takes its label
        // from the item's own params title. Any other type leaves a recycled row showing its
        // previous content, and a null type fails on equals.
        if (data.getParams().getItems().get(position).getType().equals("search")) {
            holder.textView.setText("搜索");
            holder.imageView.setImageResource(R.mipmap.icon_search);

        } else if (data.getParams().getItems().get(position).getType().equals("phone")) {
            holder.textView.setText("电话");
            holder.imageView.setImageResource(R.mipmap.btn_call_white_webview);

        } else if (data.getParams().getItems().get(position).getType().equals("share")) {
            holder.textView.setText("分享");
            holder.imageView.setImageResource(R.mipmap.navbar_btn_share);

        } else if (data.getParams().getItems().get(position).getType().equals("text")) {
            holder.textView.setText(data.getParams().getItems().get(position).getParams().getTitle());
            holder.imageView.setImageResource(R.mipmap.icon_text_white);

        }


        return convertView;
    }

    class ViewHolder {

        TextView textView;
        ImageView imageView;

        public ViewHolder(View convertView) {
            textView = (TextView) convertView.findViewById(R.id.textview);
            imageView = (ImageView) convertView.findViewById(R.id.image);

        }
    }
}
