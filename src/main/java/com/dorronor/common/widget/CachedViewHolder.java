package com.dorronor.common.widget;

import android.util.SparseArray;
import android.view.View;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Holder of {@link BaseRecyclerAdapter} that caches its views by id.
 */
public class CachedViewHolder extends RecyclerView.ViewHolder {

    private final SparseArray<View> views = new SparseArray<>();

    public CachedViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findViewById(@IdRes int id) {
        View v = views.get(id);
        if (v == null) {
            v = itemView.findViewById(id);
            if (v != null) {
                views.put(id, v);
            }
        }
        return (T) v;
    }

    public <T extends View> T findView(@IdRes int id) {
        return findViewById(id);
    }
}
