/*
 * Shows a two-column picker: days on the left, time slot strings on the right, where the day at
 * position 0 lists firstTimeSlots and every other day lists secondTimeSlots. Tapping a day swaps
 * the right list and records selectedDay. Tapping a time hands that day and the slot string to the
 * listener and dismisses. The chosen indices stay in fields, so binding the view again restores
 * the last day and time. halfHours builds a today/tomorrow picker and turns the chosen strings
 * back into epoch seconds.
 */
package com.dorronor.common.dialog;

import android.annotation.SuppressLint;
import android.util.DisplayMetrics;

import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorronor.common.adapter.DayConfigAdapter;
import com.dorronor.common.adapter.TimeSlotAdapter;
import com.dorronor.common.model.DayConfigInfoModel;
import com.shahuniao.waimai.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import app.cart.data.AppUtils;

@SuppressLint("ValidFragment")
public class DayTimePickerDialog extends BaseDialog {

    /**
     * -1 means nothing has been chosen yet; bindView then falls back to the first day and passes
     * -1 as the time highlight.
     */
    private int selectedDayIndex = -1;
    private int selectedTimeIndex = -1;

    private DayConfigInfoModel selectedDay;
    private DayTimeSelectedListener listener;

    private List<DayConfigInfoModel> dayConfigs;
    private List<String> firstTimeSlots, secondTimeSlots, currentTimeSlots;

    private DayConfigAdapter dayAdapter;

    private TimeSlotAdapter timeAdapter;


    @Override
    public int getLayoutId() {
        return R.layout.dialog_run_pick_time;
    }

    @Override
    public void bindView(DialogViewHolder holder, BaseDialog dialog) {
        holder.findView(R.id.iv_close)
                .setOnClickListener(view -> dismiss());

        RecyclerView rv_left = holder.findView(R.id.rv_left);
        RecyclerView rv_right = holder.findView(R.id.rv_right);

        // The right list restarts with the slots of the restored day, or the first day's slots.
        currentTimeSlots.clear();
        currentTimeSlots.addAll(selectedDayIndex > 0 ? secondTimeSlots : firstTimeSlots);

        // The adapter is built on currentTimeSlots, a list owned by this dialog, rather than on
        // either list the caller passed in.
        timeAdapter = new TimeSlotAdapter(getContext(), currentTimeSlots);
        timeAdapter.setItemSelectListener((data, position) -> {
            if (listener != null) {
                listener.onSelected(selectedDay, data);
            }
            selectedTimeIndex = position;
            dismiss();
        });
        rv_right.setAdapter(timeAdapter);
        rv_right.setLayoutManager(new LinearLayoutManager(getContext()));

        dayAdapter = new DayConfigAdapter(getContext(), dayConfigs);
        dayAdapter.setItemSelectListener((config, position) -> {
            // the first day shows the first slot list, every other day the second
            List<String> data = position == 0 ? firstTimeSlots : secondTimeSlots;
            selectedDay = config;
            timeAdapter.setItems(data);
            selectedDayIndex = position;
        });
        rv_left.setAdapter(dayAdapter);
        rv_left.setLayoutManager(new LinearLayoutManager(getContext()));

        timeAdapter.setSelectedPosition(selectedTimeIndex);
        if (selectedDayIndex == -1) {
            dayAdapter.setSelectedPosition(0);
        } else {
            dayAdapter.setSelectedPosition(selectedDayIndex);
        }

        // Set here too, so a time tapped before any day tap still reports a day instead of null.
        selectedDay = selectedDayIndex == -1 ? dayConfigs.get(0) : dayConfigs.get(selectedDayIndex);
    }

    /**
     * The lists are kept by reference, not copied; dayConfigs needs at least one entry, because
     * bindView reads index 0.
     */
    public DayTimePickerDialog(@NonNull List<String> firstTimeSlots,
                               @NonNull List<String> secondTimeSlots,
                               @NonNull List<DayConfigInfoModel> dayConfigs) {
        this.firstTimeSlots = firstTimeSlots;
        this.secondTimeSlots = secondTimeSlots;
        this.dayConfigs = dayConfigs;
        currentTimeSlots = new ArrayList<>();
    }

    /**
     * Example: ratio 0.6 on a screen 2000 pixels tall gives 1200; the cast truncates any fraction.
     */
    public void setHeightRatio(@FloatRange(from = 0, to = 1) float ratio, DisplayMetrics metrics) {
        int height = (int) (metrics.heightPixels * ratio);
        setHeight(height);
    }

    public void setListener(DayTimeSelectedListener listener) {
        this.listener = listener;
    }

    public interface DayTimeSelectedListener {
        void onSelected(DayConfigInfoModel config, String time);
    }

    /** Today's half hours from 30 minutes on, and tomorrow's; the listener gets the chosen time in seconds and its label. */
    public static DayTimePickerDialog halfHours(HalfHourListener listener) {
        Calendar c = Calendar.getInstance();
        long now = c.getTimeInMillis() / 1000;
        // Moves the calendar to midnight today; set() leaves the milliseconds field alone, but
        // dividing by 1000 drops them.
        c.set(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
        long day = c.getTimeInMillis() / 1000;
        List<String> today = new ArrayList<>(), slots = new ArrayList<>();
        // 86400 / 1800 gives 48 slots, 00:00 to 23:30, and every one of them goes into slots for
        // tomorrow.
        for (long t = day; t < day + 86400; t += 1800) {
            slots.add(AppUtils.formatTime(t, "HH:mm"));
            // Today keeps only slots at least 30 minutes ahead: at 10:10 the first is 11:00, and
            // after 23:00 the today list is empty.
            if (t >= now + 1800) today.add(AppUtils.formatTime(t, "HH:mm"));
        }
        List<DayConfigInfoModel> days = Arrays.asList(new DayConfigInfoModel(AppUtils.formatTime(day, "MM-dd")),
                new DayConfigInfoModel(AppUtils.formatTime(day + 86400, "MM-dd")));
        DayTimePickerDialog dialog = new DayTimePickerDialog(today, slots, days);
        // Today's strings are a subset of slots, so slots.indexOf gives the slot's offset on
        // either day: 11:00 on day 0 yields day + 22 * 1800, and 01:30 tomorrow yields day + 86400
        // + 3 * 1800.
        dialog.setListener((config, time) -> listener.onSelected(day + days.indexOf(config) * 86400L + slots.indexOf(time) * 1800L,
                config.getTitle() + " " + time));
        return dialog;
    }

    public interface HalfHourListener {
        void onSelected(long seconds, String label);
    }
}
