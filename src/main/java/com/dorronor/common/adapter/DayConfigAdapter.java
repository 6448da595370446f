/*
 * The day list of the day and time picker. Each row shows a day's title and is marked selected
 * when its position matches selectedPosition. A tap moves the selection, rebinds all rows and
 * reports the day and its position to the listener; setSelectedPosition does the same from code
 * but without reporting.
 */
package com.dorronor.common.adapter;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.dorronor.common.model.DayConfigInfoModel;
import com.shahuniao.waimai.R;

import java.util.List;

/**
 * Left column of the day/time picker: one row per day, the picked day marked.
 */
public class DayConfigAdapter extends BaseAdapter2<DayConfigInfoModel> {

    /**
     * -1 means no day is selected, so no row shows as selected.
     */
    private int selectedPosition = -1;
    private ItemSelectListener<DayConfigInfoModel> itemSelectListener;

    public DayConfigAdapter(Context context, List<DayConfigInfoModel> list) {
        super(context, list, R.layout.adapter_run_left_day_item);
    }

    @Override
    public void bindItem(ItemViewHolder holder, final DayConfigInfoModel data) {
        // The position is read at bind time and captured by the click listener. A holder with no
        // position yet is left unbound.
        final int position = holder.getAdapterPosition();
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        holder.itemView.setSelected(position == selectedPosition);
        holder.setText(R.id.tv_content, data.getTitle());
        holder.itemView.setOnClickListener(v -> {
            selectedPosition = position;
            // Rebinding every row clears the mark on the day that was selected before.
            notifyDataSetChanged();
            if (itemSelectListener != null) {
                itemSelectListener.onItemSelected(data, position);
            }
        });
    }

    public void setItemSelectListener(ItemSelectListener<DayConfigInfoModel> listener) {
        this.itemSelectListener = listener;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }
}
