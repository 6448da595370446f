package com.dorronor.common.widget;

import android.view.View;

import androidx.annotation.NonNull;

import com.dorronor.common.adapter.ViewHolder;

/**
 * Holder of {@link BaseRecyclerAdapter} that caches its views by id: the same holder as
 * {@link ViewHolder}, whose lookups and setters it shares.
 */
public class CachedViewHolder extends ViewHolder {

    /**
     * Adds nothing; it exists so BaseRecyclerAdapter is typed to its own holder class.
     */
    public CachedViewHolder(@NonNull View itemView) {
        super(itemView);
    }
}
