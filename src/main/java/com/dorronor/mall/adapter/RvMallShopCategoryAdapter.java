/*
 * Lists shop categories and marks the chosen one with a different text color and a visible choice
 * icon. setItems supplies rows and redraws. setListener receives the title and cate_id of a tapped
 * row. setPopupWindow gives the adapter a window to close after a tap. Selection is held in
 * selectedPosition, which starts at 0.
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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorronor.mall.model.MallShopCategoryBean;
import com.shahuniao.waimai.R;

import java.util.List;

/**
 * 商城商家分类适配器
 */
public class RvMallShopCategoryAdapter extends RecyclerView.Adapter<RvMallShopCategoryAdapter.ViewHolder> {

    private List<MallShopCategoryBean.ItemsBean> items;
    private Context context;
    /**
     * Optional; when set and showing, it is dismissed after each row tap, whether or not a
     * listener is set.
     */
    private PopupWindow popupWindow;
    private ShopCategoryListener listener;
    private int selectedPosition;

    public RvMallShopCategoryAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public RvMallShopCategoryAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_rv_sort, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RvMallShopCategoryAdapter.ViewHolder holder, int position) {
        // The icon uses GONE rather than INVISIBLE for unselected rows, and both branches reset
        // color and visibility so recycled holders do not keep stale state.
        if (selectedPosition == position) {
            holder.tvTitle.setTextColor(Color.parseColor("#FF4D5B"));
            holder.ivChooseState.setVisibility(View.VISIBLE);
        } else {
            holder.tvTitle.setTextColor(Color.parseColor("#333333"));
            holder.ivChooseState.setVisibility(View.GONE);
        }
        holder.tvTitle.setText(items.get(position).getTitle());
        holder.rlRootItem.setOnClickListener(view -> {
            // Read at click time so the index matches the holder's current item; a holder no
            // longer tied to an item ignores the tap.
            int pos = holder.getAdapterPosition();
            if (pos == RecyclerView.NO_POSITION) {
                return;
            }
            selectedPosition = pos;
            if (listener != null) {
                listener.onShopCategorySelected(items.get(pos).getTitle(), items.get(selectedPosition).getCate_id());
                notifyDataSetChanged();
            }

            // isShowing is checked so dismiss only runs on a window that is actually on screen.
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
            }

        });
    }

    public void setItems(List<MallShopCategoryBean.ItemsBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void setListener(ShopCategoryListener listener) {
        this.listener = listener;
    }

    public void setPopupWindow(PopupWindow popupWindow) {
        this.popupWindow = popupWindow;
    }

    @Override
    public int getItemCount() {
        // Null or empty items both give 0 rows, which keeps onBindViewHolder from indexing a null
        // list.
        return items != null && !items.isEmpty() ? items.size() : 0;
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
     * Receives the tapped category's title and cate_id, both read from the same ItemsBean.
     */
    public interface ShopCategoryListener {
        void onShopCategorySelected(String title, String cate_id);
    }

}
