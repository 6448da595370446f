/*
 * Shows a list of category titles and tracks one selected row. The owner supplies items via
 * setItems and a CategoryListener via setListener. onBindViewHolder colors each row by comparing
 * its position with selectedPosition. A row tap stores the new position, reports the item's title
 * and cate_id to the listener, then redraws every row so the old highlight clears.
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

import com.dorronor.mall.model.MallCateBean;
import com.shahuniao.waimai.R;

import java.util.List;

public class RvCategoryAdapter extends RecyclerView.Adapter<RvCategoryAdapter.ViewHolder> {
    private CategoryListener listener;
    private List<MallCateBean.ItemsBean> items;
    private Context context;
    /**
     * Starts at 0, so the first row shows the selected colors before any tap; there is no
     * constructor that starts with no selection.
     */
    private int selectedPosition;

    public RvCategoryAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public RvCategoryAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_rv_primary_list, parent, false);
        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(@NonNull RvCategoryAdapter.ViewHolder holder, int position) {
        // Both branches set background and text color, so a recycled holder never keeps the colors
        // of the row it showed before.
        if(selectedPosition == position) {
            holder.rlRootItem.setBackgroundColor(Color.parseColor("#FFFFFF"));
            holder.tvTitle.setTextColor(Color.parseColor("#20AD20"));
        } else {
            holder.rlRootItem.setBackgroundColor(Color.parseColor("#F9F9F9"));
            holder.tvTitle.setTextColor(Color.parseColor("#333333"));
        }
        holder.tvTitle.setText(items.get(position).getTitle());
        holder.rlRootItem.setOnClickListener(view -> {
            // The position is read at click time rather than captured from the bind call, because
            // the holder may have moved or been rebound since. NO_POSITION means it is no longer
            // tied to an item.
            int pos = holder.getAdapterPosition();
            if(pos == RecyclerView.NO_POSITION) {
                return;
            }
            selectedPosition = pos;
            if(listener != null) {
                listener.onCategorySelected(items.get(pos).getTitle(), items.get(selectedPosition).getCate_id());
            }
            // A full refresh is needed because both the newly selected row and the previously
            // selected one must be rebound with new colors.
            notifyDataSetChanged();
        });
    }

    public void setItems(List<MallCateBean.ItemsBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void setListener(CategoryListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // Null or empty items both give 0 rows, so onBindViewHolder is only reached once items
        // holds data.
        return items != null && !items.isEmpty() ? items.size() : 0;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.rl_root_item)
        RelativeLayout rlRootItem;

        ViewHolder(View itemView) {
            super(itemView);
            // Fills tvTitle and rlRootItem via the matching binding class; both must exist in
            // item_rv_primary_list or this throws.
            ButterKnife.bind(this, itemView);
        }
    }

    public interface CategoryListener {
        void onCategorySelected(String title, String cate_id);
    }
}
