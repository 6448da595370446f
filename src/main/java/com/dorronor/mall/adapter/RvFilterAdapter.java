/*
 * Renders filter chips whose labels come from titles and whose reported values come from a
 * parallel values list at the same index. Callers set titles and values, optionally a
 * FilterListener, and may preset the selection by index or by value. onBindViewHolder gives the
 * selected chip its own text color and background. A tap moves the selection, passes
 * values.get(pos) to the listener and redraws all rows.
 */
package com.dorronor.mall.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.shahuniao.waimai.R;

import java.util.List;

/**
 * 商城筛选适配器
 */
public class RvFilterAdapter extends RecyclerView.Adapter<RvFilterAdapter.ViewHolder> {
    private List<String> titles;
    private List<String> values;
    private FilterListener listener;
    private Context context;
    /**
     * Left at 0 by the one-argument constructor, so the first chip starts selected; -1 means no
     * chip is selected, since adapter positions are never negative.
     */
    private int selectedPosition;


    public RvFilterAdapter(Context context) {
        this.context = context;
    }

    public RvFilterAdapter(Context context, boolean defaultSelect) {
        this.context = context;
        // With defaultSelect false, no position matches -1, so every chip binds in the normal
        // style until a tap or setter picks one.
        if(!defaultSelect) {
            selectedPosition = -1;
        }
    }

    @NonNull
    @Override
    public RvFilterAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_rv_filter, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RvFilterAdapter.ViewHolder holder, int position) {
        if(selectedPosition == position) {
            holder.tvTitle.setTextColor(Color.parseColor("#FF4D5B"));
            holder.rlItem.setBackgroundResource(R.drawable.mall_bg_filter_selected);
        } else {
            holder.tvTitle.setTextColor(Color.parseColor("#666666"));
            holder.rlItem.setBackgroundResource(R.drawable.mall_bg_filter_normal);
        }
        holder.tvTitle.setText(titles.get(position));
        holder.rlItem.setOnClickListener(view -> {
            int pos = holder.getAdapterPosition();
            if (pos == RecyclerView.NO_POSITION) {
                return;
            }
            selectedPosition = pos;
            if(listener != null) {
                // values must have an entry at every tappable position; titles decide the row
                // count, values only the reported result.
                listener.onFilterSelected(values.get(pos));
            }
            notifyDataSetChanged();
        });
    }

    public void setValues(List<String> values) {
        this.values = values;
    }

    public void setListener(FilterListener listener) {
        this.listener = listener;
    }

    /**
     * Redraws right away, unlike selectByValue, so the new highlight shows without another
     * refresh.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    /**
     * Compares each entry with equals, so with duplicates the last match wins. If nothing matches,
     * or values is null or empty, the old selection stays. No redraw happens here, so the change
     * shows at the next bind.
     */
    public void selectByValue(String value) {
        if (values != null && !values.isEmpty()) {
            for (int i = 0; i < values.size(); i++) {
                if (values.get(i).equals(value)) {
                    selectedPosition = i;
                }
            }
        }
    }

    /**
     * Only stores the list; the row count changes on screen at the next notify or layout.
     */
    public void setTitles(List<String> titles) {
        this.titles = titles;
    }

    @Override
    public int getItemCount() {
        return titles != null && !titles.isEmpty() ? titles.size() : 0;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.rl_item)
        RelativeLayout rlItem;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface FilterListener {
        void onFilterSelected(String value);
    }

}
