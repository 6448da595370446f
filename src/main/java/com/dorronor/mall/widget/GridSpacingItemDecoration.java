/*
 * Spaces RecyclerView grid items evenly. A dp gap is converted to pixels once, and the gap is
 * split between each item's left and right so that every column gets the same total horizontal
 * inset.
 */
package com.dorronor.mall.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Read again from the layout manager on every getItemOffsets call, so a span count change
     * takes effect on the next layout pass.
     */
    private int spanCount;
    private int spacing;
    private boolean includeEdge;

    public GridSpacingItemDecoration(Context context, int spacing, boolean includeEdge) {

        // The spacing argument is in dp and is stored in pixels for the current screen density.
        this.spacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                spacing, context.getResources().getDisplayMetrics());
        this.includeEdge = includeEdge;

    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (parent.getLayoutManager() instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
        } else if (parent.getLayoutManager() instanceof StaggeredGridLayoutManager) {
            spanCount = ((StaggeredGridLayoutManager) parent.getLayoutManager()).getSpanCount();
        }
        int column = position % spanCount;
        if (includeEdge) {
            // With spacing 30 and 3 spans, columns 0, 1 and 2 get left/right insets of 30/10,
            // 20/20 and 10/30. Every column totals 40, the outer edges get 30 and each inner gap
            // gets 10+20=30.
            outRect.left = spacing - column * spacing / spanCount;
            outRect.right = (column + 1) * spacing / spanCount;
            // With edges, only the first row gets a top inset; every row gets a bottom one.
            if (position < spanCount) {
                outRect.top = spacing;
            }
            outRect.bottom = spacing;
        } else {

            // With spacing 30 and 3 spans, columns 0, 1 and 2 get 0/20, 10/10 and 20/0. The outer
            // edges stay flush and each inner gap is 20+10=30.
            outRect.left = column * spacing / spanCount;
            outRect.right = spacing - (column + 1) * spacing / spanCount;
            // Without edges, the gap between rows is a top inset on every row after the first.
            if (position >= spanCount) {
                outRect.top = spacing;
            }

        }
    }
}
