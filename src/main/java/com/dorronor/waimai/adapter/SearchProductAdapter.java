/*
 * Lists product search results with a highlighted title. When there are more than two results, a
 * footer row expands or collapses the rest. The expanded flag drives both getItemCount and the
 * footer text; tapping the footer flips the flag, tells the ExpandListener and refreshes the list.
 * The item count is recomputed on each call and also resets the footer state, and the view type of
 * the last position depends on that count.
 */
package com.dorronor.waimai.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dorronor.common.adapter.BaseListAdapter;
import com.dorronor.common.adapter.ViewHolder;
import com.dorronor.waimai.model.SearchDataBean;
import com.dorronor.waimai.sample.HighlightUtils;
import com.shahuniao.waimai.R;

import app.cart.data.AppUtils;
import app.cart.data.NumberFormats;

/**
 * 商品搜索结果界面的适配器
 */
public class SearchProductAdapter extends BaseListAdapter<SearchDataBean.ItemsBean.ProductsBean> {
    private static final int TYPE_PRODUCT = 0x12;
    private static final int TYPE_FOOTER = 0x13;
    // 是否展开更多
    private boolean expanded;
    private boolean showFooter;
    private String keyword;
    private String highlightText;
    private final Rect iconBounds;
    private ExpandListener expandListener;

    public SearchProductAdapter(Context context, String text, String keyword) {
        super(context);
        // The text argument is stored as keyword and the keyword argument as highlightText; both
        // are passed to HighlightUtils when a title is bound.
        this.keyword = text;
        this.highlightText = keyword;
        // Footer arrow icons are sized to an 8dp square.
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, context.getResources().getDisplayMetrics());
        iconBounds = new Rect(0, 0, size, size);
    }

    @Override
    public int getLayoutId(int viewType) {
        if (viewType == TYPE_PRODUCT) {
            return R.layout.list_item_search_product_layout;
        }
        return R.layout.list_item_search_footer_layout;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int i) {
        int itemViewType = getItemViewType(i);
        if (itemViewType == TYPE_PRODUCT) {
            bindProduct(holder, i);
        } else {
            bindFooter(holder, i);
        }
    }

    /**
     * When collapsed, the footer reports how many results are hidden; with 5 items it shows 5 - 2
     * = 3.
     */
    private void bindFooter(ViewHolder holder, int i) {
        // 展开更多
        if (expanded) {
            ((TextView) holder.itemView).setText(R.string.收起);
        } else {
            ((TextView) holder.itemView).setText(context.getString(R.string.展开更多商品个f, items.size() - 2));
        }
        // The arrow points up when the list is expanded and down when it is collapsed.
        Drawable drawable = context.getResources().getDrawable(expanded ? R.mipmap.btn_arrow_top_small : R.mipmap.btn_arrow_down_small);
        drawable.setBounds(iconBounds);
        ((TextView) holder.itemView).setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        holder.itemView.setOnClickListener(view -> {
            // The refresh after toggling rebuilds the list, so getItemCount then returns either
            // all items plus the footer or only the first two plus the footer.
            expanded = !expanded;
            if (expandListener != null) {
                expandListener.onExpandChanged(expanded);
            }
            notifyDataSetChanged();
        });
    }


    /**
     * 商品
     */
    private void bindProduct(@NonNull ViewHolder holder, final int i) {
        final SearchDataBean.ItemsBean.ProductsBean bean = items.get(i);
        AppUtils.loadImage(context, "" + bean.getPhoto(), (ImageView) holder.findView(R.id.iv_product_phonto));
        holder.setSpannableText(HighlightUtils.highlightText(highlightText, bean.getTitle(), this.keyword), R.id.tv_product_name);
        holder.setText(context.getString(R.string.赞f, bean.getGood()), R.id.tv_praise);
        holder.setText(context.getString(R.string.月售f, bean.getSales()), R.id.tv_saled);
        String str = NumberFormats.getYuanFormat().format(AppUtils.parseDouble(bean.getPrice()));
        SpannableString ss = new SpannableString(str);
        // Only the first character of the formatted price is set to 14dp.
        ss.setSpan(new AbsoluteSizeSpan(14, true), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.setSpannableText(ss, R.id.tv_product_price);
        holder.itemView.setOnClickListener(view -> {
            if (clickListener != null) {
                clickListener.onResult(i, bean);
            }
        });
    }

    public void setExpandListener(ExpandListener expandListener) {
        this.expandListener = expandListener;
    }

    /**
     * 是否展开显示更多
     */
    public void setExpanded(boolean expanded) {
        // Only the flag is set and the list is not refreshed here, so the change shows on the next
        // rebind.
        this.expanded = expanded;
    }

    public void setHighlightText(String text) {
        this.highlightText = text;
    }

    @Override
    public int getItemCount() {
        // Two or fewer items need no footer, and expanded is forced back to false so a later,
        // longer list starts collapsed. For example, 5 items give 3 rows when collapsed (two
        // products and the footer) and 6 rows when expanded.
        if (items.size() <= 2) {
            expanded = false;
            showFooter = false;
        } else {
            showFooter = true;
        }

        if (!showFooter) {
            return items.size();
        } else {
            return expanded ? items.size() + 1 : 3;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Every position before the last is a product. The last position is the footer only when a
        // footer is shown, so with two or fewer items it stays a product row.
        if (position < getItemCount() - 1) {
            return TYPE_PRODUCT;
        } else if (showFooter) {
            return TYPE_FOOTER;
        }
        return TYPE_PRODUCT;
    }

    public interface ExpandListener {
        void onExpandChanged(boolean expanded);
    }
}
