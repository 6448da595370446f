/*
 * LinearLayout that reports its own size changes to a single registered listener. onSizeChanged
 * logs the new height and passes the new width and height on through onSizeChanged2, so callers
 * can react once this layout has been given its size.
 */
package com.dorronor.waimai.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

public class MyOrderDetailHeadLinearLayout extends LinearLayout {
    private static final String TAG = "OrderHeadLayout";

    public MyOrderDetailHeadLinearLayout(Context context) {
        super(context);
    }

    public MyOrderDetailHeadLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MyOrderDetailHeadLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MyOrderDetailHeadLinearLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The super call runs first so the base view is updated before the listener hears of the
        // change.
        super.onSizeChanged(w, h, oldw, oldh);
        Log.d(TAG, "onSizeChanged: height = " + h);
        // With no listener set the change is only logged.
        if(listener != null) {
            listener.onSizeChanged2(w, h);
        }
    }

    public interface OnSizeChangedListener {
        void onSizeChanged2(int w, int h);
    }

    /**
     * Single listener slot: a new setter call replaces the old listener, and null turns the
     * callback off.
     */
    private OnSizeChangedListener listener;

    public void setOnSizeChangedListener(OnSizeChangedListener listener) {
        this.listener = listener;
    }
}
