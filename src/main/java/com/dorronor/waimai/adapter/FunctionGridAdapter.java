/*
 * Presents one page of a shared category list in a grid. Page startIndex covers the items from
 * startIndex*pageSize up to the next page's start, and every lookup adds that offset. Each cell
 * shows the category title and thumbnail, and a tap opens the category link unless a fast-click
 * check rejects it.
 */
package com.dorronor.waimai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.cart.data.AppUtils;
import com.dorronor.common.model.IndexCate;
import com.shahuniao.waimai.R;

import java.util.List;

public class FunctionGridAdapter extends BaseAdapter {

    private List<IndexCate> items;
    private LayoutInflater inflater;
    private Context context;
    private int startIndex;
    private int pageSize;

    public FunctionGridAdapter(Context context, List<IndexCate> items, int startIndex, int pageSize) {
        this.context = context;
        this.items = items;
        this.startIndex = startIndex;
        this.pageSize = pageSize;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // With 10 items and pageSize 4, pages 0 and 1 return 4; page 2 has 10 <= 12, so it returns
        // 10 - 8 = 2. startIndex must name a page holding at least one item.
        if (items.size() <= (startIndex + 1) * pageSize) {
            return items.size() - startIndex * pageSize;
        } else {
            return pageSize;
        }
    }

    @Override
    public Object getItem(int position) {
        return items.get(position + startIndex * pageSize);
    }

    @Override
    public long getItemId(int position) {
        return position + startIndex * pageSize;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Each recycled cell is inflated once and its views are cached in the tag holder, so later
        // calls reuse the same TextView and ImageView.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.adapter_function, parent, false);
            holder = new ViewHolder();
            holder.titleView = (TextView) convertView.findViewById(R.id.function_txt);
            holder.iconView = (ImageView) convertView.findViewById(R.id.function_pic);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        int index = position + startIndex * pageSize;

        final IndexCate cate = items.get(index);
        holder.titleView.setText(cate.title);

        // The empty-string prefix makes a null thumb into the text "null" instead of passing null.
        AppUtils.loadImage(context, "" + cate.thumb, holder.iconView);

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (AppUtils.isFastClick()) {
                    return;
                }
                String link = cate.link;
                AppUtils.openLink(context, link, null);
            }
        });

        return convertView;
    }


    class ViewHolder {
        private TextView titleView;
        private ImageView iconView;


    }

}
