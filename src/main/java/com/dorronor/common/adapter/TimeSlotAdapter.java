/*
 * Lists time-slot strings and marks at most one row as selected by showing iv_select on it. A tap
 * records that row, redraws the list and reports the choice.
 */
package com.dorronor.common.adapter;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.shahuniao.waimai.R;

import java.util.List;

/**
 * 时间段适配器
 */
public class TimeSlotAdapter extends BaseAdapter2<String> {

    /**
     * -1 stands for no selection, because no row has that position.
     */
    private int selectedPosition = -1;
    private ItemSelectListener<String> itemSelectListener;


    public TimeSlotAdapter(Context context, List<String> list) {
        super(context, list, R.layout.adapter_run_right_time_item);
    }

    @Override
    public void bindItem(ItemViewHolder holder, final String data) {
        // A row that is not yet tied to an adapter position is left unbound.
        final int position = holder.getAdapterPosition();
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        if (position == selectedPosition) {
            holder.setVisibility(R.id.iv_select, View.VISIBLE);
        } else {
            holder.setVisibility(R.id.iv_select, View.GONE);
        }
        holder.setText(R.id.tv_content, data);

        // The click handler is attached only while a listener is set, so setItemSelectListener
        // must be called before rows are bound.
        if (itemSelectListener != null) {
            holder.itemView.setOnClickListener(v -> {
                // For example, tapping row 2 sets selectedPosition to 2. The redraw then shows
                // iv_select on row 2 and hides it on every other row, and afterwards the listener
                // receives that row's text and 2.
                selectedPosition = position;
                notifyDataSetChanged();
                itemSelectListener.onItemSelected(data, position);
            });
        }
    }

    public void setItems(List<String> list) {
        items.clear();
        items.addAll(list);
        // A new list clears the old selection, because the old index may point to a different slot
        // or beyond the end.
        selectedPosition = -1;
        notifyDataSetChanged();
    }

    public void setItemSelectListener(ItemSelectListener<String> listener) {
        this.itemSelectListener = listener;
    }

    /**
     * This does not redraw the list; call notifyDataSetChanged afterwards for the mark to move.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }
}
