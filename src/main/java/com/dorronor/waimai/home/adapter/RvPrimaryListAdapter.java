/*
 * Shows one row per top-level category, highlights the selected one, and feeds that category's
 * children to a linked RvSecondaryListAdapter. setCategories and setSecondaryAdapter must both be
 * called before rows bind, because onBindViewHolder reads both. A tap either reports a childless
 * category straight to the listener or pushes its children into the secondary adapter.
 * selectCategory moves the highlight by cate_id from outside.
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

import com.dorronor.waimai.model.HomeCategory;
import com.shahuniao.waimai.R;

import java.util.List;

/**
 * @Desc 分类一级列表
 */
public class RvPrimaryListAdapter extends RecyclerView.Adapter<RvPrimaryListAdapter.ViewHolder> {
    private Context context;
    private List<HomeCategory.CategoryBean> categories;
    private RvPrimaryListAdapter.OnItemSelectListener listener;
    private RvSecondaryListAdapter secondaryAdapter;
    /**
     * Index of the highlighted row. It starts at 0, so the first category shows as selected until
     * a tap or selectCategory changes it.
     */
    private int selectedPosition;

    public RvPrimaryListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void onBindViewHolder(@NonNull RvPrimaryListAdapter.ViewHolder holder, final int position) {
        // Whenever the selected row rebinds, it also pushes that category's children to the
        // secondary adapter, so a full refresh keeps the two lists in step.
        if (selectedPosition == position) {
            holder.rlRootItem.setBackgroundColor(Color.parseColor("#FFFFFF"));
            holder.tvTitle.setTextColor(Color.parseColor("#FF4D5B"));
            // 更新二级分类列表数据
            secondaryAdapter.setChildren(categories.get(holder.getAdapterPosition()).getChildrens());
        } else {
            holder.rlRootItem.setBackgroundColor(Color.parseColor("#F9F9F9"));
            holder.tvTitle.setTextColor(Color.parseColor("#333333"));
        }
        holder.tvTitle.setText(categories.get(position).getTitle());
        holder.rlRootItem.setOnClickListener(view -> {
            int pos = holder.getAdapterPosition();
            // A row that is being removed or is not yet laid out reports NO_POSITION, which is not
            // a valid index.
            if (pos == RecyclerView.NO_POSITION) return;
            selectedPosition = pos;
            // For example, a category whose children list is null or empty fires onItemSelected
            // with its own title and cate_id, while one with three children only refreshes the
            // secondary list.
            if (categories.get(selectedPosition).getChildrens() == null
                    || categories.get(selectedPosition).getChildrens().isEmpty()) {
                // 当前一级分类下没有二级分类时，直接回调该一级分类
                if (listener != null) {
                    listener.onItemSelected(categories.get(selectedPosition).getTitle(),
                            categories.get(selectedPosition).getCate_id());
                }
            } else {
                // 更新二级分类列表数据
                secondaryAdapter.setChildren(categories.get(pos).getChildrens());
            }
            // Redraws every row so the old highlight is cleared and the new one is shown, and this
            // rebind calls setChildren again for the selected row.
            notifyDataSetChanged();
        });
    }

    @NonNull
    @Override
    public RvPrimaryListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.item_rv_primary_list, parent, false);
        return new ViewHolder(view);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.rl_root_item)
        RelativeLayout rlRootItem;
        @BindView(R.id.tv_title)
        TextView tvTitle;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * 设置所有分类数据
     */
    public void setCategories(List<HomeCategory.CategoryBean> categories) {
        this.categories = categories;
        notifyDataSetChanged();
    }

    /**
     * 设置一级列表分类项点击回调
     */
    public void setOnItemSelectListener(RvPrimaryListAdapter.OnItemSelectListener listener) {
        this.listener = listener;
    }

    /**
     * 一级列表分类项点击事件回调
     */
    public interface OnItemSelectListener {
        /**
         * 回调点击项的分类title及cate_id
         */
        void onItemSelected(String parentTitle, String parentCateId);
    }

    /**
     * 设置二级分类数据更新依赖
     */
    public void setSecondaryAdapter(RvSecondaryListAdapter secondaryAdapter) {
        this.secondaryAdapter = secondaryAdapter;
    }

    /**
     * 选择并更新一级列表选择状态
     */
    public HomeCategory.CategoryBean selectCategory(String parentCateId) {
        // Returns null when no categories are set or no cate_id matches, and in both cases
        // selectedPosition is left unchanged.
        if (categories == null) {
            return null;
        }
        for (int i = 0; i < categories.size(); i++) {
            HomeCategory.CategoryBean bean = categories.get(i);
            // Only the first bean with an equal cate_id is selected, so later duplicates are never
            // reached.
            if (bean.getCate_id().equals(parentCateId)) {
                selectedPosition = i;
                notifyDataSetChanged();
                return bean;
            }
        }
        return null;
    }

    @Override
    public int getItemCount() {
        // Null and empty lists both report zero rows, so no row binds before setCategories
        // supplies data.
        return categories == null || categories.isEmpty() ? 0 : categories.size();
    }
}
