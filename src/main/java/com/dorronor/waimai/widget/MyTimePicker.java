/*
 * Shows two cyclic wheels for a 24-hour time, hours 0–23 and minutes 0–59. Both start at the
 * device's local time when the view is built. init inflates the layout, finds the wheels and fills
 * them, and only then adds the inflated view as the only child. The hour and minute fields hold
 * the start time until a getter overwrites them with the wheel's current position.
 */
package com.dorronor.waimai.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.contrarywind.view.WheelView;
import com.shahuniao.waimai.R;

import java.util.Calendar;

import lib.wheel.picker.adapter.IntRangeWheelAdapter;

public class MyTimePicker extends LinearLayout {
    private static final String TAG = "MyTimePicker";

    private WheelView hourWheel;
    private WheelView minuteWheel;

    private int hour; // 当前小时
    private int minute; // 当前分钟
    private Context context;
    private View contentView;

    public MyTimePicker(Context context) {
        super(context);
        init(context, null);
    }

    public MyTimePicker(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public MyTimePicker(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public MyTimePicker(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        this.context = context;
        // Inflated with attachToRoot false, so the layout params come from this LinearLayout while
        // the view itself is added explicitly at the end of init.
        contentView = LayoutInflater.from(context).inflate(R.layout.time_pick_view, this, false);

        hourWheel = contentView.findViewById(R.id.mWlHours);
        minuteWheel = contentView.findViewById(R.id.mWlMinutes);

        // HOUR_OF_DAY gives 0–23, e.g. 9 pm reads as 21, which matches the hour wheel's range.
        Calendar calendar = Calendar.getInstance();
        hour = calendar.get(Calendar.HOUR_OF_DAY);
        minute = calendar.get(Calendar.MINUTE);
        Log.d(TAG, "init: 小时 == "+hour+" 分钟== "+minute);
        setupHourWheel();
        setupMinuteWheel();

        addView(contentView);
    }

    private void setupHourWheel() {
        IntRangeWheelAdapter hourAdapter = new IntRangeWheelAdapter(0, 23);
        hourWheel.setAdapter(hourAdapter);
        hourWheel.setCyclic(true);
        // The hour is passed straight in as an item index. This relies on position N of the
        // 0-based range holding value N, and getCurrentHour reads it back the same way.
        hourWheel.setCurrentItem(hour);
    }

    private void setupMinuteWheel() {
        IntRangeWheelAdapter minuteAdapter = new IntRangeWheelAdapter(0, 59);
        minuteWheel.setAdapter(minuteAdapter);
        minuteWheel.setCyclic(true);
        minuteWheel.setCurrentItem(minute);
    }

    /**
     * Reads the wheel on each call and caches the result in the hour field; a wheel resting at
     * position 7 returns 7.
     */
    public int getCurrentHour() {
        // 获取当前选中的小时
        hour = hourWheel.getCurrentItem();
        return hour;
    }

    public int getCurrentMinute() {
        // 获取当前选中的分钟
        minute = minuteWheel.getCurrentItem();
        return minute;
    }


}
