/*
 * Shows coupon images in a RecyclerView, one per Module5Bean.ContentBean, using the same
 * item_coupons layout as RvCoupons2Adapter. onCreateViewHolder inflates the row, and ViewHolder
 * fills its image field through ButterKnife. onBindViewHolder loads the item's photo with Glide
 * and routes a tap to the item's link through UrlRouter. contents starts null and getItemCount
 * reads its size directly, so setContents must be called before the list is shown.
 */
package com.dorronor.waimai.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorronor.waimai.model.Module5Bean;
import com.shahuniao.waimai.R;

import com.bumptech.glide.Glide;
import app.cart.data.UrlRouter;

import java.util.List;

public class RvCouponsAdapter extends RecyclerView.Adapter<RvCouponsAdapter.ViewHolder> {
    private List<Module5Bean.ContentBean> contents;
    private Context context;

    public RvCouponsAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public RvCouponsAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_coupons, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RvCouponsAdapter.ViewHolder holder, int position) {
        // Image loading goes through Glide with the same chained calls as the other coupon adapter.
        Glide.with(context).asBitmap().load(contents.get(position).getPhoto()).into(holder.ivCoupons);
        // The captured position is the one from binding, not holder.getAdapterPosition(), so it can be stale after
        // moves.
        holder.ivCoupons.setOnClickListener(view -> {
            UrlRouter.route(contents.get(position).getLink());
        });
    }

    /**
     * Stores the reference without notifying the adapter. The caller must trigger a refresh for
     * visible rows to show the new items.
     */
    public void setContents(List<Module5Bean.ContentBean> contents) {
        this.contents = contents;
    }

    @Override
    public int getItemCount() {
        return contents.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_coupons)
        ImageView ivCoupons;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
