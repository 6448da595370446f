/*
 * Generic recycler adapter base that owns the item list, inflates a row layout chosen by
 * subclasses per view type, and forwards row taps to an optional listener with the item and its
 * position. Subclasses supply getLayoutId and bindItem. onBindViewHolder installs its click
 * handler on itemView before calling bindItem, so a subclass that sets its own listener on
 * itemView replaces it.
 */
package com.dorronor.waimai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorronor.common.adapter.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListAdapter<T> extends RecyclerView.Adapter<ViewHolder> {

    protected List<T> items;

    protected Context context;

    protected LayoutInflater inflater;

    private OnItemClickListener<T> itemClickListener;

    public BaseListAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        items = new ArrayList<>();
    }

    public abstract int getLayoutId(int viewType);

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int id = getLayoutId(viewType);
        // Passing parent with attach false applies the layout's XML layout params while leaving
        // attachment to RecyclerView.
        View view = inflater.inflate(id, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Unlike addItem and setItems this does not notify, so the caller must refresh the view after
     * adding.
     */
    public void addItems(List<T> items) {
        if (this.items == null) {
            return;
        }
        this.items.addAll(items);
    }

    public void addItem(T item) {
        if (this.items == null) {
            return;
        }
        items.add(item);
        notifyDataSetChanged();
    }

    public void clear() {
        items.clear();
        this.notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Nothing is bound for an empty list; the item and position are captured as finals for the
        // click handler.
        if (items.size() > 0) {
            final T item = items.get(position);
            final int order = position;
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(item, order);
                    }
                }
            });
            bindItem(holder, item, position);
        }
    }

    public abstract void bindItem(ViewHolder holder, T item, int position);

    /**
     * Copies the elements into the adapter's own list rather than keeping the caller's list, so
     * later changes to the argument are not seen.
     */
    public void setItems(List<T> items) {
        if (this.items == null) {
            return;
        }
        this.items.clear();
        this.items.addAll(items);
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setOnItemClickListener(OnItemClickListener<T> listener) {
        this.itemClickListener = listener;
    }

    public interface OnItemClickListener<T> {

        void onItemClick(T item, int position);
    }

}
