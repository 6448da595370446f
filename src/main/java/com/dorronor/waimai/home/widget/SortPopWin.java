/*
 * Drop-down list of sort options backed by one RvSortAdapter. The constructor binds the views,
 * gives the adapter a reference to this window, and forwards each (code, title) pair the adapter
 * reports to the registered listener. setItems fills the list and may cap its height at half the
 * screen, and setSelectedItems passes titles to the adapter. toggle opens the list under an anchor
 * or closes it.
 */
package com.dorronor.waimai.home.widget;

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

public class SortPopWin extends PopupWindow {

    @BindView(R.id.rv_sort)
    RecyclerView rvSort;
    @BindView(R.id.rl_root)
    RelativeLayout rlRoot;
    private Context context;
    private OnSortSelectListener listener;
    private RvSortAdapter sortAdapter;

    public SortPopWin(Context context) {
        this.context = context;
        View contentView = LayoutInflater.from(context).inflate(R.layout.popwin_sort, null);
        ButterKnife.bind(this, contentView);
        setContentView(contentView);
        setFocusable(true);
        setOutsideTouchable(true);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(new ColorDrawable());
        sortAdapter = new RvSortAdapter(context);
        sortAdapter.setPopupWindow(this);
        rvSort.setLayoutManager(new LinearLayoutManager(context));
        rvSort.setAdapter(sortAdapter);
        // This callback only forwards the pick and does not dismiss the window; with no listener
        // set, picks are not reported.
        sortAdapter.setOnSortSelectListener((code, title) -> {
            if (listener != null) {
                listener.onSortSelected(code, title);
            }
        });
        rlRoot.setOnClickListener(v -> dismiss());
    }

    public void setListener(OnSortSelectListener listener) {
        this.listener = listener;
    }

    public void setItems(List<String> items) {
        sortAdapter.setCodes(items);
        // Same cap as the category popup, but at 48 per item and only for this list. If dpToPx
        // gives 144 px for 48 on a 1920 px screen, 7 items make 1008, which is over the 960 half,
        // so the list is set to 960.
        int itemHeight = sortAdapter.getItemCount() * StatusBarUtils.dpToPx(context, 48);
        int halfOfScreen = StatusBarUtils.getDisplayMetrics2(context).heightPixels / 2;
        if (itemHeight >= halfOfScreen) {
            ViewGroup.LayoutParams layoutParams = rvSort.getLayoutParams();
            layoutParams.height = StatusBarUtils.getDisplayMetrics2(context).heightPixels / 2;
            rvSort.setLayoutParams(layoutParams);
        }

    }

    public void setSelectedItems(List<String> titles) {
        sortAdapter.setTitles(titles);
    }

    public void toggle(View anchor) {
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
        // Fills the space from the anchor's visible bottom to the screen bottom.
        int dispHeight = anchor.getResources().getDisplayMetrics().heightPixels -
                rect.bottom;
        setHeight(dispHeight);
        super.showAsDropDown(anchor);
    }

    public interface OnSortSelectListener {

        void onSortSelected(String code, String title);
    }

}
