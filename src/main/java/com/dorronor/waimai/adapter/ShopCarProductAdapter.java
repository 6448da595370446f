/*
 * Lists one ordering person's cart commodities, shows at most three when collapsed, and appends a
 * footer row that toggles between showing all and showing three. getItemCount decides the row
 * count and whether a footer exists, and getItemViewType relies on that to mark the last row as
 * the footer. Footer clicks flip the expanded flag, report it with the person id to an
 * OnExpandToggleListener, and redraw. Product rows forward taps to the base click listener and
 * delete taps to an OnCommodityDeleteListener.
 */
package com.dorronor.waimai.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.cart.data.AppUtils;
import app.cart.data.NumberFormats;

import com.dorronor.common.adapter.BaseListAdapter;
import com.dorronor.common.adapter.ViewHolder;
import com.dorronor.waimai.litepal.Commodity;
import com.shahuniao.waimai.R;

public class ShopCarProductAdapter extends BaseListAdapter<Commodity> {

    private static final String TAG = "ShopCarProductAdapter";
    private static final int PRODUCT_VIEW_TYPE = 18;
    private static final int FOOTER_VIEW_TYPE = 19;
    /**
     * Not set by the caller. getItemCount recomputes it on every call.
     */
    private boolean hasMoreItems;
    private boolean expanded;
    private String orderingPersonId;
    private OnExpandToggleListener listener;
    private final Rect imageBounds;
    private OnCommodityDeleteListener deleteListener;

    public ShopCarProductAdapter(Context context, String personId) {
        super(context);
        // The footer arrow icon is drawn as an 8dp square.
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, context.getResources().getDisplayMetrics());
        this.imageBounds = new Rect(0, 0, size, size);
        this.orderingPersonId = personId;
    }


    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        int type = getItemViewType(position);
        if (type == PRODUCT_VIEW_TYPE) {
            bindProduct(holder, position);
        } else {
            bindFooter(holder, position);
        }

    }

    private void bindFooter(ViewHolder holder, int position) {
        if (expanded) {
            holder.setTextRes(R.string.收起, R.id.tv_name);
        } else {
            // Shows how many items are hidden. For example, 5 items collapsed gives 5-3 = 2.
            holder.setText(context.getString(R.string.展开更多商品个f, items.size() - 3), R.id.tv_name);
        }
        Drawable drawable = context.getResources().getDrawable(expanded ? R.mipmap.btn_arrow_top_small : R.mipmap.btn_arrow_down_small);
        drawable.setBounds(imageBounds);
        TextView textView = holder.getView(R.id.tv_name);
        textView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        // Flips the state, reports it for this person, and then redraws so getItemCount returns
        // the new row count.
        holder.itemView.setOnClickListener(v -> {
            expanded = !expanded;
            if (listener != null) {
                listener.onExpandChanged(orderingPersonId, expanded);
            }
            notifyDataSetChanged();
        });
    }

    private void bindProduct(@NonNull ViewHolder holder, int position) {

        Commodity item = items.get(position);

        holder.setVisibility(View.VISIBLE, R.id.iv_product_phonto);
        AppUtils.loadImage(context, item.getSpec_photo() + "", holder.getView(R.id.iv_product_phonto));
        holder.setText(item.getShopcart_name(), R.id.tv_name);
        holder.setText(String.format("x%s", item.getCount()), R.id.tv_count);
        // The price string goes through AppUtils.parseDouble before yuan formatting.
        holder.setText(NumberFormats.getYuanFormat().format(AppUtils.parseDouble(item.getPrice())), R.id.tv_price);
        holder.setVisibility(View.GONE, R.id.tv_original_price);
        holder.itemView.setOnClickListener(v -> {

            if (clickListener != null) {
                // The listener receives the adapter position captured at bind time.
                clickListener.onResult(position, item);
            }
        });
        View delView = holder.itemView.findViewById(R.id.tv_del);
        delView.setOnClickListener(v -> {
            Log.d(TAG, "bindProductData: 删除购物车中的商品");
            if (deleteListener != null) {
                deleteListener.onDelete(item);
            }
        });
    }

    public void setOnExpandToggleListener(OnExpandToggleListener listener) {
        this.listener = listener;
    }

    public void setExpanded(boolean value) {
        this.expanded = value;
    }

    public void setOnCommodityDeleteListener(OnCommodityDeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    public interface OnExpandToggleListener {
        void onExpandChanged(String personId, boolean expanded);
    }

    public interface OnCommodityDeleteListener {
        void onDelete(Commodity commodity);
    }


    @Override
    public int getItemCount() {
        // Lists of three or fewer have no footer and are forced back to collapsed. For example, 5
        // items give 4 rows collapsed (3 products plus footer) and 6 rows expanded.
        if (items.size() <= 3) {
            expanded = false;
            hasMoreItems = false;
        } else {
            hasMoreItems = true;
        }
        if (!hasMoreItems) {
            return items.size();
        }
        if (expanded) {
            return items.size() + 1;
        } else {
            return 3 + 1;
        }
    }

    @Override
    public int getItemViewType(int position) {

        // Calls getItemCount first, which refreshes hasMoreItems before it is read below. Only the
        // last row can be a footer, and only when there are more than three items.
        if (position < getItemCount() - 1) {
            return PRODUCT_VIEW_TYPE;
        }
        if (hasMoreItems) {
            return FOOTER_VIEW_TYPE;
        } else {
            return PRODUCT_VIEW_TYPE;
        }
    }

    @Override
    public int getLayoutId(int viewType) {
        if (viewType == PRODUCT_VIEW_TYPE) {
            return R.layout.item_product_layout;
        } else {
            return R.layout.list_item_shopcar_footer_layout;
        }
    }
}
