/*
 * A ViewPager whose swipe paging stays off until setScanScroll(true) is called. The overridden
 * setCurrentItem and scrollTo only delegate to the superclass, so page changes made from code
 * still work.
 */
package com.dorronor.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class ScanViewPager extends ViewPager {
    private boolean scanEnabled = false;


    public ScanViewPager(Context context) {
        super(context);
    }

    public ScanViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        super.setCurrentItem(item, smoothScroll);
    }

    public void setScanScroll(boolean enable) {
        scanEnabled = enable;
    }


    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x, y);
    }

    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(item);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Returning false while paging is disabled leaves touches to the children instead of
        // starting a page drag.
        if (scanEnabled) {
            return super.onInterceptTouchEvent(event);
        } else {
            return false;
        }
    }


    /***
     * 禁止滑动时不处理触屏事件
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false lets the event go back up to the parent views.
        if (scanEnabled) {
            return super.onTouchEvent(event);
        } else {
            return false;
        }
    }


}
