/*
 * A RecyclerView adapter for lists whose rows all use one layout. The constructor copies the
 * items, each holder is inflated from layoutId, and onBindViewHolder hands the holder and its item
 * to the subclass's bindItem. ItemViewHolder caches the views found by id, so binds after the
 * first one skip findViewById.
 */
package com.dorronor.common.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A one-layout list adapter over a list of items: each row inflates the given layout and is bound
 * by bindItem with its item.
 */
public abstract class BaseAdapter2<T> extends RecyclerView.Adapter<BaseAdapter2.ItemViewHolder> {

    protected final Context context;
    protected final List<T> items;
    private final int layoutId;

    public BaseAdapter2(Context context, List<T> list, int layoutId) {
        this.context = context;
        // The list is copied, so later changes to the caller's list do not show up in the adapter;
        // null gives an empty list.
        this.items = list == null ? new ArrayList<>() : new ArrayList<>(list);
        this.layoutId = layoutId;
    }

    public abstract void bindItem(ItemViewHolder holder, T data);

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated against the parent for its layout params but not attached, since RecyclerView
        // adds the row itself.
        return new ItemViewHolder(LayoutInflater.from(context).inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        bindItem(holder, items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /** A row's holder, with its views looked up once by id. */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        private final SparseArray<View> views = new SparseArray<>();

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        @SuppressWarnings("unchecked")
        public <V extends View> V getView(int id) {
            View view = views.get(id);
            if (view == null) {
                view = itemView.findViewById(id);
                views.put(id, view);
            }
            return (V) view;
        }

        /**
         * Only for ids that are TextViews or subclasses of TextView.
         */
        public void setText(int id, CharSequence text) {
            ((TextView) getView(id)).setText(text);
        }

        public void setVisibility(int id, int visibility) {
            getView(id).setVisibility(visibility);
        }
    }
}
