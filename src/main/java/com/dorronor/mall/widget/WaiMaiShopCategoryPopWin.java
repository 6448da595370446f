/*
 * A drop-down XPopup panel showing a primary category list next to a secondary list. The primary
 * adapter receives the secondary adapter through setSecondaryAdapter. A pick in either list
 * dismisses the panel and passes that adapter's two strings to the single
 * OnCategorySelectedListener. A tap on the root layout only dismisses. setPrimaryDataList loads
 * the primary categories and caps both lists at half the screen height once the 44dp rows would
 * reach that height.
 */
package com.dorronor.mall.widget;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorronor.waimai.home.adapter.RvPrimaryListAdapter;
import com.dorronor.waimai.home.adapter.RvSecondaryListAdapter;
import com.dorronor.waimai.model.HomeCategory;
import com.dorronor.waimai.sample.StatusBarUtils;
import com.shahuniao.waimai.R;

import com.lxj.xpopup.impl.PartShadowPopupView;

import java.util.List;

/**
 * 外卖店铺分类PopupWindow：一级、二级分类列表左右联动
 */
public class WaiMaiShopCategoryPopWin extends PartShadowPopupView {
    @BindView(R.id.rv_primary_list)
    RecyclerView mRvPrimaryList;
    @BindView(R.id.rv_secondary_list)
    RecyclerView mRvSecondaryList;
    @BindView(R.id.ll_root)
    LinearLayout llRoot;

    private Context context;
    private RvPrimaryListAdapter primaryAdapter;
    private RvSecondaryListAdapter secondaryAdapter;
    private OnCategorySelectedListener listener;

    public WaiMaiShopCategoryPopWin(Context context) {
        super(context);
        this.context = context;
        // Binding fills the @BindView fields that the lines below read, so it has to come first.
        ButterKnife.bind(this);
        primaryAdapter = new RvPrimaryListAdapter(context);
        primaryAdapter.setOnItemSelectListener((code, title) -> {
            // Dismisses before notifying, and the listener is optional; with none set, a pick only
            // closes the panel.
            dismiss();
            if (listener!=null){
                listener.onItemSelected(code,title);
            }
        });
        secondaryAdapter = new RvSecondaryListAdapter(context);
        // Child picks go to the same listener method as primary picks, with this adapter's two
        // strings passed through unchanged.
        secondaryAdapter.setOnChildSelectListener((parentTitle, childTitle) -> {
            dismiss();
            if (listener != null) {
                listener.onItemSelected(parentTitle, childTitle);
            }
        });
        mRvPrimaryList.setAdapter(primaryAdapter);
        mRvSecondaryList.setAdapter(secondaryAdapter);
        // Gives the primary adapter the secondary adapter to act on.
        primaryAdapter.setSecondaryAdapter(secondaryAdapter);
        mRvPrimaryList.setLayoutManager(new LinearLayoutManager(context));
        mRvSecondaryList.setLayoutManager(new LinearLayoutManager(context));
        // The root layout fills the panel area, so a tap on it closes the panel without a
        // selection.
        llRoot.setOnClickListener(view -> dismiss());
    }


    @Override
    protected int getImplLayoutId() {
        return R.layout.popwin_secondary_list;
    }

    public void setListener(OnCategorySelectedListener listener) {
        this.listener = listener;
    }

    public void setPrimaryDataList(List<HomeCategory.CategoryBean> categories) {
        primaryAdapter.setCategories(categories);
        // Example: if dpToPx(context, 44) is 132 and heightPixels is 2340 (half 1170), 9 items
        // give 1188 and both lists are fixed at half height, while 8 give 1056 and the lists keep
        // their layout height. No branch restores the height later.
        if (primaryAdapter.getItemCount() * StatusBarUtils.dpToPx(context, 44) >= StatusBarUtils.getDisplayMetrics2(context).heightPixels / 2) {
            ViewGroup.LayoutParams params = mRvPrimaryList.getLayoutParams();
            params.height = context.getResources().getDisplayMetrics().heightPixels / 2;
            mRvPrimaryList.setLayoutParams(params);
            params = mRvSecondaryList.getLayoutParams();
            params.height = context.getResources().getDisplayMetrics().heightPixels / 2;
            mRvSecondaryList.setLayoutParams(params);
        }
    }


    /**
     * Looks up a category through the adapter's selectCategory. Null is returned only when there
     * is no adapter.
     */
    public HomeCategory.CategoryBean findPrimaryCategory(String primaryCategory) {
        if (primaryAdapter == null) {
            return null;
        }
        return primaryAdapter.selectCategory(primaryCategory);
    }

    public interface OnCategorySelectedListener {
        void onItemSelected(String primaryCategory, String secondaryCategory);
    }
}
