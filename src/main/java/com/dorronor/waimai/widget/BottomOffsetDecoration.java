/*
 * Adds a fixed gap under every RecyclerView row except the last one.
 */
package com.dorronor.waimai.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Leaves space below every row but the last, like LeftOffsetDecoration does on the left.
 */
public class BottomOffsetDecoration extends RecyclerView.ItemDecoration {

    private final int space;
    private final RecyclerView recyclerView;

    public BottomOffsetDecoration(int space, RecyclerView recyclerView) {
        this.space = space;
        this.recyclerView = recyclerView;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = recyclerView.getChildAdapterPosition(view);
        RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
        // The position comes from the RecyclerView given at construction, not from parent. When
        // there is no adapter, no row gets a gap. Example with 5 items: rows 0 to 3 get space and
        // row 4 gets 0.
        outRect.bottom = adapter != null && position < adapter.getItemCount() - 1 ? space : 0;
    }
}
