/*
 * Keeps the item list and click listener for a single-layout RecyclerView adapter:
 * onCreateViewHolder inflates the subclass's layout into a CachedViewHolder and onBindViewHolder
 * hands each position to onBindItem, where the subclass reads items and wires itemClickListener.
 */
package com.dorronor.common.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter with one item layout ({@link #getLayoutId()}) bound through {@link #onBindItem}.
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<CachedViewHolder> {

    protected final Context context;
    /**
     * Owned by the adapter; clearItems and addItems change it without notifying RecyclerView, so
     * callers follow them with a notify call.
     */
    protected final List<T> items = new ArrayList<>();
    protected OnItemClickListener itemClickListener;

    public BaseRecyclerAdapter(Context context) {
        this.context = context;
    }

    @LayoutRes
    public abstract int getLayoutId();

    public abstract void onBindItem(CachedViewHolder holder, int position);

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void clearItems() {
        items.clear();
    }

    public void addItems(List<T> data) {
        // A null list is ignored rather than clearing or failing.
        if (data != null) {
            items.addAll(data);
        }
    }

    @NonNull
    @Override
    public CachedViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false gives the row the parent's layout params
        // while leaving attachment to RecyclerView.
        View view = LayoutInflater.from(context).inflate(getLayoutId(), parent, false);
        return new CachedViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CachedViewHolder holder, int position) {
        onBindItem(holder, position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
