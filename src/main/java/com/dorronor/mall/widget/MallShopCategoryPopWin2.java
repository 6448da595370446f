/*
 * Shows shop categories in a drop-down list with a shadow, built on XPopup's PartShadowPopupView,
 * and reports the tapped item's title and code to one listener. The constructor binds the list and
 * root views from the popwin_sort layout, attaches an RvMallShopCategoryAdapter and forwards each
 * adapter selection to the listener held at tap time. setCategoryDataList fills the adapter and
 * then caps the list height once the rows would reach half the screen.
 */
package com.dorronor.mall.widget;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorronor.mall.adapter.RvMallShopCategoryAdapter;
import com.dorronor.mall.model.MallShopCategoryBean;
import com.dorronor.waimai.sample.StatusBarUtils;
import com.shahuniao.waimai.R;

import com.lxj.xpopup.impl.PartShadowPopupView;

import java.util.List;

public class MallShopCategoryPopWin2 extends PartShadowPopupView {

    @BindView(R.id.rv_sort)
    RecyclerView rvSort;
    @BindView(R.id.rl_root)
    RelativeLayout rlRoot;
    private OnSelectListener listener;
    private Context context;
    private RvMallShopCategoryAdapter adapter;

    public MallShopCategoryPopWin2(Context context) {
        super(context);
        this.context = context;
        // Binds with the popup itself as the source view, so the rv_sort and rl_root views from
        // getImplLayoutId must already be in this view's tree when the constructor runs; a missing
        // view makes binding fail.
        ButterKnife.bind(this);
        adapter = new RvMallShopCategoryAdapter(context);
        rvSort.setLayoutManager(new LinearLayoutManager(context));
        rvSort.setAdapter(adapter);
        // The listener is read when a tap happens, so setListener can come after construction;
        // with no listener set, the selection goes nowhere.
        adapter.setListener((title, code) -> {
            if (listener != null) listener.onSelected(title, code);
        });
        // A tap that reaches the root layout closes the popup.
        rlRoot.setOnClickListener(v -> dismiss());
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popwin_sort;
    }

    public void setCategoryDataList(List<MallShopCategoryBean.ItemsBean> categoryDataList) {
        adapter.setItems(categoryDataList);
        // Each row is counted as dpToPx(context,48). For example, with 144 per row and a screen
        // 2000 px high, 7 items give 1008 ≥ 1000, so the list is fixed at 1000 px; 6 items give
        // 864 and the layout height stays. The height is only ever lowered here, so a later,
        // shorter list keeps the cap.
        if (adapter.getItemCount() * StatusBarUtils.dpToPx(context,48) >= StatusBarUtils.getDisplayMetrics2(context).heightPixels / 2) {
            ViewGroup.LayoutParams layoutParams = rvSort.getLayoutParams();
            layoutParams.height = StatusBarUtils.getDisplayMetrics2(context).heightPixels / 2;
            rvSort.setLayoutParams(layoutParams);
        }
    }

    public void setListener(OnSelectListener listener) {
        this.listener = listener;
    }

    public interface OnSelectListener {
        void onSelected(String title, String code);
    }
}
