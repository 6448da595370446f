/*
 * Draws light grey horizontal divider lines between rows of a RecyclerView laid out by a
 * GridLayoutManager; with any other layout manager nothing is drawn. onDraw walks the attached
 * children and draws a line across the top of each child whose adapter position is a nonzero
 * multiple of the span count, inset 32 pixels from both sides.
 */
package com.dorronor.waimai.listener.decoration;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class GridDividerDecoration extends RecyclerView.ItemDecoration {
    private Paint dividerPaint;
    public GridDividerDecoration() {
        dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dividerPaint.setDither(true);
        dividerPaint.setTextSize(3);
        dividerPaint.setColor(Color.parseColor("#E0E0E0"));
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();

        if (layoutManager instanceof GridLayoutManager) {
            int spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
            // The loop bound comes from the adapter's item count while getChildAt covers only
            // attached children; indexes past those return null and are skipped below.
            int childCount = parent.getAdapter().getItemCount();
            super.onDraw(canvas, parent, state);
            if (childCount == 0 || childCount < 0) {
                return;
            }
            int totalHeight = 0;
            int height = 0;
            // one divider line below each full row
            for (int i = 0; i <= childCount; i++) {
                View child = parent.getChildAt(i);
                if (child == null) {
                    continue;
                }
                int position = parent.getChildAdapterPosition(child);
                // Example: span 3, positions 3, 6 and 9 start rows two, three and four, so a line
                // is drawn at each of their tops; excluding position 0 keeps a line off the top of
                // the first row.
                if (position % spanCount == 0 && position > 0) {
                    height = child.getHeight();
                    totalHeight += height;
                    // Lines sit at the top of the first child of each following row, so they move
                    // with scrolling; the 32 px side inset is fixed.
                    canvas.drawLine(32, child.getTop(), parent.getWidth() - 32, child.getTop(), dividerPaint);
                }
            }
        }
    }
}
