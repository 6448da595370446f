/*
 * Backs the list inside a sort popup, with one row per sort option and the titles and codes kept
 * in two parallel lists matched by index. The selected option gets a highlighted title and a
 * visible selection image, and a tap reports its title and code to the listener. Both setTitles
 * and setCodes must be called before rows bind, because the row count comes from codes while each
 * row's text comes from titles.
 */
package com.dorronor.waimai.home.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.shahuniao.waimai.R;

import java.util.List;

/**
 * @Desc 排序弹层 -> 列表展示
 */
public class RvSortAdapter extends RecyclerView.Adapter<RvSortAdapter.ViewHolder> {
    private Context context;
    private List<String> codes;
    private List<String> titles;
    private OnSortSelectListener listener;
    /**
     * Starts at 0, so the first option appears selected before any tap.
     */
    private int selectedPosition;
    private PopupWindow popupWindow;

    public RvSortAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // Each branch resets both color and visibility, so a recycled row does not keep another
        // row's selected look.
        if (selectedPosition == position) {
            holder.tvTitle.setTextColor(Color.parseColor("#FF4D5B"));
            holder.ivChooseState.setVisibility(View.VISIBLE);
        } else {
            holder.tvTitle.setTextColor(Color.parseColor("#333333"));
            holder.ivChooseState.setVisibility(View.GONE);
        }
        holder.tvTitle.setText(titles.get(position));
        holder.rlRootItem.setOnClickListener(view -> {
            // For example, tapping the third row calls onSortSelected(titles.get(2),
            // codes.get(2)), then redraws so that only that row is marked.
            selectedPosition = holder.getAdapterPosition();
            if (listener != null) {
                listener.onSortSelected(titles.get(selectedPosition), codes.get(selectedPosition));
                notifyDataSetChanged();
            }
        });
    }

    @NonNull
    @Override
    public RvSortAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_rv_sort, parent, false);
        return new ViewHolder(view);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.rl_root_item)
        RelativeLayout rlRootItem;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.iv_choose_state)
        ImageView ivChooseState;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * 设置排序方式码
     */
    public void setCodes(List<String> codes) {
        // Lists are kept by reference, and each setter redraws all rows.
        this.codes = codes;
        notifyDataSetChanged();
    }

    /**
     * 设置排序方式名称
     */
    public void setTitles(List<String> titles) {
        this.titles = titles;
        notifyDataSetChanged();
    }

    public interface OnSortSelectListener {
        void onSortSelected(String sortTitle, String sortCode);
    }

    /**
     * 设置排序方式选择回调
     */
    public void setOnSortSelectListener(OnSortSelectListener listener) {
        this.listener = listener;
    }

    /**
     * 设置PopupWindow
     */
    public void setPopupWindow(PopupWindow popupWindow) {
        this.popupWindow = popupWindow;
    }

    @Override
    public int getItemCount() {
        // The row count follows codes, and null or empty codes give zero rows.
        return codes == null || codes.isEmpty() ? 0 : codes.size();
    }
}
