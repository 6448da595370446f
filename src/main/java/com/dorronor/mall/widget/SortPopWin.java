/*
 * Shows a sort menu in a full-width PopupWindow dropped down under an anchor and passes the picked
 * title and code to one listener. The constructor inflates popwin_sort, binds its views, makes the
 * window focusable and closable from outside, and connects an RvSortAdapter whose selections go to
 * the listener. Data comes in through setSortDataList and setSortTitle; toggleDropDown opens or
 * closes the window, and each open sets the height from the anchor's position.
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

public class SortPopWin extends PopupWindow {

    @BindView(R.id.rv_sort)
    RecyclerView rvSort;
    @BindView(R.id.rl_root)
    RelativeLayout rlRoot;
    private OnSelectListener listener;
    private Context context;
    private RvSortAdapter adapter;

    public SortPopWin(Context context) {
        this.context = context;

        View view = LayoutInflater.from(context).inflate(R.layout.popwin_sort, null);

        // Runs before the adapter setup below, because rvSort and rlRoot stay null until bound.
        ButterKnife.bind(this, view);
        this.setContentView(view);

        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

        // With setOutsideTouchable(true), a non-null background like this transparent one lets
        // outside touches close the window.
        ColorDrawable colorDrawable = new ColorDrawable();
        this.setBackgroundDrawable(colorDrawable);

        adapter = new RvSortAdapter(context);
        // The adapter keeps this window as well as the selection callback.
        adapter.setPopupWindow(this);
        rvSort.setLayoutManager(new LinearLayoutManager(context));
        rvSort.setAdapter(adapter);
        // The listener is read at selection time, so picks made before setListener are not
        // reported.
        adapter.setOnSortSelectListener((title, code) -> {
            if (listener != null) listener.onSelected(title, code);
        });
        // The window covers the full width, so taps that reach the root layout close it.
        rlRoot.setOnClickListener(v -> dismiss());
    }

    public void setListener(OnSelectListener listener) {
        this.listener = listener;
    }

    public void setSortDataList(List<String> sortDataList) {
        adapter.setCodes(sortDataList);
        // Example: 48 dp rows at 144 px on a 2000 px screen; 7 codes give 1008 ≥ 1000 and fix the
        // list at 1000 px, 6 give 864 and leave it. The cap stays after a later, shorter list.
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
     * Calls the override below, so every open recomputes the height.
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
        // The window fills from the anchor's visible bottom down to the screen bottom: 2000 px
        // minus a bottom of 400 gives 1600. It is set before super.showAsDropDown so the window
        // opens at that size.
        int h = anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom;
        setHeight(h);
        super.showAsDropDown(anchor);
    }

    public interface OnSelectListener {
        void onSelected(String title, String code);
    }
}
