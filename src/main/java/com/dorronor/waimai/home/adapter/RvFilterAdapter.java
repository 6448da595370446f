/*
 * Renders filter option rows and tracks which are chosen under one filter key. The chosen state
 * lives in FilterBean, not in the adapter. titles give each row's text and values give its key at
 * the same index. A tap paints the row, passes its value to FilterBean.addSelector, then rebuilds
 * selectedItems from every value FilterBean reports as selected. It joins those with "-", hands
 * the string to the listener, and redraws all rows. Each bind sets the row's colors from
 * FilterBean.isSelected, so the redraw shows the stored state.
 */
package com.dorronor.waimai.home.adapter;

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

import com.dorronor.waimai.model.FilterBean;
import com.shahuniao.waimai.R;

import java.util.ArrayList;
import java.util.List;

public class RvFilterAdapter extends RecyclerView.Adapter<RvFilterAdapter.ViewHolder> {
    private Context context;
    /**
     * Defaults to 0 when isSingle is true and is set to -1 otherwise. Each tap and
     * setSelectedPosition overwrite it.
     */
    private int selectedPosition;
    private OnFilterSelectListener selectListener;
    private List<String> titles;
    private List<String> values;

    /**
     * Refilled from FilterBean on each click and joined into the string passed to onSelected.
     */
    private List<String> selectedItems = new ArrayList<>();
    /**
     * Names the group inside FilterBean that this adapter's values are checked against and added
     * to. The constructor replaces the empty default.
     */
    private String filterKey = "";

    public RvFilterAdapter(Context context, boolean isSingle, String filterKey) {
        this.context = context;
        if (!isSingle) {
            selectedPosition = -1;
        }
        this.filterKey = filterKey;
        selectedItems.clear();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_rv_filter, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.tvTitle.setText(titles.get(position));

        holder.rlItem.setOnClickListener(v -> {
            selectedPosition = holder.getAdapterPosition();
            if (selectListener != null) {
                // The row is painted the opposite of its current FilterBean state before
                // addSelector runs, so the tap shows at once. The notifyDataSetChanged below then
                // repaints every row from FilterBean.
                if (FilterBean.isSelected(filterKey, values.get(position))) {
                    holder.tvTitle.setTextColor(Color.parseColor("#666666"));
                    holder.rlItem.setBackgroundResource(R.drawable.bg_filter_normal);
                } else {
                    holder.tvTitle.setTextColor(Color.parseColor("#FF4D5B"));
                    holder.rlItem.setBackgroundResource(R.drawable.bg_filter_selected);
                }

                FilterBean.addSelector(filterKey, values.get(position));
                // Rebuilding from scratch makes selectedItems follow FilterBean's state and the
                // order of values, not the order of taps.
                selectedItems.clear();
                for (String value : values) {
                    if (FilterBean.isSelected(filterKey, value)) {
                        selectedItems.add(value);
                    }
                }

                // For selected values "a", "b" and "c" in values order, the loop yields "a-b-c".
                // One value yields just that value, and none yields an empty string.
                StringBuilder stringBuilder = new StringBuilder();

                for (int i = 0; i < selectedItems.size(); i++) {
                    if (i == 0) {
                        stringBuilder.append(selectedItems.get(i));
                    } else {
                        stringBuilder.append("-" + selectedItems.get(i));
                    }
                }

                selectListener.onSelected(stringBuilder.toString());
            }
            // This runs even without a listener, so every row rebinds and re-reads its state from
            // FilterBean.
            notifyDataSetChanged();
        });

        // the membership result is not used
        if (selectedItems.contains(values.get(position))) {

        }

        // Both branches set color and background, so a recycled holder never keeps a previous
        // row's look.
        if (FilterBean.isSelected(filterKey, values.get(position))) {
            holder.tvTitle.setTextColor(Color.parseColor("#FF4D5B"));
            holder.rlItem.setBackgroundResource(R.drawable.bg_filter_selected);
        } else {
            holder.tvTitle.setTextColor(Color.parseColor("#666666"));
            holder.rlItem.setBackgroundResource(R.drawable.bg_filter_normal);
        }
    }

    /**
     * Rows are counted by titles but values is read at the same index. values therefore needs at
     * least as many entries as titles, in matching order.
     */
    public void setValues(List<String> values) {
        this.values = values;
    }

    public void setOnSelectListener(OnFilterSelectListener listener) {
        this.selectListener = listener;
    }

    @Override
    public int getItemCount() {
        // A null or empty titles list gives zero rows, so the adapter can be attached before
        // setTitles is called.
        if (titles == null || titles.isEmpty()) return 0;
        return titles.size();
    }

    /**
     * Clears selectedItems and redraws but leaves FilterBean untouched. Rows keep the colors
     * FilterBean gives them.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        selectedItems.clear();
        notifyDataSetChanged();
    }

    /**
     * Does not notify the adapter. A later call such as setSelectedPosition must trigger the
     * redraw.
     */
    public void setTitles(List<String> titles) {
        this.titles = titles;
    }

    /**
     * value holds the selected values of this filter key joined by "-", or an empty string when
     * none remain selected.
     */
    public interface OnFilterSelectListener {
        void onSelected(String value);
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
}
