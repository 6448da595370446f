/*
 * Shows a sort list with a shadow as an XPopup PartShadowPopupView and passes the tapped title and
 * code to one listener. The constructor binds the views of the layout from getImplLayoutId,
 * attaches an RvSortAdapter and forwards its selections. setSortDataList loads codes and limits
 * the list to half the screen height; setSortTitle loads titles.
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

public class MallShopSortPopWin2 extends PartShadowPopupView {

    /**
     * Same sort list as MallShopSortPopWin, built on PartShadowPopupView. The layout comes from getImplLayoutId,
     * not from inflating it here.
     */
    @BindView(R.id.rv_sort)
    RecyclerView rvSort;
    @BindView(R.id.rl_root)
    RelativeLayout rlRoot;
    private OnSelectListener listener;
    private Context context;
    private RvSortAdapter adapter;

    public MallShopSortPopWin2(Context context) {
        super(context);
        this.context = context;

        // The popup is its own source view, so the layout's rv_sort and rl_root must already be
        // attached when this runs, or binding fails.
        ButterKnife.bind(this);

        adapter = new RvSortAdapter(context);
        rvSort.setLayoutManager(new LinearLayoutManager(context));
        rvSort.setAdapter(adapter);
        // A selection before setListener is not reported, since the field is read at tap time.
        adapter.setOnSortSelectListener((title, code) -> {
            if (listener != null) listener.onSelected(title, code);
        });
        // A tap that reaches the root layout closes the popup.
        rlRoot.setOnClickListener(v -> dismiss());
    }

    @Override
    protected int getImplLayoutId() {
        // Supplies the popwin_sort layout that the binding above searches.
        return R.layout.popwin_sort;
    }

    public void setListener(OnSelectListener listener) {
        this.listener = listener;
    }

    public void setSortDataList(List<String> sortDataList) {
        adapter.setCodes(sortDataList);
        // With 48 dp rows converted to 144 px and a 2000 px screen, 7 codes make 1008 ≥ 1000, so
        // the list becomes 1000 px; 6 make 864 and keep the layout height. A shorter list later
        // does not remove the cap.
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
