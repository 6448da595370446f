/*
 * Draws page dots for a MagicIndicator. onMeasure sizes the row from circleCount, radius and
 * spacing. onDraw paints every dot in the normal colour, then paints one dot in the selected
 * colour on top of them. The page callbacks update currentIndex and scrollOffset and then
 * invalidate. The selected dot sits at currentIndex plus the offset, so during a drag it slides
 * between two dots. setCircleCount does not relayout, so notifyDataSetChanged must follow it for
 * the new width to apply.
 */
package com.dorronor.waimai.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import net.lucode.hackware.magicindicator.abs.IPagerNavigator;

/**
 * A row of dots for a MagicIndicator: one dot per page, the current page's dot in the selected
 * colour. With follow-touch on, the selection moves while the page is dragged.
 */
public class CircleNavigator extends View implements IPagerNavigator {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int circleCount;
    private int normalCircleColor = Color.LTGRAY;
    private int selectedCircleColor = Color.DKGRAY;
    private int currentIndex;
    private float scrollOffset;
    private boolean followTouch = true;
    private final int radius;
    private final int spacing;

    public CircleNavigator(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        // Converts 3dp and 8dp to pixels and truncates them: at density 2 this gives a radius of 6
        // and a gap of 16.
        radius = (int) (3 * density);
        spacing = (int) (8 * density);
    }

    /**
     * When this is off, dragging never moves the dot; only onPageSelected does, and onDraw ignores
     * any stored offset.
     */
    public void setFollowTouch(boolean followTouch) {
        this.followTouch = followTouch;
    }

    public void setNormalCircleColor(int color) {
        normalCircleColor = color;
        invalidate();
    }

    public void setSelectedCircleColor(int color) {
        selectedCircleColor = color;
        invalidate();
    }

    public void setCircleCount(int count) {
        circleCount = count;
    }

    public int getCircleCount() {
        return circleCount;
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Example: 4 dots at density 2 give 4*12 + 3*16 = 96 px plus padding. The max call keeps a
        // count of zero from adding a negative gap.
        int width = circleCount * radius * 2 + Math.max(0, circleCount - 1) * spacing + getPaddingLeft() + getPaddingRight();
        int height = radius * 2 + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (circleCount <= 0) return;
        int total = circleCount * radius * 2 + (circleCount - 1) * spacing;
        // Centres the whole row in the view's width; startX is the centre of the first dot.
        float startX = (getWidth() - total) / 2f + radius;
        float cy = getHeight() / 2f;
        paint.setColor(normalCircleColor);
        for (int i = 0; i < circleCount; i++) {
            canvas.drawCircle(startX + i * (radius * 2 + spacing), cy, radius, paint);
        }
        paint.setColor(selectedCircleColor);
        // A fractional index draws the dot between two positions: index 1 with offset 0.5 lands
        // halfway between dots 1 and 2.
        float selected = currentIndex + (followTouch ? scrollOffset : 0);
        canvas.drawCircle(startX + selected * (radius * 2 + spacing), cy, radius, paint);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (followTouch && circleCount > 0) {
            // A position past the last dot is clamped onto it. On the last dot the offset is
            // dropped, so the selection cannot slide beyond the end of the row.
            currentIndex = Math.min(position, circleCount - 1);
            scrollOffset = currentIndex < circleCount - 1 ? positionOffset : 0;
            invalidate();
        }
    }

    @Override
    public void onPageSelected(int position) {
        // Clamps the position into 0..count-1, or sets 0 when there are no dots. It clears the
        // offset so the dot rests exactly on the page.
        currentIndex = circleCount > 0 ? Math.max(0, Math.min(position, circleCount - 1)) : 0;
        scrollOffset = 0;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onAttachToMagicIndicator() {
    }

    @Override
    public void onDetachFromMagicIndicator() {
    }

    @Override
    public void notifyDataSetChanged() {
        // Pulls the index back when the count has shrunk: index 5 with 3 dots becomes 2. It then
        // remeasures, because the width depends on the count.
        if (currentIndex >= circleCount) {
            currentIndex = Math.max(0, circleCount - 1);
        }
        scrollOffset = 0;
        requestLayout();
        invalidate();
    }
}
