/*
 * Shows a sort menu as a full-width PopupWindow that drops down under an anchor view and passes
 * the chosen title and code to one listener. The constructor inflates popwin_sort, binds its
 * views, makes the window focusable and closable by outside touches, and connects an RvSortAdapter
 * whose selections go to the listener. Callers pass codes and titles, then call toggleDropDown; it
 * opens through the overriding showAsDropDown, which works out the height from the anchor each
 * time.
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

import com.dorronor.waimai.home.adapter.RvSortAdapter;
import com.dorronor.waimai.sample.StatusBarUtils;
import com.shahuniao.waimai.R;

import java.util.List;

/**
 * Description: 排序按钮
 */

public class MallShopSortPopWin extends PopupWindow {

    @BindView(R.id.rv_sort)
    RecyclerView rvSort;
    @BindView(R.id.rl_root)
    RelativeLayout rlRoot;
    private OnSelectListener listener;
    private Context context;
    private RvSortAdapter adapter;

    public MallShopSortPopWin(Context context) {
        this.context = context;

        View view = LayoutInflater.from(context).inflate(R.layout.popwin_sort, null);

        // Must run before the adapter setup below, because rvSort and rlRoot are null until bound.
        ButterKnife.bind(this, view);
        this.setContentView(view);

        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

        // A non-null, transparent background together with setOutsideTouchable(true) lets a touch
        // outside the content close the window.
        ColorDrawable colorDrawable = new ColorDrawable();
        this.setBackgroundDrawable(colorDrawable);

        adapter = new RvSortAdapter(context);
        // The adapter gets this window as well as the selection callback.
        adapter.setPopupWindow(this);
        rvSort.setLayoutManager(new LinearLayoutManager(context));
        rvSort.setAdapter(adapter);
        // The listener field is read at selection time; a choice made before setListener is not
        // reported.
        adapter.setOnSortSelectListener((title, code) -> {
            if (listener != null) listener.onSelected(title, code);
        });
        // Since the window is MATCH_PARENT, a tap that reaches the root layout closes it.
        rlRoot.setOnClickListener(v -> dismiss());
    }

    public void setListener(OnSelectListener listener) {
        this.listener = listener;
    }

    public void setSortDataList(List<String> sortDataList) {
        adapter.setCodes(sortDataList);
        // With dpToPx(context,48) at 144 and heightPixels at 2000, 7 codes give 1008 ≥ 1000 and
        // the list is fixed at 1000 px; 6 give 864 and nothing changes. The cap is never undone by
        // a later, shorter list.
        if (adapter.getItemCount() * StatusBarUtils.dpToPx(context,48) >= StatusBarUtils.getDisplayMetrics2(context).heightPixels / 2) {
            ViewGroup.LayoutParams layoutParams = rvSort.getLayoutParams();
            layoutParams.height = StatusBarUtils.getDisplayMetrics2(context).heightPixels / 2;
            rvSort.setLayoutParams(layoutParams);
        }
    }

    public void setSortTitle(List<String> titles) {
        adapter.setTitles(titles);
    }

    /**
     * Goes through this class's showAsDropDown, so the height is recomputed on every open.
     */
    public void toggleDropDown(View anchor) {
        if (isShowing()) {
            dismiss();
        } else {
            showAsDropDown(anchor);
        }
    }

    @Override
    public void showAsDropDown(View anchor) {
        Rect rect = new Rect();
        anchor.getGlobalVisibleRect(rect);
        // Fills from the anchor's visible bottom edge to the screen bottom; a 2000 px screen and
        // rect.bottom of 400 give 1600. The height is set before super.showAsDropDown so the
        // window opens at it.
        int h = anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom;
        setHeight(h);
        super.showAsDropDown(anchor);
    }

    public interface OnSelectListener {
        void onSelected(String title, String code);
    }
}
