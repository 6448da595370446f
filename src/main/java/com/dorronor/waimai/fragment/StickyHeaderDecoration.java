/*
 * Draws section headers for a grouped RecyclerView of Goods and keeps the current group's header
 * pinned at the top. The adapter interface gives a group key and title per position; a key of "-1"
 * means no header, and an empty title suppresses one. getItemOffsets reserves headerHeight pixels
 * above each group's first item, onDraw paints in-flow headers into that space, and onDrawOver
 * paints the pinned header over the items and reports its title back through updateStickyTitle.
 */
package com.dorronor.waimai.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dorronor.waimai.model.Goods;
import com.shahuniao.waimai.R;

import java.util.ArrayList;
import java.util.List;

public class StickyHeaderDecoration extends RecyclerView.ItemDecoration {
    private StickyHeaderAdapter adapter;

    private static final String TAG = "t0";

    private Paint backgroundPaint;
    private TextPaint textPaint;
    /**
     * Read only by getItemOffsets for each item's title, so it must be index-aligned with the
     * adapter positions.
     */
    private List<Goods> goods = new ArrayList<>();
    /**
     * Header height, padding and the text size of 25 are raw pixels, not dp, so the header appears
     * smaller on denser screens.
     */
    private int headerHeight = 50;
    private int textPadding = 10;
    private Context context;

    public StickyHeaderDecoration(Context c, List<Goods> goods, StickyHeaderAdapter adapter) {
        this.context = c;
        this.goods = goods;
        this.adapter = adapter;

        Resources res = c.getResources();
        backgroundPaint = new Paint();
        backgroundPaint.setColor(res.getColor(R.color.black));

        textPaint = new TextPaint();
        textPaint.setColor(Color.WHITE);
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(25);
        textPaint.setTextAlign(Paint.Align.LEFT);
    }

    /**
     * A position starts a group when its key differs from the previous one; position 0 always
     * does. Example: keys A, A, B give true, false, true. getGroupKey must not return null here or
     * equals throws.
     */
    private boolean isFirstInGroup(int pos) {
        if (pos == 0) {
            return true;
        } else {
            String prevGroup = adapter.getGroupKey(pos - 1);
            String group = adapter.getGroupKey(pos);
            return !group.equals(prevGroup);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        // getChildAdapterPosition returns NO_POSITION (-1) for views being removed, and that value
        // goes to getGroupKey as is.
        int pos = parent.getChildAdapterPosition(view);
        String group = adapter.getGroupKey(pos);

        if (group.equals("-1")) {
            return;
        }

        if (pos == 0 || isFirstInGroup(pos)) {
            outRect.top = headerHeight;

            // An empty title takes the reserved space back, matching onDraw and onDrawOver, which
            // draw no header for empty titles.
            if (goods.get(pos).title.equals("")) {
                outRect.top=0;
            }
        } else {
            outRect.top = 0;
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View view = parent.getChildAt(i);

            int pos = parent.getChildAdapterPosition(view);
            String group = adapter.getGroupKey(pos);

            if (group.equals("-1")) {
                return;
            }

            String textLine = adapter.getTitle(pos).toUpperCase();
            if (textLine.equals("")) {
                c.drawRect(left, view.getTop(), right, view.getTop(), backgroundPaint);
                return;
            }

            if (pos == 0 || isFirstInGroup(pos)) {
                // The header fills the gap reserved by getItemOffsets, from headerHeight above the
                // item's top down to that top; the text baseline sits on the item's top edge.
                float top = view.getTop() - headerHeight;
                float bottom = view.getTop();

                c.drawRect(left, top, right, bottom, backgroundPaint);

                c.drawText(textLine, left, bottom, textPaint);
            }
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
        final int count = state.getItemCount();
        final int childCount = parent.getChildCount();
        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();

        // Tracks the last key seen in layout order so only the first visible child of each group
        // draws a header; starting at "-1" lets the first real group draw.
        String prevGroup = "-1";

        for (int layoutPos = 0; layoutPos < childCount; layoutPos++) {
            final View child = parent.getChildAt(layoutPos);
            final int adapterPos = parent.getChildAdapterPosition(child);
            String group = adapter.getGroupKey(adapterPos);

            if (group.equals("-1")) {
                prevGroup = group;
                continue;
            }
            if (!group.equals(prevGroup)) {
                prevGroup = group;
                String text =adapter.getTitle(adapterPos).toUpperCase();
                if (TextUtils.isEmpty(text)) {
                    continue;
                }

                int viewBottom = child.getBottom();
                // Keeps the baseline at headerHeight while the group's first child scrolls above
                // it, and follows the child once it is lower. Example: child top 120 gives 120;
                // child top -30 gives 50.
                float textY = Math.max(headerHeight, child.getTop());
                // the next group's header pushes this sticky header up
                if (adapterPos + 1 < count) {
                    String nextGroupId = adapter.getGroupKey(adapterPos + 1);
                    // When this child is the last of its group and its bottom rises above the
                    // baseline, the header is pushed up with it. Example: headerHeight 50, bottom
                    // 30 gives a header from -20 to 30, sliding it off as the next group arrives.
                    if (!nextGroupId.equals(group) && viewBottom < textY) {
                        textY = viewBottom;
                    }
                }


                // Only a header that sits below the child's top, i.e. pinned over scrolled
                // content, updates the sticky title; headers still in flow do not.
                if (child.getTop() < textY) {

                    adapter.updateStickyTitle(text);
                }
                c.drawRect(left, textY - headerHeight, right, textY, backgroundPaint);
                // Text is inset by twice textPadding from the left and raised by textPadding above
                // the header's bottom edge.
                c.drawText(text, left + textPadding * 2, textY - textPadding, textPaint);
            }
        }
    }


    /**
     * Implemented by the list adapter; all three methods take adapter positions, and getGroupKey
     * must return non-null for every position queried.
     */
    interface StickyHeaderAdapter {
        void updateStickyTitle(String title);

        String getTitle(int position);

        String getGroupKey(int position);
    }
}
