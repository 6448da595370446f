/*
 * A ListView that lets the user drag its content past the top or bottom edge by half the finger
 * distance and then animates it back. onTouchEvent keeps the press position in downY and the
 * displacement in offset, and zero in both means idle. On release the view posts itself, and run()
 * steps offset back to zero.
 */
package com.dorronor.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

/**
 * 拉动回弹效果的ListView
 */
public class BounceListView extends ListView implements Runnable {
    private float downY = 0;
    private int offset = 0;
    private int step = 10;
    private boolean returning = false;

    public BounceListView(Context context) {
        super(context);
    }

    public BounceListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BounceListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Measuring with AT_MOST and a very large height lets ListView measure its rows up to that
     * limit, so the list reports its full content height.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //此处不需要父容器进行尺寸约束
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (downY == 0 && offset == 0) {//第一次按下设置初始值
                    downY = event.getY();
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // offset is downY minus the current y, so it is negative when the finger moves
                // down. A negative offset is allowed only while the first row is at the top, and a
                // positive one only while the last item is visible. Example: press at 300 and move
                // to 400, giving -100, which is halved to a scroll of -50.
                if (downY != 0 && (((offset = (int) (downY - event.getY())) < 0
                        && getFirstVisiblePosition() == 0
                        && (getChildAt(0) == null || getChildAt(0).getTop() == 0)) || (offset > 0
                        && getLastVisiblePosition() == getCount() - 1))) {
                    scrollTo(0, offset /= 2);
                    return true;
                } else {//重置状态
                    offset = 0;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (offset != 0) {
                    step = 1;
                    returning = offset >= 0;
                    post(this);
                    return true;
                } else {//重置
                    downY = 0;
                    offset = 0;
                }
                break;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void run() {
        // Steps grow 1, 2, 3 … every 10 ms. From -50, the tenth frame reaches +5, which crosses
        // zero, so the view snaps to 0 and tracking resets.
        scrollTo(0, offset += (offset > 0 ? -step : step));
        if ((returning && offset <= 0) || (!returning && offset >= 0)) {
            scrollTo(0, 0);
            offset = 0;
            downY = 0;
        } else {
            step += 1;
            postDelayed(this, 10);
        }
    }
}
