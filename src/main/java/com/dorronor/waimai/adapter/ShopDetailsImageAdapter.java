/*
 * Shows at most three shop images in a RecyclerView. setImages swaps in the URL list and
 * refreshes, and getItemCount caps the count at three. onCreateViewHolder inflates a card item,
 * and the holder's constructor binds its views. onBindViewHolder then sizes each card from the
 * screen width, loads its image and reports card clicks to an optional listener along with the
 * bound position.
 */
package com.dorronor.waimai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.shahuniao.waimai.R;

import app.cart.data.AppUtils;
import app.common.util.DensityUtil;

import java.util.List;

public class ShopDetailsImageAdapter extends RecyclerView.Adapter<ShopDetailsImageAdapter.MyViewHolder> {

    private List<String> images;
    private final LayoutInflater inflater;
    private final Context context;

    public ShopDetailsImageAdapter(Context ctx) {
        this.context = ctx;
        this.inflater = LayoutInflater.from(ctx);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        // 三张图片平分屏幕宽度（减去边距），高宽比 8:11
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        // For example, a 1080 px screen at density 3 gives 40 dp = 120 px, so the width is (1080 -
        // 120) / 3 = 320 and the height is 320 * 8 / 11 = 232 after integer division.
        int itemWidth = (AppUtils.getScreenWidth(context) - DensityUtil.dp2px(context, 40.0F)) / 3;
        params.width = itemWidth;
        params.height = (itemWidth*8)/11;
        holder.cvRoot.setLayoutParams(params);

        // Concatenating with "" turns a null entry into the text "null" instead of passing null.
        AppUtils.loadImage(context,"" + images.get(position),holder.ivShopLogo);
        holder.cvRoot.setOnClickListener(v -> {
            // The listener is read when the click happens, so one set after binding still applies;
            // if it is null, clicks do nothing.
            OnItemClickListener listener = this.listener;
            if (listener != null) {
                listener.onItemClick(v,position);
            }
        });
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View root = inflater.inflate(R.layout.adapter_shopdetails_image_item, parent, false);
        return new MyViewHolder(root);
    }

    /**
     * 设置图片数据
     */
    public void setImages(List<String> images) {
        // The caller's list is kept by reference, not copied.
        this.images = images;
        notifyDataSetChanged();
    }


    // 声明一个item点击事件接口
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private OnItemClickListener listener;

    /**
     * 设置item点击事件监听
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // Before setImages is called the list is null, so no items are reported and
        // onBindViewHolder never indexes it.
        if (images == null) {
            return 0;
        } else if (images.size() > 3) {
            return 3;
        } else {
            return images.size();
        }
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_shop_logo)
        ImageView ivShopLogo;
        @BindView(R.id.cv_root)
        CardView cvRoot;

        public MyViewHolder(View itemView) {
            super(itemView);
            // The views must be bound here, before onBindViewHolder reads ivShopLogo and cvRoot.
            ButterKnife.bind(this, itemView);
        }
    }
}
