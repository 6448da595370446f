/*
 * Lists AMap POI search results with title, snippet and distance, and highlights the typed keyword
 * inside each title. setKeyword should be called before setAddresses, because only setAddresses
 * triggers a redraw and the keyword is read at bind time. A tap hands the tapped PoiItem to the
 * registered listener.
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
import com.dorronor.waimai.sample.HighlightUtils;
import com.shahuniao.waimai.R;

import java.util.List;

/**
 * @Desc 地址搜索结果展示列表
 */
public class RvSearchAddressAdapter extends RecyclerView.Adapter<RvSearchAddressAdapter.ViewHolder> {
    private Context context;
    private List<PoiItem> addresses;
    private RvSearchAddressAdapter.OnAddressSelectListener listener;
    /**
     * Text to highlight in titles. Changing it alone does not refresh rows already on screen.
     */
    private String keyword;

    public RvSearchAddressAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        holder.tvMainTitle.setText(addresses.get(position).getTitle());
        holder.tvSubTitle.setText(addresses.get(position).getSnippet());
        // 设置高亮
        HighlightUtils.highlightTextView(holder.tvMainTitle, keyword, addresses.get(position).getTitle(),
                "#2797FF");
        // 设置距离
        if (addresses.get(position).getDistance() == -1) {
            // Rows whose distance equals -1 hide the distance label completely.
            holder.tvDistance.setVisibility(View.GONE);
        } else {
            // Recycled rows keep the visibility from their last bind, so this branch sets it
            // visible again.
            holder.tvDistance.setVisibility(View.VISIBLE);
            // The raw distance value only gets a km suffix, with no scaling or rounding, so a
            // distance of 3 shows as 3km.
            holder.tvDistance.setText(
                    String.format("%skm", addresses.get(position).getDistance()));
        }
        // The position is read at click time rather than captured at bind time, so a row that
        // shifted after binding still reports the right PoiItem.
        holder.rlRootItem.setOnClickListener(view -> {
            int pos = holder.getAdapterPosition();
            // Taps are ignored when no listener is set or the row has no current adapter position.
            if (listener != null && pos != RecyclerView.NO_POSITION) {
                listener.onAddressSelected(addresses.get(pos));
            }
        });
    }

    @NonNull
    @Override
    public RvSearchAddressAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent,
                                                                int viewType) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.item_rv_search_address, parent, false);
        return new ViewHolder(view);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.rl_root_item)
        RelativeLayout rlRootItem;
        @BindView(R.id.tv_main_title)
        TextView tvMainTitle;
        @BindView(R.id.tv_distance)
        TextView tvDistance;
        @BindView(R.id.tv_sub_title)
        TextView tvSubTitle;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public interface OnAddressSelectListener {
        void onAddressSelected(PoiItem address);
    }

    public void setOnAddressSelectListener(RvSearchAddressAdapter.OnAddressSelectListener listener) {
        this.listener = listener;
    }

    /**
     * 设置搜索结果地址列表
     */
    public void setAddresses(List<PoiItem> addresses) {
        // The list is kept by reference, and every row is redrawn.
        this.addresses = addresses;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Null and empty lists both give zero rows.
        return addresses == null || addresses.isEmpty() ? 0 : addresses.size();
    }
}
