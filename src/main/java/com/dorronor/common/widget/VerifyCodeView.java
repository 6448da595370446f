/*
 * A custom View that takes a six-digit numeric code from the soft keyboard and draws each digit
 * above an underline. Digit key presses go through DigitKeyListener into the codes list, and
 * delete presses are handled in dispatchKeyEvent. Each change calls invalidate, so onDraw lays out
 * the boxes and underlines before drawing the digits. When the sixth digit arrives and a listener
 * is set, the listener receives getResult, which also empties the list and hides the keyboard. A
 * touch gives the view focus and opens the keyboard.
 */
package com.dorronor.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.InputType;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.Nullable;

import java.util.ArrayList;

/**
 * 验证码输入框
 */
public class VerifyCodeView extends View {

    /**
     * 输入完成接口回调
     */
    public interface InputFinishListener {
        void onInputFinished(String result);
    }

    /**
     * 验证码输入框的下划线画笔
     */
    private Paint linePaint = new Paint();
    /**
     * 画验证码文本的画笔
     */
    private Paint textPaint = new Paint();
    /**
     * 验证码长度(个数)
     */
    private int codeLength = 6;
    /**
     * 每个验证码输入框的下划线坐标
     */
    private ArrayList<LineSegment> lines = new ArrayList<>();
    /**
     * 输入的验证码数字
     */
    private ArrayList<String> codes = new ArrayList<>();
    /**
     * 验证码输入框的边界矩形
     */
    private Rect[] boxes;
    /**
     * 输入监听
     */
    private InputFinishListener finishListener;
    /**
     * 软键盘管理器
     */
    private InputMethodManager inputMethodManager;
    /**
     * 边界内边距
     */
    private int paddingStart, paddingEnd, paddingTop, paddingBottom;

    public VerifyCodeView(Context context) {
        this(context, null);
    }

    public VerifyCodeView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VerifyCodeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setFocusable(true);
        setFocusableInTouchMode(true);
        setOnKeyListener(new DigitKeyListener());

        linePaint.setAntiAlias(true);
        linePaint.setDither(true);
        linePaint.setStrokeWidth(dp(2));
        textPaint.setDither(true);
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(sp(16));
        textPaint.setColor(Color.parseColor("#333333"));
        linePaint.setStyle(Paint.Style.STROKE);

        boxes = new Rect[codeLength];
        for (int i = 0; i < boxes.length; ++i) {
            boxes[i] = new Rect();
        }
        inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    /**
     * 声明自身为文本编辑器，以便弹出软键盘
     *
     * @return 始终为{@code true}
     */
    @Override
    public boolean onCheckIsTextEditor() {
        return true;
    }

