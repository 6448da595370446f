package com.dorronor.waimai.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Row spacing for a horizontal list: every item but the first is offset left by the space.
 */
public class LeftOffsetDecoration extends RecyclerView.ItemDecoration {

    private final int space;
    private final RecyclerView recyclerView;

    public LeftOffsetDecoration(int space, RecyclerView recyclerView) {
        this.space = space;
        this.recyclerView = recyclerView;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = recyclerView.getChildAdapterPosition(view);
        // Position 0 gets no gap, so gaps lie only between items; NO_POSITION (-1) gets none
        // either.
        outRect.left = position > 0 ? space : 0;
    }
}
