/*
 * Binds category items into fixed-width grid cells. The width set on each cell makes spanCount
 * cells fill one screen row. Each cell shows the banner through Glide with disk caching and
 * transformations turned off. It also shows the title, coloured from hex strings stored without a
 * leading '#'. Title colour is resolved in two steps, and the second step overrides the first when
 * it applies. A tap reports the bound position and item to the listener inherited from
 * BaseListAdapter.
 */
package com.dorronor.mall.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorronor.common.adapter.BaseListAdapter;
import com.dorronor.common.adapter.ViewHolder;
import com.dorronor.mall.model.HpCategoryBean;
import com.shahuniao.waimai.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

public class HomeCategoryAdapter extends BaseListAdapter<HpCategoryBean.ContentBean> {

    private final int itemWidth;
    private String textColor;
    private String textColorTwo;
    private int spanCount;
    private String layoutStyle;

    public HomeCategoryAdapter(Context context, int itemWidth, String fontColor, String fontColorTwo, int spanCount,String layoutStyle) {
        super(context);
        this.itemWidth = itemWidth;
        this.textColor = fontColor;
        this.textColorTwo = fontColorTwo;
        this.spanCount = spanCount;
        this.layoutStyle = layoutStyle;
    }

    @androidx.annotation.NonNull
    @Override
    public ViewHolder onCreateViewHolder(@androidx.annotation.NonNull ViewGroup parent, int viewType) {
        ViewHolder holder = super.onCreateViewHolder(parent, viewType);
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
        // Every cell gets the width passed in, which the pager adapter derives as screen width /
        // spanCount.
        params.width = itemWidth;
        holder.itemView.setLayoutParams(params);
        return holder;
    }

    @Override
    public int getLayoutId(int position) {
        return R.layout.list_item_home_cate_layout;
    }

    @Override
    public void onBindViewHolder(@androidx.annotation.NonNull ViewHolder holder, final int position) {
        final HpCategoryBean.ContentBean cate = items.get(position);
        Glide.with(context)
                .load(cate.getBanner())
                .apply(new RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .dontTransform()
                )
                .into((ImageView) holder.getView(R.id.iv_cate));
        holder.setText(cate.getTitle(), R.id.tv_cate_name);
        // An empty textColor leaves the layout's colour. An unparsable one throws inside
        // Color.parseColor and falls back to #333333.
        if (!TextUtils.isEmpty(textColor)) {
            try {
                ((TextView) holder.getView(R.id.tv_cate_name)).setTextColor(Color.parseColor("#"+textColor));
            } catch (Exception e) {
                ((TextView) holder.getView(R.id.tv_cate_name)).setTextColor(Color.parseColor("#333333"));
            }
        }
        // layoutStyle must be non-null, because equals is called on it. Under "six", positions 0
        // to 4 (the first five cells) are forced to #222222. Any other cell takes textColorTwo
        // when it is non-empty, which replaces the colour set just above.
        if (layoutStyle.equals("six")&&position<=4){
            ((TextView) holder.getView(R.id.tv_cate_name)).setTextColor(Color.parseColor("#222222"));
        }else if (!TextUtils.isEmpty(textColorTwo)) {
            ((TextView) holder.getView(R.id.tv_cate_name)).setTextColor(Color.parseColor("#"+textColorTwo));
        }
        // The position captured at bind time is the one reported on click.
        holder.itemView.setOnClickListener(v -> {
            if (HomeCategoryAdapter.this.clickListener != null) {
                HomeCategoryAdapter.this.clickListener.onResult(position, cate);
            }
        });

    }
}
