package com.dorronor.waimai.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Grid spacing: every cell but those in the first column is offset left by the space, and every
 * cell below the first row is offset down by it.
 */
public class TopLeftOffsetDecoration extends RecyclerView.ItemDecoration {

    private final int space;
    private final RecyclerView recyclerView;

    public TopLeftOffsetDecoration(int space, RecyclerView recyclerView) {
        this.space = space;
        this.recyclerView = recyclerView;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // The span count is read from the RecyclerView given at construction. Any manager other
        // than a GridLayoutManager counts as one column.
        int spanCount = recyclerView.getLayoutManager() instanceof GridLayoutManager
                ? ((GridLayoutManager) recyclerView.getLayoutManager()).getSpanCount() : 1;
        // A view with no adapter position keeps outRect as it was passed in.
        if (position == RecyclerView.NO_POSITION) return;
        // Assumes one span per item. With 3 spans, positions 0, 3 and 6 get no left gap, and
        // positions 0 to 2 get no top gap.
        outRect.left = position % spanCount == 0 ? 0 : space;
        outRect.top = position < spanCount ? 0 : space;
    }
}
