/*
 * Wraps one list row's view and looks up its child views by id. Each view it finds is cached in a
 * SparseArray, so later lookups skip findViewById. Every alias and setter goes through getView and
 * shares that cache. The text setters cast the found view to TextView, while the visibility and
 * click setters work on any View.
 */
package com.dorronor.common.adapter;

import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Holder of {@link BaseListAdapter}: finds views by id once and caches them, with small setters.
 */
public class ViewHolder extends RecyclerView.ViewHolder {

    private final SparseArray<View> views = new SparseArray<>();

    public ViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    /**
     * The cast is unchecked, so a wrong T fails with ClassCastException only where the caller
     * stores the result. A miss is not cached: an id absent now is searched again on the next
     * call, which returns null.
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T getView(@IdRes int id) {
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
        return getView(id);
    }

    public <T extends View> T findViewById(@IdRes int id) {
        return getView(id);
    }

    /**
     * The id must name a TextView inside itemView; otherwise the cast or the call fails.
     */
    public void setText(CharSequence text, @IdRes int id) {
        ((TextView) getView(id)).setText(text);
    }

    public void setText(@StringRes int resId, @IdRes int id) {
        ((TextView) getView(id)).setText(resId);
    }

    public void setTextRes(@StringRes int resId, @IdRes int id) {
        setText(resId, id);
    }

    public void setSpannedText(CharSequence text, @IdRes int id) {
        setText(text, id);
    }

    public void setSpannableText(CharSequence text, @IdRes int id) {
        setText(text, id);
    }

    public void setVisibility(int visibility, @IdRes int id) {
        getView(id).setVisibility(visibility);
    }

    public void setOnClickListener(@IdRes int id, View.OnClickListener listener) {
        getView(id).setOnClickListener(listener);
    }

    public void setClickListener(@IdRes int id, View.OnClickListener listener) {
        setOnClickListener(id, listener);
    }
}
