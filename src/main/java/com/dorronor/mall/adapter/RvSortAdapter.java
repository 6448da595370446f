/*
 * Shows sort options, usually inside a popup. titles supplies the shown text and values the
 * matching keys, paired by index. The selected row is drawn green with its check icon visible. A
 * tap updates the selection, reports that row's title and value, and dismisses the popup if it is
 * showing. The row count comes from values, so titles must be at least as long and both must be
 * set before binding.
 */
package com.dorronor.mall.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.shahuniao.waimai.R;

import java.util.List;

public class RvSortAdapter extends RecyclerView.Adapter<RvSortAdapter.ViewHolder> {

    private Context context;
    private List<String> titles;
    private List<String> values;
    private OnSortSelectListener listener;

    private PopupWindow popupWindow;

    /**
     * Starts at 0, so the first row shows as selected until the user picks another.
     */
    private int selectedIndex;

    public RvSortAdapter(Context context) {
        this.context = context;
    }

    @androidx.annotation.NonNull
    @Override
    public ViewHolder onCreateViewHolder(@androidx.annotation.NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_rv_sort, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@androidx.annotation.NonNull ViewHolder holder, int position) {
        if (selectedIndex == position) {
            holder.tvTitle.setTextColor(Color.parseColor("#20AD20"));
            holder.ivChooseState.setVisibility(View.VISIBLE);
        } else {
            holder.tvTitle.setTextColor(Color.parseColor("#333333"));
            holder.ivChooseState.setVisibility(View.GONE);
        }

        holder.tvTitle.setText(titles.get(position));
        holder.rlRootItem.setOnClickListener(v -> {
            // The holder's current adapter position is read at tap time rather than the bound one.
            // NO_POSITION, which occurs while the holder's position is being recomputed, is
            // ignored.
            int pos = holder.getAdapterPosition();
            if (pos == RecyclerView.NO_POSITION) {
                return;
            }
            selectedIndex = pos;
            if (listener!=null){
                listener.onSortSelected(titles.get(selectedIndex),values.get(selectedIndex));
                notifyDataSetChanged();
            }
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null or empty values list yields zero rows.
        return values == null || values.isEmpty() ? 0 : values.size();
    }

    /**
     * Each setter notifies on its own, so when setting both it is simplest to set titles first.
     */
    public void setValues(List<String> values) {
        this.values = values;
        notifyDataSetChanged();
    }

    public void setTitles(List<String> titles) {
        this.titles = titles;
        notifyDataSetChanged();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.rl_root_item)
        RelativeLayout rlRootItem;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.iv_choose_state)
        ImageView ivChooseState;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public void setOnSortSelectListener(OnSortSelectListener listener) {
        this.listener = listener;
    }

    public void setPopupWindow(PopupWindow popupWindow) {
        this.popupWindow = popupWindow;
    }

    public interface OnSortSelectListener{
        void onSortSelected(String title,String value);
    }
}
