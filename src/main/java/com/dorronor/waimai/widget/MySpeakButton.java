/*
 * Turns a press-and-hold gesture into recording callbacks on OnSpeakListener. dispatchTouchEvent
 * always reports the event as handled, so the whole gesture from down to up reaches onTouchEvent.
 * onTouchEvent swaps the label through updatePressedState. On move and on release it also tests
 * the raw screen point against a square centred on the screen. The listener is optional: each
 * callback is skipped while it is null, and it can be set through the public field or the setter.
 */
package com.dorronor.waimai.widget;

import android.content.Context;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.CompoundButton;

import com.shahuniao.waimai.R;

import app.common.util.DensityUtil;

/**
 * 按住说话按钮，处理按下、移动、抬起和取消等触摸事件
 */
public class MySpeakButton extends CompoundButton {
    private static final String TAG = "MySpeakButton";

    /**
     * Kept from init and used for display metrics, density conversion and label strings.
     */
    private Context context;
    public OnSpeakListener listener;
    public MySpeakButton(Context context) {
        super(context);
        init(context, null);
    }

    public MySpeakButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public MySpeakButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public MySpeakButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    /**
     * Tests the point against a square, not a circle, whose sides are twice the 60 dp radius and
     * which is centred on the screen; x and y must be raw screen coordinates. For example, on a
     * 1080x1920 screen with a 180 px radius the area spans 360..720 across and 780..1140 down, so
     * (540, 960) is inside and (540, 1500) is not. Display metrics are read again on every call.
     */
    private boolean isPointInCancelArea(float x, float y) {
        int width = context.getResources().getDisplayMetrics().widthPixels; // 获取屏幕宽度
        int height = context.getResources().getDisplayMetrics().heightPixels; // 获取屏幕高度
        int cancelRadius = DensityUtil.dp2px(context, 60.0F); // 取消区域半径

        // 计算取消区域的矩形边界
        int left = width / 2 - cancelRadius;
        int top = height / 2 - cancelRadius;
        int right = width / 2 + cancelRadius;
        int bottom = height / 2 + cancelRadius;

        Log.d(TAG, "calculateIsCancel: " + x + " - " + y);
        RectF cancelArea = new RectF(left, top, right, bottom);

        Log.d(TAG, "calculateIsCancel: " + cancelArea);
        return cancelArea.contains(x, y);
    }

    private void init(Context context, AttributeSet attrs) {
        this.context = context; // 保存 context 到类变量中
    }

    private void updatePressedState(boolean isPressed) {
        setPressed(isPressed); // 设置按钮的按下状态

        if (isPressed) {
            // 按下状态：设置按钮的文本
            setText(context.getString(R.string.松开结束));
        } else {
            // 释放状态：设置按钮的文本
            setText(context.getString(R.string.按住说话));
        }
    }
    /**
     * Returns true whatever the superclass returns, so this view keeps receiving the MOVE and UP
     * events of every gesture that starts on it.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        super.dispatchTouchEvent(event);
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                Log.d(TAG, "onTouchEvent: 按下");
                updatePressedState(true);
                if (listener!=null){
                    listener.onStart();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                Log.d(TAG, "onTouchEvent: 移动");
                // 在移动中处理按钮状态的改变
                float y = event.getRawY();
                float x = event.getRawX();
                // Raw coordinates are used because the cancel area is defined in screen space, not
                // relative to this button.
                boolean isCanCancel = isPointInCancelArea(x, y);
                updatePressedState(true);
                // Enter and leave callbacks fire on every move event, not only when the finger
                // crosses the border, so listeners receive repeated calls.
                if (isCanCancel){
                    if (listener!=null){
                        listener.onEnterCancelArea();
                        setText(context.getString(R.string.松开结束));
                    }
                }else {
                    if (listener!=null){
                        listener.onLeaveCancelArea();
                    }
                }
                break;
            // A release inside the cancel area reports onFinishRecord and a release anywhere else
            // reports onCancelRecord. The label returns to its idle text before either callback
            // runs.
            case MotionEvent.ACTION_UP:
                Log.d(TAG, "onTouchEvent: 抬起");
                float yup = event.getRawY();
                float xup = event.getRawX();
                boolean isCancalUp = isPointInCancelArea(xup, yup);
                updatePressedState(false);
                if (isCancalUp){
                    if (listener!=null){
                        listener.onFinishRecord();
                    }
                }else {
                    if (listener!=null){
                        listener.onCancelRecord();
                    }
                }
                break;
            // A cancelled gesture, such as a parent taking over the touch, also resets the label
            // and reports onFinishRecord.
            case MotionEvent.ACTION_CANCEL:
                Log.d(TAG, "onTouchEvent: 取消");
                updatePressedState(false);
                if (listener!=null){
                    listener.onFinishRecord();
                 }

                break;
        }
        // The superclass still processes the event for its own pressed and click handling. Its
        // return value is discarded by dispatchTouchEvent.
        return super.onTouchEvent(event);
    }

    public void setOnButtonOptChangedListener(OnSpeakListener onButtonOptChangedListener) {
        this.listener = onButtonOptChangedListener;
    }

    /**
     * For one gesture the order is onStart on press, then enter or leave on each move, then a
     * single finish or cancel at the end.
     */
    public interface OnSpeakListener {
        void onFinishRecord();
        void onCancelRecord();
        void onEnterCancelArea();
        void onLeaveCancelArea();
        void onStart();
    }
}
