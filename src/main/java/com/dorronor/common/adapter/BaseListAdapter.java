/*
 * Keeps a list of items owned by the adapter for a RecyclerView. It inflates each row from the
 * layout id that a subclass returns for the view type, and it counts rows from the list size.
 * Subclasses bind the rows and read the three listener fields. Those fields stay null until a
 * setter is called, so subclasses must null-check them before use.
 */
package com.dorronor.common.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.callback.IndexedItemCallback;
import app.callback.IndexedResultCallback;
import app.callback.ResultCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表适配器的基类，使用{@link ViewHolder}
 */
public abstract class BaseListAdapter<T> extends RecyclerView.Adapter<ViewHolder> {
    /**
     * 上下文对象
     */
    protected final Context context;
    /**
     * 列表数据
     */
    protected final List<T> items;
    /**
     * 用于告诉布局填充器创建新界面
     */
    protected final LayoutInflater inflater;

    /**
     * 选择项的回调，点击的是哪个对象
     */
    protected ResultCallback<T> selectListener;

    /**
     * 项的点击事件，点击的是哪个坐标
     */
    protected IndexedResultCallback<T> clickListener;

    /**
     * 项长按事件回调
     */
    protected IndexedItemCallback<T> longClickListener;

    /**
     * Caches an inflater for the given context and starts with an empty list. The adapter owns
     * that list, so callers fill it through addItems and do not pass one in.
     */
    public BaseListAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        items = new ArrayList<>();
    }

    /**
     * Empties the list without notifying RecyclerView, so the caller must call a notify method
     * afterwards or stale rows stay on screen.
     */
    public void clearItems() {
        items.clear();
    }

    /** The list of items, as Kotlin subclasses read it (data). */
    public List<T> getData() {
        // Returns the live list rather than a copy, so changes made through it change what the
        // adapter shows.
        return items;
    }


    /**
     * Appends the items after the current ones and ignores null or empty input. Like clearItems,
     * it leaves the notify call to the caller.
     */
    public void addItems(List<T> items) {
        if (items == null || items.isEmpty()) {
            return;
        }

        this.items.addAll(items);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int layoutId = getLayoutId(viewType);

        // If inflating the subclass layout throws, the error is logged with the subclass name and
        // a bare TextView row is returned, so RecyclerView still receives a holder.
        try {
            View view = inflater.inflate(layoutId, parent, false);
            return new ViewHolder(view);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("CRASH", "onCreateViewHolder: " + getClass().getCanonicalName());
        }

        // 布局加载失败时用空的TextView占位
        return new ViewHolder(new TextView(context));
    }

    /**
     * 设置选择回调
     */
    public void setSelectListener(ResultCallback<T> selectListener) {
        this.selectListener = selectListener;
    }

    /**
     * 设置回调事件
     */
    public void setClickListener(IndexedResultCallback<T> clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * 设置长按事件回调
     */
    public void setLongClickListener(IndexedItemCallback<T> longClickListener) {
        this.longClickListener = longClickListener;
    }

    /**
     * 返回layout的资源ID
     *
     * @param viewType
     */
    @LayoutRes
    public abstract int getLayoutId(int viewType);

    @Override
    public int getItemCount() {
        return items.size();
    }
}
