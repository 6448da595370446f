/*
 * Looks up views under one root and caches them by id, so repeated findView calls skip
 * findViewById.
 */
package com.dorronor.common.dialog;

import android.util.SparseArray;
import android.view.View;

import androidx.annotation.IdRes;

public class DialogViewHolder {

    private final SparseArray<View> views;
    private final View itemView;


    private DialogViewHolder(View view) {
        this.views = new SparseArray<>();
        this.itemView = view;
    }


    public static DialogViewHolder of(View v) {
        return new DialogViewHolder(v);
    }


    /**
     * A missing id is cached as null, which reads as a miss, so it is searched again on each call.
     */
    public <T extends View> T findView(int viewId) {
        View v = views.get(viewId);
        if (v == null) {
            v = itemView.findViewById(viewId);
            this.views.append(viewId, v);
        }
        // Unchecked cast: asking for the wrong view type throws ClassCastException at the caller's
        // assignment.
        return (T) v;
    }

    public void setClickListener(@IdRes int viewId, View.OnClickListener listener) {
        View v = findView(viewId);
        v.setOnClickListener(listener);
    }


}
