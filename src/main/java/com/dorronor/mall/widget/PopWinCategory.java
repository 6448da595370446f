/*
 * Shows a two-level category picker as a full-width PopupWindow that drops down under an anchor
 * and reports the chosen title and id. A primary list and a secondary list each have their own
 * adapter, and the primary adapter is given the secondary one. Picks from either level go to one
 * listener and close the window. setCategoryList fills the primary level and limits both lists to
 * half the screen height once the primary rows would reach it.
 */
package com.dorronor.mall.widget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorronor.waimai.home.adapter.RvPrimaryListAdapter;
import com.dorronor.waimai.home.adapter.RvSecondaryListAdapter;
import com.dorronor.waimai.model.HomeCategory;
import com.dorronor.waimai.sample.StatusBarUtils;
import com.shahuniao.waimai.R;

import java.util.List;

/**
 * Description: 二级列表pop
 */

public class PopWinCategory extends PopupWindow {

    @BindView(R.id.rv_primary_list)
    RecyclerView mRvPrimaryList;
    @BindView(R.id.rv_secondary_list)
    RecyclerView mRvSecondaryList;
    @BindView(R.id.ll_root)
    LinearLayout llRoot;
    private RvPrimaryListAdapter primaryAdapter;
    private RvSecondaryListAdapter secondaryAdapter;

    private OnSelectListener listener;
    private Context context;

    public PopWinCategory(Context context) {
        this.context = context;

        View view = LayoutInflater.from(context).inflate(R.layout.popwin_secondary_list, null);

        // Binding must come before the adapter setup below, since the three view fields are null
        // until then.
        ButterKnife.bind(this, view);
        this.setContentView(view);

        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // The transparent, non-null background and outside-touchable flag let a touch outside the
        // content close the window.
        ColorDrawable colorDrawable = new ColorDrawable();
        this.setBackgroundDrawable(colorDrawable);

        primaryAdapter = new RvPrimaryListAdapter(context);
        // Dismissal sits inside the null check, so with no listener set a primary pick neither
        // gets reported nor closes the window.
        primaryAdapter.setOnItemSelectListener((title, id) -> {
            if (listener != null) {
                listener.onSelected(title, id);
                dismiss();
            }

        });

        // Picks from the second level follow the same rule: reported and closed only when a
        // listener is set.
        secondaryAdapter = new RvSecondaryListAdapter(context);
        secondaryAdapter.setOnChildSelectListener((title, id) -> {
            if (listener != null) {
                listener.onSelected(title, id);
                dismiss();
            }
        });

        mRvPrimaryList.setAdapter(primaryAdapter);
        mRvSecondaryList.setAdapter(secondaryAdapter);
        // The primary adapter gets the secondary adapter; setCategoryList only hands data to the
        // primary one.
        primaryAdapter.setSecondaryAdapter(secondaryAdapter);

        mRvPrimaryList.setLayoutManager(new LinearLayoutManager(context));
        mRvSecondaryList.setLayoutManager(new LinearLayoutManager(context));

        // A tap that reaches the root layout closes the window.
        llRoot.setOnClickListener(v -> dismiss());
    }

    public void setListener(OnSelectListener listener) {
        this.listener = listener;
    }

    public void setCategoryList(List<HomeCategory.CategoryBean> categories) {
        primaryAdapter.setCategories(categories);

        // Only the primary item count is measured, at 44 dp per row. For example, with 132 px per
        // row and a 2000 px screen, 8 categories give 1056 ≥ 1000, so both lists become 1000 px; 7
        // give 924 and neither changes.
        if (primaryAdapter.getItemCount() * StatusBarUtils.dpToPx(context,44) >= StatusBarUtils.getDisplayMetrics2(context).heightPixels / 2) {
            ViewGroup.LayoutParams layoutParams = mRvPrimaryList.getLayoutParams();
            layoutParams.height = StatusBarUtils.getDisplayMetrics2(context).heightPixels / 2;
            mRvPrimaryList.setLayoutParams(layoutParams);

            // The secondary list gets the same height as the primary one, whatever its own length.
            ViewGroup.LayoutParams layoutParams2 = mRvSecondaryList.getLayoutParams();
            layoutParams2.height = StatusBarUtils.getDisplayMetrics2(context).heightPixels / 2;
            mRvSecondaryList.setLayoutParams(layoutParams2);
        }
    }

    /**
     * Opens through the overriding showAsDropDown, so the height is worked out again on each open.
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
        // Uses the space from the anchor's visible bottom to the screen bottom, e.g. 2000 − 350 =
        // 1650 px, set before the super call so the window opens at that height.
        int h = anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom;
        setHeight(h);
        super.showAsDropDown(anchor);
    }

    public interface OnSelectListener {
        void onSelected(String title, String id);
    }
}
