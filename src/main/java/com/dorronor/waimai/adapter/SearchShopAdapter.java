/*
 * Shows shop search results, with each shop row holding its own nested product list. When there
 * are no results, a single empty-view row is shown instead. Every shop holder gets a
 * SearchProductAdapter at creation, kept in the item view's tag. Binding refills that adapter with
 * the shop's products, expansion state, keyword and product click listener. Shop titles are
 * highlighted with the current keyword and highlight colour, and up to five activity tags are
 * added per shop.
 */
package com.dorronor.waimai.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorronor.common.adapter.BaseListAdapter;
import com.dorronor.common.adapter.ViewHolder;
import com.dorronor.waimai.model.SearchDataBean;
import com.dorronor.waimai.sample.HighlightUtils;
import com.shahuniao.waimai.R;

import app.callback.IndexedResultCallback;
import app.cart.data.AppUtils;

import java.util.List;

public class SearchShopAdapter extends BaseListAdapter<SearchDataBean.ItemsBean> {
    private static final int TYPE_EMPTY = 18;
    private static final int TYPE_SHOP = 19;
    /**
     * Right margin between activity tags: 10dp converted to pixels for this display.
     */
    private int tagMargin = 0;
    /**
     * Stored with a leading '#'; setHighlightColor adds it to the value passed in.
     */
    private String highlightColor = "#ffffff";
    private String keyword;
    private IndexedResultCallback<SearchDataBean.ItemsBean.ProductsBean> productClickListener;

    public SearchShopAdapter(Context context) {
        super(context);
        tagMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                10,
                context.getResources().getDisplayMetrics());
    }

    private void bindActivityTags(LinearLayout ll, List<SearchDataBean.ItemsBean.HuodongBean> huodong) {
        // Tags are rebuilt from scratch on each bind, since a recycled row still holds the
        // previous shop's tags.
        ll.removeAllViews();
        if (huodong == null || huodong.size() == 0) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(context);
        // Only the first five activities are shown.
        int maxCount = 5;
        int len = Math.min(maxCount, huodong.size());
        for (int i = 0; i < len; i++) {
            final SearchDataBean.ItemsBean.HuodongBean bean = huodong.get(i);
            TextView view = (TextView) inflater.inflate(R.layout.item_acitivity_tag_layout, ll, false);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
            params.rightMargin = tagMargin;
            view.setLayoutParams(params);
            view.setText(bean.getTitle());
            ll.addView(view);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View view = inflater.inflate(getLayoutId(viewType), parent, false);
        final ViewHolder holder = new ViewHolder(view);
        if (viewType == TYPE_EMPTY) {
            return holder;
        }
        RecyclerView recyclerView = (RecyclerView) holder.getView(R.id.rv_products);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // The nested adapter receives the highlight colour and keyword current at creation. Later
        // binds update the keyword through setHighlightText but not the colour.
        final SearchProductAdapter adapter = new SearchProductAdapter(context, highlightColor, keyword);
        recyclerView.setAdapter(adapter);
        // The tag lets onBindViewHolder find this nested adapter again when the holder is reused
        // for another shop.
        holder.itemView.setTag(adapter);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        int type = getItemViewType(position);
        if (type == TYPE_EMPTY) {
            return;
        }
        final SearchDataBean.ItemsBean bean = items.get(position);
        AppUtils.loadImage(context, "" + bean.getLogo(), (ImageView) holder.getView(R.id.iv_photo));
        holder.setSpannedText(HighlightUtils.highlightText(keyword, bean.getTitle(), highlightColor), R.id.tv_shop_name);
        LinearLayout ll = (LinearLayout) holder.getView(R.id.ll_activity_tag_container);
        bindActivityTags(ll, bean.getHuodong());
        holder.itemView.setOnClickListener(v -> {
            if (clickListener != null) {
                clickListener.onResult(position, bean);
            }
        });
        holder.setVisibility(TextUtils.isEmpty(bean.getTips_label()) ? View.GONE : View.VISIBLE, R.id.tv_tip_label);
        holder.setText(bean.getTips_label(), R.id.tv_tip_label);
        // The closing label shows only when yyst is exactly "0".
        holder.setVisibility("0".equals(bean.getYyst()) ? View.VISIBLE : View.GONE, R.id.tv_closing);
        SearchProductAdapter adapter = (SearchProductAdapter) holder.itemView.getTag();
        if (adapter != null) {
            adapter.clearItems();
            adapter.addItems(bean.getProducts());
            adapter.setExpanded(bean.isExpand());
            adapter.setHighlightText(keyword);
            adapter.notifyDataSetChanged();
            // Expanding or collapsing is written back into the shop bean, so the state survives
            // recycling and rebinding.
            adapter.setExpandListener(bean::setExpand);
            adapter.setClickListener(productClickListener);
        }
    }

    public void setHighlightColor(String color) {
        this.highlightColor = "#" + color;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setProductClickListener(IndexedResultCallback<SearchDataBean.ItemsBean.ProductsBean> productClickListener) {
        this.productClickListener = productClickListener;
    }

    @Override
    public int getItemCount() {
        // An empty list still reports one row, the empty placeholder.
        return super.getItemCount()==0 ? 1 :super.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        // Any row but the first is a shop; the first row is a shop only when items is not empty.
        if (position > 0) {
            return TYPE_SHOP;
        }
        if(position==0 && items.size()>0){
            return TYPE_SHOP;
        }
        return TYPE_EMPTY;
    }

    @Override
    public int getLayoutId(int viewType) {
        return viewType == TYPE_SHOP ? R.layout.list_item_search_layout : R.layout.custom_empty_view;
    }
}
