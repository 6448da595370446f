/*
 * Shows the sub-categories handed in through setChildren and marks one row with a colored title
 * and a visible selection image. Each tap reports the tapped child's title and cate_id to the
 * listener, then redraws the list.
 */
package com.dorronor.waimai.home.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorronor.waimai.model.HomeCategory;
import com.shahuniao.waimai.R;

import java.util.List;

/**
 * @Desc 分类二级列表
 */
public class RvSecondaryListAdapter extends RecyclerView.Adapter<RvSecondaryListAdapter.ViewHolder> {
    private Context context;
    private List<HomeCategory.CategoryBean.ChildrensBean> children;
    private RvSecondaryListAdapter.OnChildSelectListener listener;
    /**
     * Starts at 0 and is reset to 0 when setChildren receives a different child list.
     */
    private int selectedPosition;

    public RvSecondaryListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void onBindViewHolder(@NonNull RvSecondaryListAdapter.ViewHolder holder, final int position) {
        // Both branches set color and visibility, because a recycled row would otherwise keep the
        // selected look of a row bound earlier.
        if (selectedPosition == position) {
            holder.tvTitle.setTextColor(Color.parseColor("#FF4D5B"));
            holder.ivChooseState.setVisibility(View.VISIBLE);
        } else {
            holder.tvTitle.setTextColor(Color.parseColor("#333333"));
            holder.ivChooseState.setVisibility(View.GONE);
        }
        holder.tvTitle.setText(children.get(position).getTitle());
        holder.rlRootItem.setOnClickListener(view -> {
            // The tapped row becomes the selection before the callback, so the listener reports
            // the same item that is then highlighted.
            selectedPosition = holder.getAdapterPosition();
            if (listener != null) {
                listener.onChildSelected(children.get(selectedPosition).getTitle(),
                        children.get(selectedPosition).getCate_id());
            }
            // The full redraw hides the previous row's image and shows it on the new row.
            notifyDataSetChanged();
        });
    }

    @NonNull
    @Override
    public RvSecondaryListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.item_rv_secondary_list, parent, false);
        return new ViewHolder(view);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.rl_root_item)
        RelativeLayout rlRootItem;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.iv_choose_state)
        ImageView ivChooseState;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * 设置子分类列表
     */
    public void setChildren(List<HomeCategory.CategoryBean.ChildrensBean> children) {
        // Compared by reference, not by contents. Passing the list object already held keeps the
        // current selection, while any other list, even one with equal contents, moves the
        // highlight back to the first row.
        if (this.children != children) {
            selectedPosition = 0;
        }
        this.children = children;
        notifyDataSetChanged();
    }

    public interface OnChildSelectListener {
        void onChildSelected(String child, String childCateId);
    }

    /**
     * 设置二级分类项点击回调
     */
    public void setOnChildSelectListener(RvSecondaryListAdapter.OnChildSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // Null and empty lists both give zero rows.
        return children == null || children.isEmpty() ? 0 : children.size();
    }
}
