/*
 * Binds home-page category entries into fixed-width cells of a multi-column recycler list. Each
 * cell shows a banner image loaded with Glide and a title, and taps are reported through the
 * inherited clickListener as position and item. Width is fixed once per holder at creation. The
 * top margin is set on every bind from the row index, so the first row sits flush and later rows
 * get a 10dp gap. The title color is finally chosen by style.
 */
package com.dorronor.waimai.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.dorronor.common.adapter.BaseListAdapter;
import com.dorronor.common.adapter.ViewHolder;
import com.dorronor.mall.model.HpCategoryBean;
import com.shahuniao.waimai.R;

import java.util.ArrayList;

public class HomeCategoryAdapter extends BaseListAdapter<HpCategoryBean.ContentBean> {

    private static final String TAG = "jyw";
    private final int itemWidth;
    private String colorHex;
    private int columnCount;
    private String style;

    public HomeCategoryAdapter(Context context, int itemWidth, String colorHex, int columnCount, String style) {
        super(context);
        this.itemWidth = itemWidth;
        this.colorHex = colorHex;
        this.columnCount = columnCount;
        this.style = style;

    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.list_item_home_cate_layout;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ViewHolder holder = super.onCreateViewHolder(parent, viewType);
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
        // Every cell takes the width given at construction, whatever the list's own width; the
        // cast requires the holder's params to be RecyclerView.LayoutParams.
        layoutParams.width = itemWidth;
        holder.itemView.setLayoutParams(layoutParams);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        HpCategoryBean.ContentBean item = items.get(position);
        Log.d(TAG, "onBindViewHolder: 当前的图片 == "+item.getBanner());
        // RESOURCE caching stores the decoded image on disk rather than the source data, and
        // dontTransform stops Glide from applying any transformation.
        Glide.with(context)
                .load(item.getBanner())
                .apply(new RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .dontTransform())
                .into(((ImageView) holder.findViewById(R.id.iv_cate)));
        holder.setText(item.getTitle(), R.id.tv_cate_name);
        if (!TextUtils.isEmpty(colorHex)) {
            try {
                ((TextView) holder.findViewById(R.id.tv_cate_name)).setTextColor(Color.parseColor("#" + colorHex));

            } catch (Exception e) {
                ((TextView) holder.findViewById(R.id.tv_cate_name)).setTextColor(Color.parseColor("#333333"));


            }
        }
        // style must be non-null. In the "six" style positions 0 to 4 get the darker title color
        // and later positions the lighter one; every other style uses the lighter color for all
        // cells.
        if (style.equals("six")){
            if (position<=4){
                ((TextView) holder.findViewById(R.id.tv_cate_name)).setTextColor(Color.parseColor("#222222"));

            }else {
                ((TextView) holder.findViewById(R.id.tv_cate_name)).setTextColor(Color.parseColor("#666666"));
            }
        }else {
            ((TextView) holder.findViewById(R.id.tv_cate_name)).setTextColor(Color.parseColor("#666666"));
        }
        holder.itemView.setOnClickListener(view -> {
            if (clickListener != null) {
                clickListener.onResult(position, item);
            }
        });
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
        // With columnCount 4, positions 0 to 3 are row 0 and get no top margin, and position 5 is
        // row 1 and gets 10dp converted to pixels; columnCount must not be zero.
        int rowIndex = position / columnCount;
        if (rowIndex == 0) {
            layoutParams.topMargin = 0;
        } else {
            layoutParams.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    10.0f, context.getResources().getDisplayMetrics());
        }
        holder.itemView.setLayoutParams(layoutParams);
    }

    /**
     * Clears before adding so only the new entries remain, then notifies so every row is bound
     * again against the new contents.
     */
    public void setItems(ArrayList<HpCategoryBean.ContentBean> list) {
        items.clear();
        addItems(list);
        notifyDataSetChanged();
    }
}
