/*
 * Measures tag views that wrap into rows, and can cap the measured height at a number of rows.
 * onMeasure first hides each tag wrapper whose inner tag view is GONE. It then measures the
 * remaining children left to right, starts a new row whenever the next child would pass the width
 * inside the padding, and adds up the row heights. setMaxLine stores the row cap and requests a
 * layout, so onMeasure runs again with the new cap.
 */
package com.dorronor.waimai.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.zhy.view.flowlayout.TagFlowLayout;
import com.zhy.view.flowlayout.TagView;

/**
 * 扩展标签流式布局提供限制标签最大显示行数的能力
 */
public class MaxLineTagFlowLayout extends TagFlowLayout {

    public MaxLineTagFlowLayout(Context context) {
        super(context);
    }

    public MaxLineTagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MaxLineTagFlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Row cap for the measured height; the default of -1, or any negative value, means no cap, and
     * 0 clamps the content height to 0.
     */
    private int maxLine = -1;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //当标签不显示的时候使布局隐藏
        int childCount = getChildCount();
        // Each child is cast to TagView, so all children are expected to be tag wrappers; a
        // wrapper hidden here is then skipped by the measuring loop and takes up no space.
        for (int i = 0; i < childCount; i++) {
            final TagView layout = (TagView) getChildAt(i);
            if(layout.getVisibility() != GONE && layout.getTagView().getVisibility() == GONE) {
                layout.setVisibility(GONE);
            }
        }

        int specWidth = MeasureSpec.getSize(widthMeasureSpec);
        int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int specHeight = MeasureSpec.getSize(heightMeasureSpec);
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);

        int width = 0;
        int height = 0;

        int lineWidth = 0;
        int lineHeight = 0;

        int childCount1 = getChildCount();
        for (int i = 0; i < childCount1; i++) {
            View child = getChildAt(i);
            // A GONE child is skipped, but if it is the last child the open row must still be
            // closed here, because the closing step at the bottom of the loop is never reached for
            // it.
            if (child.getVisibility() == View.GONE) {
                if (i == childCount1 - 1) {
                    width = Math.max(lineWidth, width);
                    height += lineHeight;
                }
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();

            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;

            // Wrap check: with a width spec of 300, padding 10 on each side, a row already 250
            // wide and a 50 wide child, 300 > 280, so the child starts a new row and the finished
            // row's height is added.
            if (lineWidth + childWidth > specWidth - getPaddingLeft() - getPaddingRight()) {
                width = Math.max(width, lineWidth); // 取最大的
                lineWidth = childWidth; // 重新开启新行，开始记录
                height += lineHeight;
                lineHeight = childHeight;
            } else // 叠加行宽
            {
                lineWidth += childWidth;
                lineHeight = Math.max(lineHeight, childHeight);// 取最大的
            }
            // 最后一个控件
            if (i == childCount1 - 1) {
                // The final row is only added when the last child is reached, so its height is
                // counted exactly once.
                width = Math.max(lineWidth, width);
                height += lineHeight;
            }

        }
        // The cap uses the height of the last measured row for every row: rows 40 high with
        // maxLine 2 and three rows (120) give a height of 80.
        if (maxLine >= 0 && height > (lineHeight * maxLine)) {
            height = (lineHeight * maxLine);
        }

        // An EXACTLY spec is reported as given; AT_MOST and UNSPECIFIED both get the content size
        // plus padding.
        setMeasuredDimension(
                modeWidth == MeasureSpec.EXACTLY ? specWidth : width + getPaddingLeft() + getPaddingRight(),
                modeHeight == MeasureSpec.EXACTLY ? specHeight : height + getPaddingTop() + getPaddingBottom()
        );

    }

    /**
     * requestLayout makes onMeasure run again so the new cap takes effect.
     */
    public void setMaxLine(int maxLine) {
        this.maxLine = maxLine;
        requestLayout();
    }
}
