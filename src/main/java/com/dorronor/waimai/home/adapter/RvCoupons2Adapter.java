/*
 * Shows coupon images in a RecyclerView, one per Module6Bean.ContentBean. onCreateViewHolder
 * inflates item_coupons, and ViewHolder fills its image field through ButterKnife.
 * onBindViewHolder loads each item's photo with Glide and sends taps to the item's link through
 * UrlRouter. setContents only stores the list and sends no change notification. contents starts
 * null and getItemCount reads its size directly, so setContents must run before the RecyclerView
 * asks for rows.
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

import com.dorronor.waimai.model.Module6Bean;
import com.shahuniao.waimai.R;

import com.bumptech.glide.Glide;
import app.cart.data.UrlRouter;

import java.util.List;

public class RvCoupons2Adapter extends RecyclerView.Adapter<RvCoupons2Adapter.ViewHolder> {
    private List<Module6Bean.ContentBean> contents;
    private Context context;

    public RvCoupons2Adapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public RvCoupons2Adapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_coupons, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RvCoupons2Adapter.ViewHolder holder, int position) {
        // The loaded call chain uses the single-letter API on Glide as it stands; the photo goes
        // into ivCoupons.
        Glide.with(context).asBitmap().load(contents.get(position).getPhoto()).into(holder.ivCoupons);
        // The lambda captures the bind-time position. A tap reads the link at that index in
        // whatever list contents holds at tap time.
        holder.ivCoupons.setOnClickListener(view -> {
            UrlRouter.route(contents.get(position).getLink());
        });
    }

    /**
     * Only the reference is replaced. Rows already on screen change only after the caller notifies
     * the adapter.
     */
    public void setContents(List<Module6Bean.ContentBean> contents) {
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
