/*
 * A full-width popup that shows shop categories in a vertical list and passes the picked
 * category's id and name to a listener. setData fills the adapter and caps the list at half the
 * screen height when the rows would exceed it. toggle opens the popup under an anchor, sized to
 * the screen space below, or closes it. The adapter also receives the popup itself.
 */
package com.dorronor.mall.widget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorronor.mall.adapter.RvMallShopCategoryAdapter;
import com.dorronor.mall.model.MallShopCategoryBean;
import com.dorronor.waimai.sample.StatusBarUtils;
import com.shahuniao.waimai.R;

import java.util.List;

public class MallShopCategoryPopWin extends PopupWindow {

    @BindView(R.id.rv_sort)
    RecyclerView rvSort;
    @BindView(R.id.rl_root)
    RelativeLayout rlRoot;
    private RvMallShopCategoryAdapter adapter;
    private OnCategorySelectListener listener;
    /**
     * Kept for the size calculations in setData.
     */
    private Context context;

    public MallShopCategoryPopWin(Context context) {
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.popwin_sort, null);
        ButterKnife.bind(this, view);
        setContentView(view);
        setFocusable(true);
        setOutsideTouchable(true);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(new ColorDrawable());


        adapter = new RvMallShopCategoryAdapter(context);
        adapter.setPopupWindow(this);
        rvSort.setLayoutManager(new LinearLayoutManager(context));
        rvSort.setAdapter(adapter);

        // The adapter's first value is passed on as categoryId; nothing is sent when no listener
        // is set.
        adapter.setListener((type, categoryName) -> {
            if (listener != null) {
                listener.onSelected(type, categoryName);
            }
        });
        // Tapping the root layout closes the popup without a selection callback.
        rlRoot.setOnClickListener(v -> {
            dismiss();
        });
    }

    public void setData(List<MallShopCategoryBean.ItemsBean> dataset) {
        adapter.setItems(dataset);
        // Each row is counted as 48 dp. If that conversion gives 144 px on a 1920 px screen, 7
        // rows make 1008 px, at least the 960 px half screen, so the list is fixed at 960 px. 6
        // rows (864 px) leave the height alone.
        if (adapter.getItemCount() * StatusBarUtils.dpToPx(context, 48) >=
                (int) (StatusBarUtils.getDisplayMetrics2(context).heightPixels * 0.5)) {
            ViewGroup.LayoutParams lp = rvSort.getLayoutParams();
            lp.height = (int) (StatusBarUtils.getDisplayMetrics2(context).heightPixels * 0.5);
            rvSort.setLayoutParams(lp);
        }
    }

    public void setListener(OnCategorySelectListener listener) {
        this.listener = listener;
    }

    public void toggle(View v) {
        if (isShowing()) {
            dismiss();
        } else {
            showAsDropDown(v);
        }
    }

    @Override
    public void showAsDropDown(View anchor) {
        Rect rect = new Rect();
        anchor.getGlobalVisibleRect(rect);
        // Same sizing as FilterPopWin: the screen height minus the anchor's visible bottom.
        int h = anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom;
        setHeight(h);
        super.showAsDropDown(anchor);
    }


    public interface OnCategorySelectListener {
        void onSelected(String categoryId, String categoryName);
    }
}
