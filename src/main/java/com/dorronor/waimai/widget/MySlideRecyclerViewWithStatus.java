/*
 * LRecyclerView whose rows can be swiped left to reveal a menu held as the second child of each
 * row. ACTION_DOWN in onInterceptTouchEvent picks the touched row through pointToPosition, closes
 * any other open row and records the menu width. ACTION_MOVE claims the gesture when horizontal
 * speed or distance wins over vertical. onTouchEvent tracks the finger within the menu width and,
 * on release, animates the row fully open or shut with a Scroller stepped by computeScroll.
 * hideSlideDelete lets callers close the open row from outside.
 */
package com.dorronor.waimai.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.github.jdsjlzx.recyclerview.LRecyclerView;

public class MySlideRecyclerViewWithStatus extends LRecyclerView {
    private static final String TAG = "SlideRecyclerView";
    /**
     * Width value for a row that has no menu; finger movement on such a row is ignored.
     */
    private static final int INVALID_WIDTH = -1;
    /**
     * Threshold in pixels per second, matched against velocities computed per 1000 ms.
     */
    private static final int MIN_FLING_VELOCITY = 600;
    private static final int INVALID_POSITION = -1;

    private Scroller scroller;
    /**
     * Adapter position found at ACTION_DOWN, or INVALID_POSITION when no row was hit.
     */
    private int touchedPosition;
    private int menuWidth;
    private float lastX;
    private float downX;
    private float downY;
    /**
     * True only after the intercept has classed the gesture as a horizontal swipe.
     */
    private boolean sliding;
    /**
     * Row under the latest swipe; it is kept after release so that it can be closed later.
     */
    private ViewGroup slidingView;
    private int touchSlop;
    private VelocityTracker velocityTracker;

    public MySlideRecyclerViewWithStatus(Context context) {
        this(context, null);
    }

    public MySlideRecyclerViewWithStatus(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MySlideRecyclerViewWithStatus(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Density-scaled distance a finger must travel before a move counts as a swipe.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        scroller = new Scroller(context);
    }

    /**
     * The tracker is created on first need and collects every event of the current gesture.
     */
    private void trackVelocity(MotionEvent e) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(e);
    }

