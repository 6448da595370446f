/*
 * Binds category entries into fixed-width grid cells. Each cell gets a Glide-loaded photo, a title
 * and an optional text colour, and a click reports the bound position and entry to the shared
 * click listener.
 */
package com.dorronor.waimai.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorronor.common.adapter.BaseListAdapter;
import com.dorronor.common.adapter.ViewHolder;
import com.dorronor.waimai.model.Module3Bean;
import com.shahuniao.waimai.R;

import com.bumptech.glide.Glide;

public class CateAdapter extends BaseListAdapter<Module3Bean.ContentBean> {
    /**
     * Pixel width applied to every cell's layout params when its holder is created, so all cells
     * share one width whatever the layout file declares.
     */
    private final int itemWidth;
    /**
     * Hex colour without the leading '#'. Null or empty keeps the layout's own text colour.
     */
    private String textColor;

    public CateAdapter(Context context, int width, String colorHex) {
        super(context);
        this.itemWidth = width;
        this.textColor = colorHex;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ViewHolder holder = super.onCreateViewHolder(parent, viewType);
        // Assumes the base adapter inflated the cell with a RecyclerView parent, so its layout
        // params are RecyclerView.LayoutParams and can carry the width.
        ViewGroup.MarginLayoutParams params = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
        params.width = itemWidth;
        holder.itemView.setLayoutParams(params);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final Module3Bean.ContentBean bean = items.get(position);
        Glide.with(context).load(bean.getPhoto()).into((ImageView) holder.getView(R.id.iv_cate));
        holder.setText(bean.getTitle(), R.id.tv_cate_name);
        // The '#' is added here, so "ff6600" becomes "#ff6600". Color.parseColor throws
        // IllegalArgumentException on a malformed value.
        if (!TextUtils.isEmpty(textColor)) {
            ((TextView)holder.getView(R.id.tv_cate_name)).setTextColor(Color.parseColor("#"+ textColor));
        }
        holder.itemView.setOnClickListener(v -> {
            if (clickListener != null) {
                clickListener.onResult(position, bean);
            }
        });
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.list_item_home_cate_layout;
    }
}
