/*
 * Lets callers add header and footer views around a list by wrapping whatever adapter is set in a
 * HeaderFooterAdapter. The header and footer methods forward to that wrapper and have no effect
 * until setAdapter has run.
 */
package com.dorronor.waimai.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dorronor.waimai.adapter.HeaderFooterAdapter;

/**
 * 可以添加 header 和 footer 的 RecyclerView
 */
public class RecommendWrapRecyclerView extends RecyclerView {

    /**
     * Null until setAdapter runs; getAdapter then returns this wrapper, not the caller's adapter.
     */
    private HeaderFooterAdapter wrapperAdapter;

    public RecommendWrapRecyclerView(Context context) {
        super(context);
    }

    /**
     * Calls made before setAdapter are dropped without notice, so set the adapter first.
     */
    public void addHeaderView(View view) {
        if (wrapperAdapter != null)
            wrapperAdapter.addHeaderView(view);
    }

    public void removeHeaderView(View view) {
        if (wrapperAdapter != null)
            wrapperAdapter.removeHeaderView(view);
    }

    public void addFooterView(View view) {
        if (wrapperAdapter != null) {
            wrapperAdapter.addFooterView(view);
        }
    }

    public void removeFooterView(View view) {
        if (wrapperAdapter != null) {
            wrapperAdapter.removeFooterView(view);
        }
    }

    public RecommendWrapRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecommendWrapRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Each call builds a fresh wrapper. Headers and footers added earlier stay with the old,
     * detached wrapper and must be added again after every setAdapter.
     */
    @Override
    public void setAdapter(Adapter adapter) {
        wrapperAdapter = new HeaderFooterAdapter(adapter);
        super.setAdapter(wrapperAdapter);
    }
}
