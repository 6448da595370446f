/*
 * Binds service Items into a recycler list, loading each item's image into the row and showing its
 * title. Taps on the row's root layout go to the base adapter's itemClickListener along with the
 * row's position.
 */
package com.dorronor.waimai.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorronor.common.widget.BaseRecyclerAdapter;
import com.dorronor.common.widget.CachedViewHolder;
import com.dorronor.waimai.model.Items;
import com.shahuniao.waimai.R;

import app.cart.data.AppUtils;

public class OnSiteServiceAdapter extends BaseRecyclerAdapter<Items> {
    /**
     * These fields are overwritten on each bind, so they refer only to the views of the last bound
     * row.
     */
    private LinearLayout rootLayout;
    private ImageView imageView;
    private TextView titleView;

    public OnSiteServiceAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.adapter_on_site_service_item;
    }

    @Override
    public void onBindItem(CachedViewHolder holder, int position) {
        final Items items1 = items.get(position);
        rootLayout = (LinearLayout) holder.findView(R.id.ll_root);
        imageView = (ImageView) holder.findView(R.id.iv_imageView);
        titleView = (TextView) holder.findView(R.id.tv_title);
        AppUtils.loadImage(context, items1.images, imageView);
        titleView.setText(items1.title);
        // A fresh listener is set on every bind, replacing the recycled view's old one, and it
        // reports the position from this bind.
        rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener registered, taps are ignored.
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(v, position);
                }
            }
        });
    }
}
