/*
 * Binds each section item to a row showing its image and title, and reports a tap on the row root
 * to itemClickListener with the bound position.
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

public class SectionItemAdapter extends BaseRecyclerAdapter<Items> {
    /**
     * These fields are reassigned on every bind, so afterwards they point only at the views of the
     * most recently bound row.
     */
    private LinearLayout rootLayout;
    private ImageView imageView;
    private TextView titleView;

    public SectionItemAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.adapter_section_item;
    }

    @Override
    public void onBindItem(CachedViewHolder holder, final int i) {
        final Items entity = items.get(i);
        rootLayout = holder.findView(R.id.ll_root);
        imageView = holder.findView(R.id.iv_imageView);
        titleView = holder.findView(R.id.tv_title);
        AppUtils.loadImage(context, entity.images, imageView);
        titleView.setText(entity.title);
        rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The click reports the position captured at bind time; it does not look the
                // position up again when the click happens.
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(view, i);
                }
            }
        });
    }

}
