/*
 * RecyclerView whose rows can be swiped left to reveal a menu, which is the second child of the
 * row's ViewGroup. On ACTION_DOWN, onInterceptTouchEvent finds the touched row with
 * pointToPosition, snaps any other open row closed and records the menu width. On ACTION_MOVE it
 * takes over the gesture once horizontal speed or distance beats vertical. onTouchEvent then
 * scrolls the row with the finger between 0 and the menu width; on release it starts a Scroller
 * animation to fully open or fully closed, which computeScroll drives frame by frame. slidingView,
 * menuWidth, sliding and touchedPosition are shared across these calls.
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
import androidx.recyclerview.widget.RecyclerView;

public class MySlideRecyclerView extends RecyclerView {
    private static final String TAG = "SlideRecyclerView";
    /**
     * Marks a row without a menu; onTouchEvent ignores finger movement for such rows.
     */
    private static final int INVALID_WIDTH = -1;
    /**
     * Pixels per second, compared with velocities computed in units of 1000 ms.
     */
    private static final int MIN_FLING_VELOCITY = 600;
    private static final int INVALID_POSITION = -1;
    private Scroller scroller;
    /**
     * Adapter position of the row under the last ACTION_DOWN, or INVALID_POSITION when the touch
     * missed every row.
     */
    private int touchedPosition;
    private int menuWidth;
    /**
     * X of the previous move event, used to scroll the row by the finger's change since then.
     */
    private float lastX;
    private float downX;
    private float downY;
    /**
     * Set only when the intercept decides the gesture is a horizontal swipe; onTouchEvent moves
     * rows only while it is true.
     */
    private boolean sliding;
    /**
     * Row being swiped, kept after release so the next ACTION_DOWN or closeSlidingView can close
     * it.
     */
    private ViewGroup slidingView;
    private int touchSlop;
    private VelocityTracker velocityTracker;

    public MySlideRecyclerView(Context context) {
        this(context, null);
    }

    public MySlideRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MySlideRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Minimum travel in pixels before a move counts as a swipe, scaled to the screen density.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        scroller = new Scroller(context);
    }

    /**
     * Obtains a tracker the first time it is needed and adds each event of the gesture to it.
     */
    private void trackVelocity(MotionEvent e) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(e);
    }

    /**
     * Returns the tracker to the pool; the next trackVelocity call obtains a fresh one.
     */
    private void releaseVelocityTracker() {
        if (velocityTracker != null) {
            velocityTracker.clear();
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    /**
     * Snaps the last swiped row back to closed at once, without animating.
     */
    public void closeSlidingView() {
        if (slidingView != null) {
            //判断当前是否有打开的滑动View，有则将它关闭
            if (slidingView.getScrollX() != 0) {
                slidingView.scrollTo(0, 0);
            }
        }
    }


    public interface OnFingerSlidingListener {
        void onSlide();
    }

    private OnFingerSlidingListener listener;

    public void setOnFingerSldingListener(OnFingerSlidingListener listener) {
        this.listener = listener;
    }

    /**
     * Called each time a release settles a row in the open position.
     */
    public void notifyFingerSliding() {
        if (listener != null) {
            listener.onSlide();
        }
    }


    @Override
    public void computeScroll() {
        // While the animation runs, each frame moves the row to the scroller's current offset and
        // invalidates to schedule the next frame.
        if (scroller.computeScrollOffset()) {
            slidingView.scrollTo(scroller.getCurrX(), scroller.getCurrY());
            invalidate();
        }
    }

    private Rect hitRect;

    /**
     * 利用坐标获取触发的item的position
     *
     * @param x 事件x坐标
     * @param y 事件y坐标
     * @return 具体触发的position
     */
    public int pointToPosition(int x, int y) {
        // Child index i is mapped to adapter position offset + i, which needs a
        // LinearLayoutManager; for example, with first visible position 5, a hit on child 2 gives
        // position 7.
        int offset = ((LinearLayoutManager) getLayoutManager()).findFirstVisibleItemPosition();
        // One Rect is allocated on first use and reused for every later hit test.
        Rect frame = hitRect;
        if (frame == null) {
            hitRect = new Rect();
            frame = hitRect;
        }
        final int count = getChildCount();
        // Scans from the last child so that the view drawn on top wins where children overlap.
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
                // A new touch stops any running settle animation, so the row stays where the
                // finger caught it.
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
                // Turns the position back into a child index: position 7 with first visible 5
                // gives child 2.
                ViewGroup itemView = (ViewGroup) getChildAt(mPosition - ((LinearLayoutManager) getLayoutManager()).findFirstVisibleItemPosition());
                slidingView = itemView;

                // Only one row stays open: a different row that was left scrolled is snapped
                // closed.
                if (last != null && slidingView != last && last.getScrollX() != 0) {
                    last.scrollTo(0, 0);
                }

                int childCount = slidingView.getChildCount();
                // Only a row with exactly two children can be swiped; the second child is the
                // menu, and its width is the furthest the row can scroll.
                if (childCount == 2) {
                    menuWidth = slidingView.getChildAt(1).getWidth();
                } else {
                    menuWidth = INVALID_WIDTH;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                Log.d(TAG, "onInterceptTouchEvent: move");
                // Velocity in pixels per second over all events since ACTION_DOWN.
                velocityTracker.computeCurrentVelocity(1000);
                float xVelocity = velocityTracker.getXVelocity();
                float yVelocity = velocityTracker.getYVelocity();
                //横向的速度大于竖向滑动的速度且当X轴的速度大于最小速度时，认为用户是在进行横向移动
                if (Math.abs(xVelocity) > MIN_FLING_VELOCITY && Math.abs(xVelocity) > Math.abs(yVelocity)) {
                    // Returning true moves the rest of the gesture to onTouchEvent, and the
                    // touched child receives a cancel.
                    sliding = true;
                    sup = true;
                    return sup;
                }
                // Distance fallback: with a slop of 16, moving 20 across and 10 down is a swipe,
                // while 20 across and 25 down is left to normal scrolling.
                float abs = Math.abs(x - downX);
                float abs1 = Math.abs(y - downY);
                if (abs >= touchSlop && abs > abs1) {
                    sliding = true;
                    sup = true;
                    return sup;
                }
                break;
            case MotionEvent.ACTION_UP:
                // An up that reaches here was not a swipe, so only the tracker is released.
                releaseVelocityTracker();
                break;
        }
        // Every other case is handed to RecyclerView, so vertical scrolling and clicks keep
        // working.
        sup = super.onInterceptTouchEvent(e);
        Log.d(TAG, "onInterceptTouchEvent: bl == " + sup);
        return sup;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // Gestures that are not swipes, or that started outside every row, close the open row and
        // get normal list handling; a vertical scroll therefore closes it.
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
                    // dx is positive when the finger moves left: scroll 30, menu 120 and dx 20
                    // give 50, inside (0, 120], so the row moves. A step that would pass either
                    // bound is dropped whole, not shortened.
                    float dx = lastX - x;
                    if (dx + slidingView.getScrollX() <= menuWidth && dx + slidingView.getScrollX() > 0) {
                        slidingView.scrollBy((int) dx, 0);
                    }
                    // lastX moves on even when the step was dropped.
                    lastX = x;
                }

                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (menuWidth != INVALID_WIDTH) {
                    //手指抬起进行操作处理
                    int scrollX = slidingView.getScrollX();
                    velocityTracker.computeCurrentVelocity(1000);
                    // A fast left fling opens the menu from any offset; the duration in ms equals
                    // the distance in px.
                    if (velocityTracker.getXVelocity() < -MIN_FLING_VELOCITY) {
                        scroller.startScroll(scrollX, 0, menuWidth - scrollX, 0, Math.abs(menuWidth - scrollX));
                        notifyFingerSliding();
                    } else if (velocityTracker.getXVelocity() >= MIN_FLING_VELOCITY) {
                        // A fast right fling closes the row from any offset.
                        scroller.startScroll(scrollX, 0, -scrollX, 0, Math.abs(scrollX));
                    } else {
                        //滑动溢出判断
                        if (scrollX >= menuWidth / 2) {
                            // Otherwise the row settles by its offset: with a menu of 120, an
                            // offset of 70 (at least 60) opens it and 50 closes it.
                            scroller.startScroll(scrollX, 0, menuWidth - scrollX, 0, Math.abs(menuWidth - scrollX));
                            notifyFingerSliding();
                        } else {
                            scroller.startScroll(scrollX, 0, -scrollX, 0, Math.abs(scrollX));
                        }
                    }
                    // The invalidate starts the computeScroll frames that play the animation.
                    invalidate();
                }
                // Cleared on both up and cancel, so the next ACTION_DOWN starts from a clean
                // state.
                menuWidth = INVALID_WIDTH;
                sliding = false;
                touchedPosition = INVALID_POSITION;
                releaseVelocityTracker();
                break;

        }

        // Each event of a swipe is consumed, so the list itself does not scroll during it.
        return true;
    }
}
