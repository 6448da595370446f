/*
 * Shows a sort list with a shadow as an XPopup PartShadowPopupView and reports the tapped title
 * and code to one listener. The constructor binds the views from getImplLayoutId's layout,
 * attaches an RvSortAdapter and forwards its picks. setSortDataList loads codes and limits the
 * list height; setSortTitle loads titles.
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
 * Description: 排序按钮
 */

public class SortPopWin2 extends PartShadowPopupView {

    /**
     * Sort list built on PartShadowPopupView, with its layout supplied by getImplLayoutId.
     */
    @BindView(R.id.rv_sort)
    RecyclerView rvSort;
    @BindView(R.id.rl_root)
    RelativeLayout rlRoot;
    private OnSelectListener listener;
    private Context context;
    private RvSortAdapter adapter;

    public SortPopWin2(Context context) {
        super(context);

        this.context = context;

        // The popup is searched as its own view, so popwin_sort's views must be attached when the
        // constructor runs, or binding fails.
        ButterKnife.bind(this);

        adapter = new RvSortAdapter(context);
        rvSort.setLayoutManager(new LinearLayoutManager(context));
        rvSort.setAdapter(adapter);
        // The listener is read at tap time; with none set, a pick goes nowhere.
        adapter.setOnSortSelectListener((title, code) -> {
            if (listener != null) listener.onSelected(title, code);
        });
        // A tap that reaches the root layout closes the popup.
        rlRoot.setOnClickListener(v -> dismiss());
    }

    @Override
    protected int getImplLayoutId() {
        // This is the layout that the binding in the constructor searches.
        return R.layout.popwin_sort;
    }

    public void setListener(OnSelectListener listener) {
        this.listener = listener;
    }

    public void setSortDataList(List<String> sortDataList) {
        adapter.setCodes(sortDataList);
        // With 144 px per 48 dp row and a 2000 px screen, 7 codes reach 1008 ≥ 1000 and fix the
        // list at 1000 px; 6 reach 864 and leave it. The cap remains after a later, shorter list.
        if (adapter.getItemCount() * StatusBarUtils.dpToPx(context,48) >= StatusBarUtils.getDisplayMetrics2(context).heightPixels / 2) {
            ViewGroup.LayoutParams layoutParams = rvSort.getLayoutParams();
            layoutParams.height = StatusBarUtils.getDisplayMetrics2(context).heightPixels / 2;
            rvSort.setLayoutParams(layoutParams);
        }
    }

    public void setSortTitle(List<String> titles) {
        adapter.setTitles(titles);
    }

    public interface OnSelectListener {
        void onSelected(String title, String code);
    }
}
