/*
 * Full-width drop-down popup with two RecyclerViews for picking a category and a sub-category. The
 * constructor inflates the layout, binds the views and wires both adapters so that a pick in
 * either list reports a (parent, child) id pair to the registered listener and then closes the
 * popup. setCategories fills the first list and may cap both lists at half the screen height.
 * toggle and showAsDropDown open the popup below an anchor, sized to the space left beneath it.
 */
package com.dorronor.waimai.home.widget;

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

public class AllCategoryPopWin extends PopupWindow {

    @BindView(R.id.rv_primary_list)
    RecyclerView mRvPrimaryList;
    @BindView(R.id.rv_secondary_list)
    RecyclerView mRvSecondaryList;
    @BindView(R.id.ll_root)
    LinearLayout llRoot;
    /**
     * Null until setListener is called; while it is null, picks in either list are ignored and the
     * popup stays open.
     */
    private OnCategorySelectListener listener;
    private RvPrimaryListAdapter primaryAdapter;
    private RvSecondaryListAdapter secondaryAdapter;
    private Context context;

    public AllCategoryPopWin(Context context) {
        this.context = context;
        View contentView = LayoutInflater.from(context).inflate(R.layout.popwin_secondary_list, null);
        // Binding must come before any use of the three bound fields, which are null until it
        // runs.
        ButterKnife.bind(this, contentView);
        setContentView(contentView);
        setFocusable(true);
        setOutsideTouchable(true);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(new ColorDrawable());
        primaryAdapter = new RvPrimaryListAdapter(context);
        primaryAdapter.setOnItemSelectListener((parentId, childId) -> {
            if (listener != null) {
                listener.onCategorySelected(parentId, childId);
                dismiss();
            }
        });
        secondaryAdapter = new RvSecondaryListAdapter(context);
        secondaryAdapter.setOnChildSelectListener((parentId, childId) -> {
            if (listener != null) {
                listener.onCategorySelected(parentId, childId);
                dismiss();
            }
        });
        mRvPrimaryList.setAdapter(primaryAdapter);
        mRvSecondaryList.setAdapter(secondaryAdapter);
        // Gives the first adapter a reference to the second adapter, after both have been attached
        // to their lists.
        primaryAdapter.setSecondaryAdapter(secondaryAdapter);
        mRvPrimaryList.setLayoutManager(new LinearLayoutManager(context));
        mRvSecondaryList.setLayoutManager(new LinearLayoutManager(context));
        // Taps that land on the root layout rather than on a list close the popup without
        // reporting anything.
        llRoot.setOnClickListener(v -> dismiss());

    }

    public void setListener(OnCategorySelectListener listener) {
        this.listener = listener;
    }

    public void setCategories(List<HomeCategory.CategoryBean> categories) {
        primaryAdapter.setCategories(categories);
        // The estimated list height is the item count times what dpToPx returns for 44. If that is
        // 132 px on a 1920 px screen, 8 items give 1056, which is at least the 960 half, so both
        // lists are capped at 960. With 7 items the total is 924 and nothing changes. A cap is not
        // undone by a later, shorter list.
        int itemHeight = primaryAdapter.getItemCount() * StatusBarUtils.dpToPx(context, 44);
        int halfOfScreen = StatusBarUtils.getDisplayMetrics2(context).heightPixels / 2;
        if (itemHeight >= halfOfScreen) {
            ViewGroup.LayoutParams layoutParams = mRvPrimaryList.getLayoutParams();
            layoutParams.height = StatusBarUtils.getDisplayMetrics2(context).heightPixels / 2;
            mRvPrimaryList.setLayoutParams(layoutParams);
            mRvSecondaryList.getLayoutParams().height = StatusBarUtils.getDisplayMetrics2(context).heightPixels / 2;
            mRvSecondaryList.setLayoutParams(mRvSecondaryList.getLayoutParams());
        }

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
        // Height is the screen height minus the anchor's visible bottom edge, so the popup fills
        // the space from the anchor down to the screen bottom. With a 1920 px screen and an anchor
        // ending at 400, the height is 1520. It is set before super.showAsDropDown so that this
        // show uses it.
        int dispHeight = anchor.getResources().getDisplayMetrics().heightPixels -
                rect.bottom;
        setHeight(dispHeight);
        super.showAsDropDown(anchor);
    }

    public interface OnCategorySelectListener {

        void onCategorySelected(String primaryCategory, String secondaryCategory);
    }

}