    /**
     * 创建输入连接
     *
     * @param outAttrs 软键盘属性
     * @return 输入连接
     */
    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        // With fullEditor false the connection keeps no editable text for this view. Input is seen
        // only as key events reaching DigitKeyListener and dispatchKeyEvent.
        outAttrs.imeOptions = EditorInfo.IME_ACTION_DONE;
        outAttrs.inputType = InputType.TYPE_CLASS_NUMBER;
        BaseInputConnection connection = new BaseInputConnection(this, false);
        return connection;
    }

    /* 转换dp到px */
    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /* 转换sp到px */
    private float sp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, getResources().getDisplayMetrics());
    }

    /**
     * 计算输入框位置并绘制下划线
     *
     * @param canvas 画布
     */
    private void drawDividers(Canvas canvas) {
        // lines is rebuilt on every draw. drawCodes reads it by index, so this method has to run
        // first.
        lines.clear();
        // Each slot is a square whose side is the smaller of the per-slot width and the inner
        // height. Example: width 600 px, no padding and height 128 px give a width of 100, so the
        // boxes span 0–100, 100–200 and so on. Each underline sits at y = 100, inset 7.5 dp from
        // both edges.
        int width = (getWidth() - (paddingStart + paddingEnd)) / codeLength;
        int height = getHeight() - (paddingTop + paddingBottom);
        int left = paddingStart, top = paddingTop, right = left + Math.min(width, height), bottom = Math.min(width, height);
        for (Rect rect : boxes) {
            rect.set(left, top, right, bottom);
            LineSegment segment = new LineSegment();
            segment.startX = left + dp(7.5f);
            segment.startY = bottom;
            segment.stopX = right - dp(7.5f);
            segment.stopY = bottom;
            linePaint.setColor(Color.parseColor("#CCCCCC"));
            canvas.drawLine(segment.startX, segment.startY, segment.stopX, segment.stopY, linePaint);
            lines.add(segment);
            left = right;
            right = left + Math.min(width, height);
        }
    }

    /**
     * 绘制已输入的验证码
     *
     * @param canvas 画布
     */
    private void drawCodes(Canvas canvas) {
        // Only the first codes.size() slots get a digit, and the position in codes is also the
        // index into boxes and lines.
        for (int index = 0; index < codes.size(); ++index) {
            Rect bounds = new Rect();
            String code = codes.get(index);
            textPaint.getTextBounds(code, 0, code.length(), bounds);
            int x = boxes[index].centerX() - bounds.centerX();
            // Text bounds are relative to the baseline, so centerY is negative. Example: a glyph
            // with a bounds top of -20 and a bottom of 0 gets its baseline at the box bottom minus
            // 10.
            int y = boxes[index].bottom + bounds.centerY();
            canvas.drawText(code, x, y, textPaint);
            LineSegment segment = lines.get(index);
            linePaint.setColor(Color.parseColor("#CCCCCC"));
            canvas.drawLine(segment.startX, segment.startY, segment.stopX, segment.stopY, linePaint);
        }
    }

    /**
     * 绘制输入框和验证码
     *
     * @param canvas 画布
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawDividers(canvas);
        drawCodes(canvas);
    }

    /**
     * 测量自身
     *
     * @param widthMeasureSpec  宽度测量规格
     * @param heightMeasureSpec 高度测量规格
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int height = getLayoutParams().height;
        if (height == ViewGroup.LayoutParams.WRAP_CONTENT || height == ViewGroup.LayoutParams.MATCH_PARENT) {
            // Only for wrap_content or match_parent is the height forced to 64 dp (128 px at
            // density 2) and the padding copied. With a fixed height, super's measured size stays
            // and the padding fields keep 0, so drawing ignores padding.
            height = (int) dp(64);
            paddingStart = getPaddingStart();
            paddingEnd = getPaddingEnd();
            paddingTop = getPaddingTop();
            paddingBottom = getPaddingBottom();
            setMeasuredDimension(getMeasuredWidth(), height);
        }
    }

    /**
     * 按下时获取焦点并弹出软键盘
     *
     * @param event MotionEvent
     * @return 是否吸收触摸事件
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            requestFocus();
            // Consuming ACTION_DOWN keeps the rest of the gesture here, while other actions get
            // the default handling.
            inputMethodManager.showSoftInput(this, InputMethodManager.SHOW_FORCED);
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the key-down of delete removes a digit, one per press. It is consumed even when
        // nothing is left to remove, and key-up falls through.
        if (event.getKeyCode() == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (!codes.isEmpty()) {
                codes.remove(codes.size() - 1);
                invalidate();
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * 数字键监听器
     */
    class DigitKeyListener implements OnKeyListener {

        private void readListener() {
            InputFinishListener listener = VerifyCodeView.this.finishListener;
        }

        /**
         * 处理数字键输入
         *
         * @param v       当前视图
         * @param keyCode 按键
         * @param event   事件
         * @return 是否消费事件
         */
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // Digit key codes are consecutive, so KEYCODE_7 minus KEYCODE_0 stores "7".
            if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode >= KeyEvent.KEYCODE_0 && keyCode <= KeyEvent.KEYCODE_9) {
                // The list stays full only when no listener emptied it. In that case the new digit
                // replaces the last one instead of growing the list.
                if (codes.size() == codeLength) {
                    codes.remove(codes.size() - 1);
                }
                codes.add(String.valueOf(keyCode - KeyEvent.KEYCODE_0));
                invalidate();
                // getResult clears codes, so after the callback the view is empty and ready for
                // the next entry.
                if (codes.size() == codeLength && finishListener != null) {
                    finishListener.onInputFinished(getResult());
                }
                return true;
            }
            return false;
        }
    }

    /**
     * 返回输入结果，同时清空输入并收起软键盘
     *
     * @return 最终输入结果
     */
    public String getResult() {
        // Calling this clears the digits, hides the keyboard and redraws the view, so a second
        // call returns an empty string.
        StringBuilder builder = new StringBuilder();
        for (String code : codes) {
            builder.append(code);
        }
        codes.clear();
        inputMethodManager.hideSoftInputFromWindow(getWindowToken(), 0);
        String result = builder.toString();
        invalidate();
        return result;
    }

    /**
     * 设置输入回调
     *
     * @param finishListener 输入完成回调
     */
    public void setInputFinishCallback(InputFinishListener finishListener) {
        // With a null listener the full code stays on screen, and further digits overwrite the
        // last slot.
        this.finishListener = finishListener;
    }

}
