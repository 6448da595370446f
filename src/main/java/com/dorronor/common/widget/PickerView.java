/*
 * A wheel picker drawn on a canvas: the centre item is largest and most opaque, and items shrink
 * and fade with distance from the centre. Dragging moves scrollOffset and, past half a row,
 * rotates the list by one, so selectedIndex stays put while items cycle. On release a timer task
 * posts every 10 ms to a handler that steps the offset back to zero and then reports the
 * selection. Sizes come from onMeasure, so nothing is drawn before the first measure.
 */
package com.dorronor.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 自定义滚轮选择控件，中间项字号最大、最不透明，向两侧逐渐缩小变淡.
 */
public class PickerView extends View {
    public static final String TAG = "PickerView";
    /**
     * text之间间距和minTextSize之比
     */
    public static final float ITEM_SPACING_RATIO = 2.3f;
    /**
     * 回弹时每次移动的距离，偏移小于该值时直接归零
     */
    public static final float SNAP_THRESHOLD = 2.0f;

    /**
     * 最大字号和最小字号
     */
    private float maxTextSize = 15.0f;
    /**
     * Serves as the smallest text size and as the row unit; rows are ITEM_SPACING_RATIO times this
     * apart. onMeasure sets it to half of maxTextSize.
     */
    private float itemHeight = 15.0f;

    /**
     * 颜色变化的渐变值0~255、0即为全透明，255即为不透明全黑色
     */
    private float maxAlpha = 255.0f;
    private float minAlpha = 100.0f;

    private OnSelectListener selectListener;
    private Timer timer;
    private SmoothScrollTask scrollTask; // 此任务使选择项回到指定位置
    private Paint paint;

    private float lastTouchY;//上一次touch的纵坐标
    /**
     * Positive moves items down; onTouchMove keeps it within half a row of zero.
     */
    private float scrollOffset = 0.0f;//偏移，中间项相对控件中心的偏移距离。

    /**
     * Index of the centre item; the list rotates around it instead of this index changing during
     * drags.
     */
    private int selectedIndex;

    private List<String> items;

    private int viewWidth;
    private int viewHeight;

    private boolean ready = false;

    /**
     * The no-argument Handler binds to the creating thread's looper, so offset changes and
     * invalidate run there even though the Timer fires elsewhere. Example: offset 7 steps to 5, 3,
     * 1, then snaps to 0, cancels the task and notifies.
     */
    Handler handler = new Handler() {

        public void handleMessage(Message msg) {
            if (Math.abs(scrollOffset) < SNAP_THRESHOLD) {
                scrollOffset = 0.0f;

                // Messages queued before the cancel arrive with scrollTask null, so the listener
                // is called once.
                if (scrollTask != null) {
                    scrollTask.cancel();
                    scrollTask = null;
                    notifySelected();
                }
            } else {
                float symbol = scrollOffset / Math.abs(scrollOffset);// 偏移方向，取值为1或-1
                scrollOffset -= symbol * SNAP_THRESHOLD;
            }

            invalidate();
        }
    };

    public PickerView(Context context) {
        super(context);
        init();
    }

    public PickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void onTouchDown(MotionEvent event) {
        // A new touch stops any snap-back, and the drag continues from the current offset.
        if (scrollTask != null) {
            scrollTask.cancel();
            scrollTask = null;
        }

        lastTouchY = event.getY();
    }

    //touch移动
    private void onTouchMove(MotionEvent event) {
        float deltaY = event.getY() - lastTouchY;
        scrollOffset += deltaY;

        // Example: itemHeight 20 gives a 46 px row and a 23 px threshold; offset 25 rotates the
        // last item to the front and becomes -21, so the text does not jump.
        if (scrollOffset > ITEM_SPACING_RATIO * itemHeight / 2) {
            moveLastToFront();
            scrollOffset -= ITEM_SPACING_RATIO * itemHeight;
        } else if (scrollOffset < ITEM_SPACING_RATIO * -itemHeight / 2) {
            moveFirstToEnd();
            scrollOffset += ITEM_SPACING_RATIO * itemHeight;
        }

        lastTouchY = event.getY();
        invalidate();
    }

    //touch抬起
    private void onTouchUp(MotionEvent event) {
        // No animation and no select callback for a release with no offset.
        if (Math.abs(scrollOffset) < 0.0001) {
            scrollOffset = 0.0f;
            return;
        }

        if (scrollTask != null) {
            scrollTask.cancel();
            scrollTask = null;
        }

        scrollTask = new SmoothScrollTask(handler);
        // Starts at once and repeats every 10 ms until the handler cancels it.
        timer.schedule(scrollTask, 0, 10);
    }

    private void drawItems(Canvas canvas) {
        //中间字符串相对原位置的偏移程度，在0~1之间
        float offsetProgress = computeScale(viewHeight / 4.0f, scrollOffset);
        //这个就是真正用于写入字符串的textsize
        float srcMidItemTextSize = (maxTextSize - itemHeight) * offsetProgress + itemHeight;
        // At rest offsetProgress is 1, giving maxTextSize and maxAlpha; both fall to their
        // minimums once the centre item is a quarter of the view height away.
        paint.setTextSize(srcMidItemTextSize);
        // setColor also resets alpha, so it has to come before setAlpha.
        paint.setColor(getResources().getColor(android.R.color.black));
        //透明度变换
        paint.setAlpha((int) ((maxAlpha - minAlpha) * offsetProgress + minAlpha));
        float midItemBaseline = (float) (viewHeight / 2.0 + scrollOffset);
        // top is negative and bottom positive, so subtracting their mean centres the glyphs
        // vertically on the target line.
        Paint.FontMetricsInt fontMetricsInt = paint.getFontMetricsInt();
        //这里是让字符串的中点和当前的 middItemBaseLine 对齐
        midItemBaseline -= (fontMetricsInt.bottom / 2.0 + fontMetricsInt.top / 2.0);
        canvas.drawText(items.get(selectedIndex), (float) (viewWidth / 2.0), midItemBaseline, paint);

        // Every item on each side is drawn, not only those that fall inside the view.
        int index = 1;
        //绘制中间项上方的字符串
        while ((selectedIndex - index) >= 0) {
            drawItem(canvas, index, -1);
            index++;
        }
        index = 1;
        //绘制中间项下方的字符串
        while ((selectedIndex + index) < items.size()) {
            drawItem(canvas, index, +1);
            index++;
        }
    }

