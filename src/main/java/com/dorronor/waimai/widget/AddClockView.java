/*
 * Alarm-entry form made of a time picker, a five-column grid of the seven weekday names, and
 * cancel and confirm buttons, all inflated from add_clock_view by init from every constructor.
 * WeekAdapter marks today as selected and toggles days on click, recording them as position
 * strings in the shared selectedDays list. Confirm packs the picker's hour, a two-digit minute and
 * that list into a ClockInfo for the ActionListener. With no listener set, both buttons do
 * nothing.
 */
package com.dorronor.waimai.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorronor.common.adapter.BaseListAdapter;
import com.dorronor.common.adapter.ViewHolder;
import com.shahuniao.waimai.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public  class AddClockView extends FrameLayout {
    private Context context;
    private View rootView;
    private MyTimePicker timePicker;
    private int today;
    private RecyclerView weekRecycler;
    /**
     * Index order matches Calendar.DAY_OF_WEEK minus one, with Sunday at 0.
     */
    public static final String[]WEEK_NAMES = {"周日","周一","周二","周三","周四","周五","周六"};
    /**
     * Holds WEEK_NAMES positions as strings, for example "0" for 周日 and "6" for 周六.
     */
    private List<String> selectedDays;
    public ActionListener actionListener;
    private  TextView cancelView;
    private TextView confirmView;

    public void setOnActionListener(ActionListener actionListener) {
        this.actionListener = actionListener;
    }
    class WeekAdapter extends BaseListAdapter<String>{
        private int selectedIndex = 0;
        public WeekAdapter(Context context,int todayIndex) {
            super(context);
            // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so a Wednesday gives 4 and
            // selects index 3, 周三.
            this.selectedIndex = todayIndex-1;
        }
        @Override
        public int getLayoutId(int viewType) {
            return R.layout.week_item_view;
        }
        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            TextView textView = (TextView) holder.itemView;
            textView.setText(items.get(position));
            // Marking happens at bind time, so today's position enters selectedDays when its item
            // is bound rather than when the adapter is created.
            if(position==selectedIndex){
                textView.setSelected(true);
                selectedDays.add(""+position);
            }
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicking toggles the position: if it is present it is deselected and
                    // removed, and if it is absent it is selected and added.
                    if(selectedDays.contains(""+position)){
                        textView.setSelected(false);
                        selectedDays.remove(""+position);
                    }else {
                        textView.setSelected(true);
                        selectedDays.add(""+position);
                    }
                }
            });
        }

        /**
         * Copies the given names into the list; a null or empty argument leaves the current items
         * unchanged.
         */
        public void setDays(String... days) {
            List<String> data = new ArrayList<>();
            if(days!=null){
                for (int i = 0; i <days.length; i++) {
                    data.add(days[i]);
                }
            }
            if(data.size()>0){
                  items.clear();
                 addItems(data);
                notifyDataSetChanged();
            }
        }
    }
    public AddClockView(@NonNull Context context) {
        super(context);
        init(context,null);
    }

    private void init(Context context, AttributeSet attributeSet) {
        this.context = context;
        // Inflated with this as parent but not attached, so the views and listeners can be set up
        // first and addView at the end of init attaches it.
        rootView = LayoutInflater.from(context).inflate(R.layout.add_clock_view, this, false);
        Calendar calendar = Calendar.getInstance();
         selectedDays = new ArrayList<>();
        today = calendar.get(Calendar.DAY_OF_WEEK);
         timePicker = rootView.findViewById(R.id.mTimePick);
        weekRecycler = rootView.findViewById(R.id.mRvWeek);
         cancelView = rootView.findViewById(R.id.tv_cancel);
        confirmView = rootView.findViewById(R.id.tv_finished);
        // Five columns put the seven days in two rows, five and then two.
        weekRecycler.setLayoutManager(new GridLayoutManager(context,5));
        WeekAdapter adapter = new WeekAdapter(context,today);
        adapter.setDays(WEEK_NAMES);
        int space = context.getResources().getDimensionPixelSize(R.dimen.dp_12);
        TopLeftOffsetDecoration top = new TopLeftOffsetDecoration(space, weekRecycler);
        weekRecycler.addItemDecoration(top);
        weekRecycler.setAdapter(adapter);
        context.obtainStyledAttributes(attributeSet, R.styleable.DiancanTipItemView).recycle();
        cancelView.setOnClickListener(new OnClickListener() {
         @Override
          public void onClick(View v) {
               if(actionListener!=null){
             actionListener.onCancel();
            }
         }
        });
        confirmView.setOnClickListener(new OnClickListener() {
            @Override
              public void onClick(View v) {
                  if(actionListener!=null){
                 ClockInfo info = new ClockInfo();
                info.hour = timePicker.getCurrentHour();
                // Pads the minute to two digits: 7 becomes "07", while 15 stays "15".
                boolean onDigit = timePicker.getCurrentMinute()<10;
                String currentMinute = timePicker.getCurrentMinute()+"";
                if(onDigit){
                    currentMinute = "0"+ currentMinute;
                }
                info.minute= currentMinute;
                // Passes the same list object rather than a copy, so later clicks still change the
                // weekDays the listener received.
                info.weekDays = selectedDays;
                actionListener.onConfirm(info);
                   }
           }
            });
        addView(rootView);
    }

    public AddClockView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context,attrs);
    }

    public AddClockView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context,attrs);
    }

    public AddClockView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context,attrs);
    }

    /**
     * Result of a confirm: the hour as the picker reports it, the minute as a two-digit string,
     * and the selected day positions.
     */
    public static class ClockInfo{
         public int hour;
         public String minute;
         public List<String> weekDays;
    }

    public interface ActionListener{
        void onCancel();
        void onConfirm(ClockInfo  info);
    }
}
