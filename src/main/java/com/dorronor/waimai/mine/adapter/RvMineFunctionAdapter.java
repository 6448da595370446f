/*
 * Binds each MineFunctionBean.Functions entry of the mine grid into an rv_item_mine_function row:
 * the title goes into tvTitle and the photo, loaded by Glide, into ivIcon.
 */
package com.dorronor.waimai.mine.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dorronor.common.widget.BaseRecyclerAdapter;
import com.dorronor.common.widget.CachedViewHolder;
import com.dorronor.waimai.model.MineFunctionBean;
import com.shahuniao.waimai.R;

/** The grid of "mine" functions: icon and title of each entry. */
public class RvMineFunctionAdapter extends BaseRecyclerAdapter<MineFunctionBean.Functions> {

    public RvMineFunctionAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.rv_item_mine_function;
    }

    @Override
    public void onBindItem(CachedViewHolder holder, int position) {
        MineFunctionBean.Functions item = items.get(position);
        ((TextView) holder.findViewById(R.id.tvTitle)).setText(item.title);
        // Glide takes the row view's context, so the image load follows whatever hosts the list.
        Glide.with(holder.itemView.getContext()).load(item.photo).into((ImageView) holder.findViewById(R.id.ivIcon));
    }
}
