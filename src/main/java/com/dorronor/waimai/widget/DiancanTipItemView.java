/*
 * Builds its row in code. A weighted column holds the time and week texts, followed by the switch
 * label and the delete label. A tap on either label is forwarded to the listener if one is set.
 * The view never toggles itself, so the owner must call setOpen or setClosed to show the new
 * state. A new row starts in the closed state.
 */
package com.dorronor.waimai.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One ordering reminder: its clock time, the week days it repeats on, an on/off switch (tapping it
 * asks to open or close the reminder) and a delete button.
 */
public class DiancanTipItemView extends LinearLayout {

    /**
     * Callbacks for the two tappable labels; with no listener set, taps do nothing.
     */
    public interface OnDiancanTipActionListener {
        void onDelete();

        void onOpen();
    }

    private final TextView timeView;
    private final TextView weekView;
    private final TextView switchView;
    private final TextView deleteView;
    private OnDiancanTipActionListener listener;

    public DiancanTipItemView(Context context) {
        this(context, null);
    }

    public DiancanTipItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        timeView = new TextView(context);
        timeView.setTextSize(20);
        weekView = new TextView(context);
        texts.addView(timeView);
        texts.addView(weekView);
        // Width 0 with weight 1 lets the text column take all the space left after the two labels.
        addView(texts, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        switchView = new TextView(context);
        deleteView = new TextView(context);
        deleteView.setText("删除");
        deleteView.setTextColor(Color.RED);
        addView(switchView);
        addView(deleteView);
        // Applied before any listener is attached, so the starting state fires no callback.
        setClosed();
        // The switch reports onOpen in both states, so the listener must look up the reminder's
        // current state to decide whether to open or close it.
        switchView.setOnClickListener(v -> {
            if (listener != null) listener.onOpen();
        });
        deleteView.setOnClickListener(v -> {
            if (listener != null) listener.onDelete();
        });
    }

    public void setOnDiancanTipActionListener(OnDiancanTipActionListener listener) {
        this.listener = listener;
    }

    public void setClockTime(String time) {
        timeView.setText(time);
    }

    public void setClockWeek(String week) {
        weekView.setText(week);
    }

    /**
     * Also marks the switch as selected, so any state-based styling on it follows on and off.
     */
    public void setOpen() {
        switchView.setText("已开启");
        switchView.setSelected(true);
    }

    public void setClosed() {
        switchView.setText("已关闭");
        switchView.setSelected(false);
    }
}
