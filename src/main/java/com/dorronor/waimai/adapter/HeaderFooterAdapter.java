/*
 * Wraps another RecyclerView adapter and places header views before its rows and footer views
 * after them. Positions run through the headers first, then the inner rows, then the footers.
 * getItemViewType returns the position itself, so onCreateViewHolder can tell which of the three
 * groups a row falls in. Headers and footers are plain views wrapped in holders and never bound;
 * inner rows are created and bound by the wrapped adapter with the header offset removed.
 */
package com.dorronor.waimai.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * 用于给外部的Adapter添加头部或者底部
 */
public class HeaderFooterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private RecyclerView.Adapter innerAdapter;
    ArrayList<View> headers;
    ArrayList<View> footers;

    public HeaderFooterAdapter(RecyclerView.Adapter adapter) {
        innerAdapter = adapter;
        headers = new ArrayList<View>();
        footers = new ArrayList<View>();
    }

    /**
     * Anonymous subclass because RecyclerView.ViewHolder is abstract.
     */
    private RecyclerView.ViewHolder createHolder(View view) {
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final int headerCount = getHeaderCount();
        // viewType is the adapter position. With 2 headers and 3 inner rows, type 4 is inner row
        // 2, and type 6 gives 6-2-3, which is footer 1.
        if (viewType < headerCount) {
            return createHolder(headers.get(viewType));
        }
        int innerItemCount = 0;
        int innerItemPos = viewType - headerCount;
        if (null != innerAdapter) {
            innerItemCount = innerAdapter.getItemCount();
            if (innerItemPos < innerItemCount) {
                return innerAdapter.onCreateViewHolder(parent,
                        innerAdapter.getItemViewType(innerItemPos));
            }
        }
        return createHolder(footers.get(innerItemPos - innerItemCount));
    }

    /**
     * 底部View添加
     */
    public void addFooterView(View view) {
        // Adding a view that is already present is ignored, so each view appears at most once.
        if (!footers.contains(view)) {
            footers.add(view);
            notifyDataSetChanged();
        }
    }

    /**
     * 头部View添加
     */
    public void addHeaderView(View view) {
        if (!headers.contains(view)) {
            headers.add(view);
            notifyDataSetChanged();
        }
    }

    public int getHeaderCount() {
        return headers.size();
    }

    /**
     * 底部View移除
     */
    public void removeFooterView(View view) {
        if (footers.contains(view)) {
            footers.remove(view);
            notifyDataSetChanged();
        }
    }

    /**
     * 头部View移除
     */
    public void removeHeaderView(View view) {
        if (headers.contains(view)) {
            headers.remove(view);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return innerAdapter.getItemCount() + headers.size() + footers.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final int headerCount = getHeaderCount();
        // Header views are shown as given, and footers fall through the check below, so nothing is
        // bound to either.
        if (position < headerCount) {
            return;
        }
        int innerItemPos = position - headerCount;
        if (null != innerAdapter && innerItemPos < innerAdapter.getItemCount()) {
            innerAdapter.onBindViewHolder(holder, innerItemPos);
        }
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }
}
