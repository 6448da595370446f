/*
 * Shows a live stream's products as numbered rows, and the list can be collapsed to its first
 * three entries. The constructor shifts the hosting RecyclerView 8dp left with a negative margin,
 * which requires that view to sit in a LinearLayout. toggleShowAll flips showAll and rebinds every
 * row. bindItem then either expands each row or, when collapsed, hides and zero-sizes rows from
 * position 3 on. A tap opens the shop screen for waimai or untyped products and routes any other
 * product through its link; this handler replaces the one the base class puts on itemView.
 */
package com.dorronor.waimai.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.cart.data.UrlRouter;
import com.bumptech.glide.Glide;
import com.dorronor.common.adapter.ViewHolder;
import com.dorronor.waimai.activity.ShopActivity;
import com.dorronor.waimai.model.LiveListDataBean;
import com.shahuniao.waimai.R;
import app.common.util.DensityUtil;

public class LiveGoodsAdapter extends BaseListAdapter<LiveListDataBean.DataBean.LiveItemBean.ProductBean> {

    private static final String TAG = "jyw";
    private boolean showAll = false;
    private View currentView;

    public LiveGoodsAdapter(Context context, RecyclerView recyclerView) {
        super(context);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) recyclerView.getLayoutParams();
        // setMargins takes left, top, right, bottom, so only the left margin changes, to minus 8dp
        // converted to pixels.
        layoutParams.setMargins(-(DensityUtil.dp2px(context, 8.0F)), 0, 0, 0);
        recyclerView.setLayoutParams(layoutParams);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_replay_goods_itemview;
    }

    @Override
    public void bindItem(ViewHolder holder, LiveListDataBean.DataBean.LiveItemBean.ProductBean item, int position) {
        currentView = holder.itemView;
        int itemWidth = currentView.getWidth();
        TextView tv_name = ((TextView) holder.findViewById(R.id.tv_name));
        TextView tv_price = ((TextView) holder.findViewById(R.id.tv_price));
        ImageView iv_icon = ((ImageView) holder.findViewById(R.id.iv_icon));
        TextView tv_number = ((TextView) holder.findViewById(R.id.tv_number));
        tv_name.setText(item.getName());
        tv_price.setText(item.getPrice());
        // Numbers are one-based: position 0 shows 1.
        tv_number.setText("" + (position + 1));
        Glide.with(context)
                .load(item.getCoverImgUrl())
                .into(iv_icon);
        RecyclerView.LayoutParams layoutParams1 = (RecyclerView.LayoutParams) currentView.getLayoutParams();
        // Expanded mode gives every row full width, wrapped height and an 8dp left and bottom
        // margin, undoing any earlier collapse.
        if (showAll) {
            layoutParams1.height = RecyclerView.LayoutParams.WRAP_CONTENT;
            layoutParams1.width = RecyclerView.LayoutParams.MATCH_PARENT;
            layoutParams1.setMargins(DensityUtil.dp2px(context, 8.0F), 0, 0, DensityUtil.dp2px(context, 8.0F));
            currentView.setVisibility(View.VISIBLE);
        } else {
            // Rows from position 3 onward are hidden and collapsed to zero size, so they take no
            // space. Rows below 3 keep whatever params they already have, unless the row was
            // hidden earlier, in which case it is shown again with the expanded size.
            if (position >= 3) {
                currentView.setVisibility(View.GONE);
                layoutParams1.height = 0;
                layoutParams1.width = 0;
                layoutParams1.setMargins(0, 0, 0, 0);
            } else if (currentView.getVisibility() == View.GONE) {
                layoutParams1.height = RecyclerView.LayoutParams.WRAP_CONTENT;
                layoutParams1.width = RecyclerView.LayoutParams.MATCH_PARENT;
                layoutParams1.setMargins(DensityUtil.dp2px(context, 8.0F), 0, 0, DensityUtil.dp2px(context, 8.0F));
                currentView.setVisibility(View.VISIBLE);
            }

        }
        // The params were edited in place, and setting them again requests a layout pass with the
        // size chosen above.
        currentView.setLayoutParams(layoutParams1);

        currentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null or empty product_type counts as waimai; any other type is routed by the
                // product's link.
                if (TextUtils.isEmpty(item.product_type) || item.product_type.equals("waimai")) {
                    Intent intent = ShopActivity.createIntent(context, item.shop_id, item.getProduct_id());
                    context.startActivity(intent);

                } else {
                    UrlRouter.route(item.link);
                }
            }
        });
    }

    /**
     * The whole data set is notified because the visibility of every row from position 3 depends
     * on showAll.
     */
    public void toggleShowAll() {
        showAll = !showAll;
        Log.d(TAG, "showAll:  == " + showAll);
        notifyDataSetChanged();

    }
}
