/*
 * A NestedScrollView that, during nested scrolling, scrolls itself first until its scroll position
 * reaches interceptHeight and only then lets the nested child scroll. The view registers itself as
 * its own OnScrollChangeListener in every constructor. That listener snaps the position back to
 * interceptHeight when a forward scroll reaches or passes it, then forwards each change to the
 * listeners added through addScrollListener. Both fling callbacks return false, so flings are left
 * to the child.
 */
package com.dorronor.mall.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import java.util.ArrayList;
import java.util.List;

public class SuperNestedScrollView extends NestedScrollView implements NestedScrollView.OnScrollChangeListener {
    public static final String TAG = SuperNestedScrollView.class.getSimpleName();
    /**
     * Scroll offset in pixels at which this view stops scrolling forward. It is 0 until
     * setInterceptHeight is called.
     */
    private int interceptHeight;
    private View stickyView1;
    private View stickyView2;
    private View stickyView3;
    private View stickyView4;
    private View stickyView5;

    private List<NestedScrollView.OnScrollChangeListener> scrollListeners = new ArrayList<>();
    boolean scrollStopped = false;

    @Override
    public void onNestedPreScroll(@NonNull View target, int dx, int dy, @NonNull int[] consumed, int type) {
        final int oldScrollY = getScrollY();
        Log.d(TAG, "onNestedPreScroll2: oldScrollY = " + oldScrollY);
        Log.d(TAG, "onNestedPreScroll2: getScrollY() = " + getScrollY() + " mInterceptHeight = " + interceptHeight + " dy:" + dy);
        // 向上滚动且尚未超过拦截高度时，由自身先消费滚动，最多滚到拦截高度
        if (dy > 0 && oldScrollY <= interceptHeight) {
            float f = interceptHeight - oldScrollY;
            Log.d(TAG, "onNestedPreScroll2: 计算前的dy = " + dy + " 计算前的差值 = " + f);
            // Clamps dy so this view stops exactly at interceptHeight. With interceptHeight 300,
            // scrollY 250 and dy 80, the gap is 50, so dy becomes 50, consumed[1] is 50 and the
            // child gets the remaining 30.
            dy = (dy > f) ? (int) f : dy;
            Log.d(TAG, "onNestedPreScroll2: 计算后的dy = " + dy + " 计算后的差值 = " + f);
            scrollBy(0, dy);
            // The consumed amount is measured from the actual position change, because scrollBy
            // stops at the end of the scroll range.
            int scrollY = getScrollY() - oldScrollY;
            Log.d(TAG, "onNestedPreScroll2: scrollDy = " + scrollY);
            // Horizontal movement is never consumed here.
            consumed[0] = 0;
            Log.d(TAG, "onNestedPreScroll2: 修正的dy = " + dy);
            consumed[1] = scrollY;
        }
        Log.e(TAG, "onNestedPreScroll2->height:" + interceptHeight + ",dy:" + dy + ",scrollY:" + getScrollY());
    }

    public SuperNestedScrollView(@NonNull Context context) {
        super(context);
        setOnScrollChangeListener(this);
    }

    public SuperNestedScrollView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOnScrollChangeListener(this);
    }

    public SuperNestedScrollView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOnScrollChangeListener(this);
    }


    /**
     * 添加额外的滚动监听，自身已占用setOnScrollChangeListener
     */
    public void addScrollListener(NestedScrollView.OnScrollChangeListener listener) {
        // Duplicate registrations are ignored, so each listener is called once per change, in the
        // order it was added.
        if (!scrollListeners.contains(listener)) {
            scrollListeners.add(listener);
        }
    }

    public void removeScrollListener(NestedScrollView.OnScrollChangeListener listener) {
        scrollListeners.remove(listener);
    }

    @Override
    public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        Log.d(TAG, "onScrollChange: " + scrollY);

        // 向上滚动超过拦截高度时，停在拦截高度
        if (scrollY > oldScrollY && scrollY >= interceptHeight) {
            scrollTo(0, interceptHeight);
            Log.d(TAG, "onScrollChange: 停止滑动被调用了...");
        }
        if (scrollListeners.isEmpty()) {
            return;
        }
        for (NestedScrollView.OnScrollChangeListener listener : scrollListeners) {
            listener.onScrollChange(v, scrollX, scrollY, oldScrollX, oldScrollY);
        }

    }

    public void setStickyViews(View stickyView1, View stickyView2, View stickyView3, View stickyView4, View stickyView5) {
        this.stickyView1 = stickyView1;
        this.stickyView2 = stickyView2;
        this.stickyView3 = stickyView3;
        this.stickyView4 = stickyView4;
        this.stickyView5 = stickyView5;
    }


    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {

        final int oldScrollY = getScrollY();

        if (dy > 0 && getScrollY() < interceptHeight) {
            scrollBy(0, dy);
            int scrollDy = getScrollY() - oldScrollY;
            consumed[0] = 0;
            consumed[1] = scrollDy;
        }

        Log.e(TAG, "onNestedPreScroll->height:" + interceptHeight + ",dy:" + dy);

    }

    @Override
    public boolean onNestedPreFling(View target, float velocityX, float velocityY) {
        // Returning false leaves the fling for the child and other parents to handle.
        return false;
    }

    @Override
    public boolean onNestedFling(View target, float velocityX, float velocityY, boolean consumed) {
        return false;
    }


    public void setInterceptHeight(int interceptHeight) {
        this.interceptHeight = interceptHeight;
    }

}
