/*
 * A NestedScrollView that lets its nested-scrolling parent take positive dy first, then scrolls
 * itself while its scroll position is below interceptHeight, and leaves what is left to the child.
 * It keeps its default touch interception only while both its scroll position and the touch are
 * above that height; otherwise the child gets the events. interceptHeight starts at 0, so neither
 * happens until setInterceptHeight is called.
 */
package com.dorronor.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.core.widget.NestedScrollView;

public class NestedScrollViewIntercept extends NestedScrollView {

    public static final String TAG = NestedScrollViewIntercept.class.getSimpleName();

    private int interceptHeight;

    public NestedScrollViewIntercept(@NonNull Context context) {
        super(context);
        initTouchSlop();
    }


    public NestedScrollViewIntercept(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initTouchSlop();
    }

    public NestedScrollViewIntercept(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initTouchSlop();
    }


    private void initTouchSlop() {
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    /**
     * 滑动的最小距离
     */
    private int touchSlop;
    private boolean dragging;
    /**
     * 按下的坐标
     */
    private float downX, downY;
    /**
     * 按下的时间
     */
    private long downTime;


    @Override
    public void onNestedPreScroll(@NonNull View target, int dx, int dy, @NonNull int[] consumed, int type) {
        // Only positive dy is handled before the child; negative dy is left to the child and the
        // default nested handling.
        if (dy > 0) {
            dispatchNestedPreScroll(dx, dy, consumed, null, type);
            if (type == ViewCompat.TYPE_TOUCH) {  // 用户触摸滑动时，先分发给父布局，未到拦截高度前再滚动自己
                int oldScrollY = getScrollY();
                if (oldScrollY < interceptHeight) {
                    // Example: interceptHeight 300, scrollY 280, dy 50, parent took 10:
                    // scrollBy(0, 40) gives scrollY 320, past the limit, and consumed[1] becomes
                    // 50, so the child scrolls nothing. The actual change in scrollY is added, not
                    // the request, so a clamp at the content end is reported correctly.
                    scrollBy(0, dy - consumed[1]);
                    consumed[1] += getScrollY() - oldScrollY;  // 获取自己已经滚动的距离
                }
            }
        }
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean inTerProduce = super.onInterceptTouchEvent(ev);
        // super runs first so its drag tracking sees every event, but its answer is used only in
        // the band above interceptHeight.
        if (getScrollY() < interceptHeight && ev.getY() < interceptHeight) {
            return inTerProduce;
        }
        return false;


    }


    @Override
    public boolean onNestedPreFling(View target, float velocityX, float velocityY) {
        // The parent's answer alone decides; this view never claims the fling at this stage.
        return dispatchNestedPreFling(velocityX, velocityY);
    }

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
        // Older callback without a type: same steps as above, but it runs for touch and fling
        // alike.
        if (dy > 0) {
            dispatchNestedPreScroll(dx, dy, consumed, null);
            int oldScrollY = getScrollY();
            if (oldScrollY < interceptHeight) {
                scrollBy(0, dy - consumed[1]);
                consumed[1] += getScrollY() - oldScrollY;  // 获取自己已经滚动的距离
            }
        }


    }

    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        super.onNestedScroll(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);
        Log.e(TAG, "onNestedScroll: " + dyConsumed);
    }


    /**
     * Value in pixels, used both as a scroll position and as a touch y within the view.
     */
    public void setInterceptHeight(int interceptHeight) {
        this.interceptHeight = interceptHeight;
    }
}
