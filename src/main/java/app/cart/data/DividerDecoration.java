/*
 * Draws a solid bar of fixed height under each list row except the last. getItemOffsets reserves
 * the space and onDraw paints it, and both decide through isLast, so the reserved gaps and the
 * bars always match. Instances come only from Builder. If no colour is set, the paint colour is 0,
 * which is transparent.
 */
package app.cart.data;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A list divider: a gap of the given height under every item but the last, painted in the given colour.
 */
public class DividerDecoration extends RecyclerView.ItemDecoration {

    private final int height;
    private final Paint paint = new Paint();

    private DividerDecoration(int height, int color) {
        this.height = height;
        paint.setColor(color);
    }

    /**
     * This is also true for a view with no adapter position or when there is no adapter, so such
     * views get no gap. With 5 items, position 4 counts as last because 4 >= 5 - 1.
     */
    private boolean isLast(RecyclerView parent, View view) {
        int pos = parent.getChildAdapterPosition(view);
        RecyclerView.Adapter<?> adapter = parent.getAdapter();
        return pos == RecyclerView.NO_POSITION || adapter == null || pos >= adapter.getItemCount() - 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, isLast(parent, view) ? 0 : height);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (isLast(parent, child)) continue;
            // The bar spans the list's width inside its left and right padding. It starts at the
            // child's bottom edge and fills the gap that getItemOffsets reserved.
            c.drawRect(parent.getPaddingLeft(), child.getBottom(), parent.getWidth() - parent.getPaddingRight(),
                    child.getBottom() + height, paint);
        }
    }

    public static class Builder {
        private final Context context;
        private int height;
        private int color;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Reads the resource right away with the Builder's context; a later call overwrites an
         * earlier one.
         */
        public Builder heightRes(int resource) {
            height = context.getResources().getDimensionPixelSize(resource);
            return this;
        }

        public Builder colorRes(int resource) {
            color = ContextCompat.getColor(context, resource);
            return this;
        }

        public DividerDecoration build() {
            return new DividerDecoration(height, color);
        }
    }
}
