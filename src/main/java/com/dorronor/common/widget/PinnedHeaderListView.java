/*
 * Registers itself as the ListView's real scroll listener and keeps the caller's one in
 * outerListener; each onScroll forwards the event, picks the section of the first visible row,
 * builds and lays out that header by hand and computes headerOffset. dispatchDraw then paints the
 * header over the children at that offset.
 */
package com.dorronor.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A ListView over a SectionListAdapter that keeps the header of the top section drawn at the top,
 * pushed up by the next section's header as it arrives. Scroll listeners set by callers still get
 * every event.
 */
public class PinnedHeaderListView extends ListView implements AbsListView.OnScrollListener {

    private OnScrollListener outerListener;
    private SectionListAdapter sectionAdapter;
    private View header;
    /**
     * -1 means no header has been built for the current adapter.
     */
    private int headerSection = -1;
    /**
     * Zero or negative: how far the pinned header is moved up.
     */
    private float headerOffset;

    public PinnedHeaderListView(Context context) {
        super(context);
        // Calls the base setter directly, since the override only stores the caller's listener.
        super.setOnScrollListener(this);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnScrollListener(this);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        sectionAdapter = adapter instanceof SectionListAdapter ? (SectionListAdapter) adapter : null;
        // Reset so a header from the previous adapter is never drawn.
        header = null;
        headerSection = -1;
        super.setAdapter(adapter);
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        outerListener = l;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (outerListener != null) {
            outerListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (outerListener != null) {
            outerListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
        if (sectionAdapter == null || sectionAdapter.getCount() == 0 || visibleItemCount == 0) {
            header = null;
            return;
        }
        int section = sectionAdapter.getSectionForPosition(firstVisibleItem);
        if (section != headerSection || header == null) {
            header = sectionAdapter.getSectionHeaderView(section, section == headerSection ? header : null, this);
            headerSection = section;
            // The header is not a child of the list, so it is measured at the list's exact width
            // and its natural height and laid out by hand.
            int widthSpec = MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY);
            int heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            header.measure(widthSpec, heightSpec);
            header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
        }
        headerOffset = 0;
        // The next visible header pushes the pinned one up.
        for (int i = 1; i < visibleItemCount; i++) {
            if (sectionAdapter.isSectionHeader(firstVisibleItem + i)) {
                View next = getChildAt(i);
                // E.g. header height 40 and the next header's row top at 25 give offset -15,
                // drawing the pinned header 15 px higher.
                if (next != null && next.getTop() < header.getMeasuredHeight()) {
                    headerOffset = next.getTop() - header.getMeasuredHeight();
                }
                // Only the first following header counts.
                break;
            }
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Drawing after the children keeps the header on top of the rows.
        if (header != null && sectionAdapter != null && getFirstVisiblePosition() >= 0) {
            int save = canvas.save();
            canvas.translate(0, headerOffset);
            // The clip applies after the shift, so it bounds the header's own area.
            canvas.clipRect(0, 0, getWidth(), header.getMeasuredHeight());
            header.draw(canvas);
            canvas.restoreToCount(save);
        }
    }
}