    /**
     * Hands the tracker back to the pool and clears the field, so the next gesture gets a new one.
     */
    private void releaseVelocityTracker() {
        if (velocityTracker != null) {
            velocityTracker.clear();
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    @Override
    public void computeScroll() {
        // Each frame of the settle animation moves the row to the scroller's offset and
        // invalidates to ask for another frame.
        if (scroller.computeScrollOffset()) {
            slidingView.scrollTo(scroller.getCurrX(), scroller.getCurrY());
            invalidate();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        boolean sup = false;
        int x = (int) e.getX();
        int y = (int) e.getY();
        trackVelocity(e);
        int mPosition;
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                Log.d(TAG, "onInterceptTouchEvent: down");
                // Catching a row in mid-animation stops it where it is.
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                }
                lastX = x;
                downX = x;
                downY = y;
                mPosition = pointToPosition(x, y);
                touchedPosition = mPosition;
                if (mPosition == INVALID_POSITION) {
                    break;
                }
                View last = slidingView;
                // Converts the adapter position to a child index by subtracting the first visible
                // position, matching how pointToPosition adds it.
                ViewGroup itemView = (ViewGroup) getChildAt(mPosition - ((LinearLayoutManager) getLayoutManager()).findFirstVisibleItemPosition());
                slidingView = itemView;

                // Another row that was left open is snapped shut, so at most one row is open at a
                // time.
                if (last != null && slidingView != last && last.getScrollX() != 0) {
                    last.scrollTo(0, 0);
                }

                int childCount = slidingView.getChildCount();
                // Swipe is enabled only for rows with exactly two children; the second one's width
                // bounds the scroll.
                if (childCount == 2) {
                    menuWidth = slidingView.getChildAt(1).getWidth();
                } else {
                    menuWidth = INVALID_WIDTH;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                Log.d(TAG, "onInterceptTouchEvent: move");
                // Speeds in pixels per second, taken over every event since ACTION_DOWN.
                velocityTracker.computeCurrentVelocity(1000);
                float xVelocity = velocityTracker.getXVelocity();
                float yVelocity = velocityTracker.getYVelocity();
                if (Math.abs(xVelocity) > MIN_FLING_VELOCITY && Math.abs(xVelocity) > Math.abs(yVelocity)) {
                    // Claiming the gesture sends its remaining events to onTouchEvent and cancels
                    // the child's touch.
                    sliding = true;
                    sup = true;
                    return sup;
                }
                // A slow drag still counts when it has passed the slop and is wider than it is
                // tall: 30 across and 12 down counts, 30 across and 40 down does not.
                float abs = Math.abs(x - downX);
                float abs1 = Math.abs(y - downY);
                if (abs >= touchSlop && abs > abs1) {
                    sliding = true;
                    sup = true;
                    return sup;
                }
                break;
            case MotionEvent.ACTION_UP:
                // A release that ends here never became a swipe, so only the tracker is freed.
                releaseVelocityTracker();
                break;
        }
        // Other cases fall through to the base list, which keeps its scrolling and click handling.
        sup = super.onInterceptTouchEvent(e);
        Log.d(TAG, "onInterceptTouchEvent: bl == " + sup);
        return sup;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // A gesture that is not a swipe, or that began off every row, shuts the open row and goes
        // to the base handling.
        if (!sliding || touchedPosition == INVALID_POSITION) {
            closeSlidingView();
            releaseVelocityTracker();
            return super.onTouchEvent(e);
        }

        float x = e.getX();
        trackVelocity(e);
        switch (e.getAction()) {
            case MotionEvent.ACTION_MOVE:

                if (menuWidth != INVALID_WIDTH) {
                    // Leftward finger motion gives a positive dx; offset 100, menu 120 and dx 30
                    // give 130 > 120, so that step is skipped rather than clamped.
                    float dx = lastX - x;
                    if (dx + slidingView.getScrollX() <= menuWidth && dx + slidingView.getScrollX() > 0) {
                        slidingView.scrollBy((int) dx, 0);
                    }
                    // Updated even when the step was skipped, so the next delta is measured from
                    // here.
                    lastX = x;
                }

                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (menuWidth != INVALID_WIDTH) {
                    //手指抬起进行操作处理
                    int scrollX = slidingView.getScrollX();
                    velocityTracker.computeCurrentVelocity(1000);
                    // Left fling faster than 600 px/s opens the menu regardless of the offset; the
                    // duration in ms equals the pixels left to travel.
                    if (velocityTracker.getXVelocity() < -MIN_FLING_VELOCITY) {
                        scroller.startScroll(scrollX, 0, menuWidth - scrollX, 0, Math.abs(menuWidth - scrollX));
                        notifyFingerSliding();
                    } else if (velocityTracker.getXVelocity() >= MIN_FLING_VELOCITY) {
                        // Right fling at 600 px/s or faster shuts the row.
                        scroller.startScroll(scrollX, 0, -scrollX, 0, Math.abs(scrollX));
                    } else {
                        //滑动溢出判断
                        if (scrollX >= menuWidth / 2) {
                            // Slow release: an offset of at least half the menu opens it; with a
                            // menu of 100, 50 opens and 49 closes.
                            scroller.startScroll(scrollX, 0, menuWidth - scrollX, 0, Math.abs(menuWidth - scrollX));
                            notifyFingerSliding();
                        } else {
                            scroller.startScroll(scrollX, 0, -scrollX, 0, Math.abs(scrollX));
                        }
                    }
                    // Starts the computeScroll cycle that plays the settle animation.
                    invalidate();
                }
                // Gesture state is reset on up and cancel alike, ready for the next ACTION_DOWN.
                menuWidth = INVALID_WIDTH;
                sliding = false;
                touchedPosition = INVALID_POSITION;
                releaseVelocityTracker();
                break;

        }

        // Every event of a swipe is consumed here, which keeps the list from scrolling while a row
        // moves.
        return true;
    }

    /**
     * Jumps the last swiped row straight back to offset 0 when it is open.
     */
    public void closeSlidingView() {
        if (slidingView != null) {
            //判断当前是否有打开的滑动View，有则将它关闭
            if (slidingView.getScrollX() != 0) {
                slidingView.scrollTo(0, 0);
            }
        }
    }

    /**
     * Lets callers close the open row and drop the velocity tracker without any touch.
     */
    public void hideSlideDelete() {
        Log.d(TAG, "hideSlideDeleteView: 隐藏侧滑删除被调用了");
        closeSlidingView();
        releaseVelocityTracker();
    }

    public interface OnFingerSlidingListener {
        void onSlide();
    }

    private OnFingerSlidingListener listener;

    public void setOnFingerSldingListener(OnFingerSlidingListener listener) {
        this.listener = listener;
    }

    /**
     * Fired each time a release settles a row in the open position.
     */
    public void notifyFingerSliding() {
        if (listener != null) {
            listener.onSlide();
        }
    }

    private Rect hitRect;

    //获取点击的position
    public int pointToPosition(int x, int y) {
        // Maps child index i to position first-visible + i, which needs a LinearLayoutManager; for
        // example, first visible 3 and child 4 give position 7.
        int offset = ((LinearLayoutManager) getLayoutManager()).findFirstVisibleItemPosition();
        // The hit Rect is created once and reused on every call.
        Rect frame = hitRect;
        if (frame == null) {
            hitRect = new Rect();
            frame = hitRect;
        }
        final int count = getChildCount();
        // Walks children from last to first so the view drawn on top is chosen where bounds
        // overlap.
        for (int i = count - 1; i >= 0; i--) {
            final View child = getChildAt(i);
            if (child.getVisibility() == View.VISIBLE) {
                child.getHitRect(frame);
                if (frame.contains(x, y)) {
                    return offset + i;
                }
            }
        }
        return INVALID_POSITION;
    }
}
