/*
 * A drop-down XPopup sort panel with one vertical list. Picking a row reports its code and title
 * through OnSortSelectedListener and then dismisses; tapping the root layout dismisses without
 * reporting. Codes and titles are given through separate setters, and setSortDataList caps the
 * list at half the screen height once the 48dp rows would reach that height.
 */
package com.dorronor.mall.widget;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorronor.waimai.home.adapter.RvSortAdapter;
import com.dorronor.waimai.sample.StatusBarUtils;
import com.shahuniao.waimai.R;

import com.lxj.xpopup.impl.PartShadowPopupView;

import java.util.List;

/**
 * 外卖店铺排序PopupWindow
 */
public class WaiMaiShopSortPopWin extends PartShadowPopupView {
    @BindView(R.id.rv_sort)
    RecyclerView rvSort;
    @BindView(R.id.rl_root)
    RelativeLayout rlRoot;

    private Context context;
    private RvSortAdapter sortAdapter;
    private OnSortSelectedListener listener;

    public WaiMaiShopSortPopWin(Context context) {
        super(context);
        this.context = context;
        // Binding fills rvSort and rlRoot, which are used right after, so it must come first.
        ButterKnife.bind(this);
        sortAdapter = new RvSortAdapter(context);
        rvSort.setLayoutManager(new LinearLayoutManager(context));
        rvSort.setAdapter(sortAdapter);
        sortAdapter.setOnSortSelectListener((code, title) -> {
            // Reports before dismissing, which is the reverse of the category panel's order; with
            // no listener set, a pick only closes the panel.
            if (listener != null) {
                listener.onSortSelected(code, title);
            }
            dismiss();
        });
        rlRoot.setOnClickListener(view -> dismiss());
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popwin_sort;
    }

    public void setListener(OnSortSelectedListener listener) {
        this.listener = listener;
    }

    public void setSortDataList(List<String> sortDataList) {
        sortAdapter.setCodes(sortDataList);
        // Example: if dpToPx(context, 48) is 144 and heightPixels is 2340 (half 1170), 9 rows give
        // 1296 and the list is fixed at 1170, while 8 give 1152 and it keeps its height. No branch
        // restores the height afterwards.
        if (sortAdapter.getItemCount() * StatusBarUtils.dpToPx(context, 48) >= StatusBarUtils.getDisplayMetrics2(context).heightPixels / 2) {
            ViewGroup.LayoutParams params = rvSort.getLayoutParams();
            params.height = StatusBarUtils.getDisplayMetrics2(context).heightPixels / 2;
            rvSort.setLayoutParams(params);
        }
    }

    public void setSortTitle(List<String> list) {
        sortAdapter.setTitles(list);
    }

    public interface OnSortSelectedListener {
        void onSortSelected(String code, String title);
    }
}
