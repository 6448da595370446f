/*
 * A ViewPager whose height follows the content of the view registered for the current page.
 * addPageView stores pages by id. onMeasure measures the current page's view without a height
 * limit, keeps that height in pageHeight, and measures the pager at exactly that height.
 * setCurrentPage changes only the height, not the shown item.
 */
package com.dorronor.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class WrapHeightViewPager extends ViewPager {

    private int currentPage;//当前页卡id
    private int pageHeight = 0;
    /**
     * Ids are checked against size() as a bound, so they are expected to run from 0 upward. An id
     * with no entry simply finds no view.
     */
    private HashMap<Integer, View> pageViews = new LinkedHashMap<>();
    private boolean scrollable = true;

    public WrapHeightViewPager(Context context) {
        super(context);
    }

    public WrapHeightViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isScrollable() {
        return scrollable;
    }

    public void setScrollble(boolean scrollable) {
        this.scrollable = scrollable;
    }

    public void setCurrentPage(int page) {//设置当前页卡id并重新设定高度
        this.currentPage = page;
        LinearLayout.LayoutParams layoutParams = null;
        if (pageViews.size() > page) {
            // The cast requires the parent to be a LinearLayout. pageHeight still holds the height
            // from the last measure here. setLayoutParams requests a new layout, and onMeasure
            // then recomputes the height for the new page.
            layoutParams = (LinearLayout.LayoutParams) getLayoutParams();
            if (layoutParams == null) {
                layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, pageHeight);
            } else {
                layoutParams.height = pageHeight;
            }
            setLayoutParams(layoutParams);
        }
    }

    /**
     * 添加某页卡
     *
     * @param tb   页卡视图
     * @param page 页卡id
     */
    public void addPageView(View tb, int page) {
        pageViews.put(page, tb);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View tb;
        // If no view is found, pageHeight keeps its previous value, which is 0 before any page has
        // been measured.
        if (pageViews.size() > currentPage) {
            tb = pageViews.get(currentPage);
            if (tb != null) {
                tb.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                pageHeight = tb.getMeasuredHeight();
            }
        }

        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(pageHeight, MeasureSpec.EXACTLY));

    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        if (!this.scrollable) {
            return false;
        }
        return super.onInterceptTouchEvent(motionEvent);
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // Touches are swallowed when scrolling is off, and onInterceptTouchEvent does not
        // intercept then, so they only reach here if no child took them.
        if (!this.scrollable) {
            return true;
        }
        return super.onTouchEvent(motionEvent);
    }
}