    private void drawItem(Canvas canvas, int index, int state) {
        // Example: itemHeight 20, index 1, offset 10: the item below is 56 px from centre, the one
        // above 36 px, so dragging down brings the upper item closer and larger.
        float itemOffset = (ITEM_SPACING_RATIO * itemHeight * index + scrollOffset * state);
        // 根据滚动的高度计算缩放进度
        float itemProgress = computeScale(viewHeight / 4.0f, itemOffset);
        paint.setTextSize((maxTextSize - itemHeight) * itemProgress + itemHeight);
        paint.setAlpha((int) ((maxAlpha - minAlpha) * itemProgress + minAlpha));

        float itemBaseline = (float) (viewHeight / 2.0 + itemOffset * state);
        Paint.FontMetricsInt fontMetricsInt = paint.getFontMetricsInt();
        itemBaseline -= (fontMetricsInt.bottom / 2.0 + fontMetricsInt.top / 2.0);
        canvas.drawText(items.get(selectedIndex + index * state), (float) (viewWidth / 2.0), itemBaseline, paint);
    }

    //初始化
    private void init() {
        timer = new Timer();
        items = new ArrayList<String>();

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(0xffffffff);
    }

    //将首项移到末尾
    private void moveFirstToEnd() {
        // Rotation keeps the size; the list must not be empty.
        String newEnd = items.get(0);
        items.remove(0);
        items.add(newEnd);
    }

    //将末项移到开头
    private void moveLastToFront() {
        String newFirst = items.get(items.size() - 1);
        items.remove(items.size() - 1);
        items.add(0, newFirst);
    }

    /**
     * 根据当前位置和总长度计算缩放进度，结果在0~1之间，越靠近中心越接近1。
     */
    private float computeScale(float totalLength, float position) {
        // Example: length 100, position 50 gives 0.75; position 120 clamps to 0. The sign of
        // position does not matter.
        float value = (float) (1.0 - Math.pow(position / totalLength, 2.0));
        return value < 0.0f ? 0.0f : value;
    }

    //设置text所选项发生变化时的监听
    public void setOnSelectListener(OnSelectListener listener) {
        this.selectListener = listener;
    }

    //text所选项发生变化时的监听
    private void notifySelected() {
        if (selectListener != null) {
            // index is the position in the rotated list, not where the text was in the list given
            // to setData.
            selectListener.onSelect(items.get(selectedIndex), selectedIndex);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // ready is set only by onMeasure, whose sizes drawItems depends on.
        if (!ready || items.isEmpty()) {
            return;
        }

        this.drawItems(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Example: height 200 gives a 50 px max text size, a 25 px min, 57.5 px row spacing, and
        // text reaches the minimum 50 px from centre.
        viewHeight = this.getMeasuredHeight();
        viewWidth = this.getMeasuredWidth();

        // 计算maxTextSize
        this.maxTextSize = (viewHeight / 4.0f);
        this.itemHeight = this.maxTextSize / 2.0f;

        this.ready = true;
        this.invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                onTouchDown(event);
                break;
            case MotionEvent.ACTION_MOVE:
                onTouchMove(event);
                break;
            case MotionEvent.ACTION_UP:
                onTouchUp(event);
                break;
        }

        // Returning true keeps the whole gesture coming to this view.
        return true;
    }

    public void setData(List<String> items) {
        // The caller's list object is kept and rotated in place, so its order changes as the user
        // drags.
        this.items = items;
        // Example: 5 items give index 2; 4 items also give 2.
        this.selectedIndex = items.size() / 2;
        this.invalidate();
    }

    //设置选择项
    public void setSelected(int selected) {
        selectedIndex = selected;
        // Rotates until the chosen item sits at size/2. Example: 5 items, select 4: distance -2,
        // two moveFirstToEnd calls, selectedIndex goes 4 to 2. No listener is called.
        int distance = items.size() / 2 - selectedIndex;
        if (distance < 0) {
            for (int i = 0; i < -distance; i++) {
                moveFirstToEnd();
                selectedIndex--;
            }
        } else if (distance > 0) {
            for (int i = 0; i < distance; i++) {
                moveLastToFront();
                selectedIndex++;
            }
        }

        invalidate();
    }

    public void setSelected(String mySelected) {
        // Selects only the first equal item; with no match nothing changes.
        for (int i = 0; i < items.size(); ++i) {
            if (items.get(i).equals(mySelected)) {
                setSelected(i);
                break;
            }
        }
    }

    /**
     * 选择项改变时的监听
     */
    public interface OnSelectListener {
        void onSelect(String text, int index);
    }

    class SmoothScrollTask extends TimerTask {
        Handler handler;

        public SmoothScrollTask(Handler handler) {
            this.handler = handler;
        }

        @Override
        public void run() {
            // Posts a message instead of touching view state, so the work runs on the handler's
            // thread.
            handler.sendMessage(handler.obtainMessage());
        }

    }
}
