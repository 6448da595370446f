/*
 * Lists PoiItem search results as rows showing a title and a snippet, and reports taps to a
 * registered listener. setPoiItems replaces the list and rebinds every row. getItemCount treats a
 * null or empty list as zero rows, so binding happens only after a non-empty list is set. The
 * listener can be set or replaced at any time, since each click reads the field when it happens.
 */
package com.dorronor.waimai.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.services.core.PoiItem;
import com.shahuniao.waimai.R;

import java.util.List;

/**
 * Desc 附近位置搜索列表
 *
 */
public class RvNearbyLocationAdapter extends RecyclerView.Adapter<RvNearbyLocationAdapter.ViewHolder> {

    private Context context;
    /**
     * Held by reference: setPoiItems stores the caller's list as given, so later changes to it
     * show only after another notify.
     */
    private List<PoiItem> poiItems;
    private OnItemClickListener listener;

    public RvNearbyLocationAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_rv_my_location, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        viewHolder.tvMainTitle.setText(poiItems.get(i).getTitle());
        viewHolder.tvSubTitle.setText(poiItems.get(i).getSnippet());
        // The listener is checked for null on each tap. The position passed is getAdapterPosition
        // at click time, which is -1 (NO_POSITION) once the row is removed. The item is looked up
        // by the index captured at bind time.
        viewHolder.rlItem.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(viewHolder.getAdapterPosition(), poiItems.get(i));
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void setPoiItems(List<PoiItem> poiItems) {
        this.poiItems = poiItems;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return poiItems == null || poiItems.isEmpty() ? 0 : poiItems.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.rl_item)
        RelativeLayout rlItem;
        @BindView(R.id.tv_main_title)
        TextView tvMainTitle;
        @BindView(R.id.tv_sub_title)
        TextView tvSubTitle;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Row-tap callback. It receives the holder's adapter position and the PoiItem found at that
     * row's bound index.
     */
    public interface OnItemClickListener {
        void onItemClick(int index, PoiItem item);
    }
}
