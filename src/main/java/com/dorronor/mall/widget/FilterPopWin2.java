/*
 * Offers the same three-grid filter choice through an XPopup PartShadowPopupView. Each grid's
 * adapter callback stores a value in one of three fields, and clear or confirm reports the three
 * values to the registered FilterListener. The layout comes from getImplLayoutId and is bound in
 * the constructor against the popup view itself, so the grids must be reachable when
 * ButterKnife.bind runs. The category pick can also be preset from outside with setSelectedCate,
 * which keeps the field and the grid in step.
 */
package com.dorronor.mall.widget;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorronor.mall.adapter.RvFilterAdapter;
import com.shahuniao.waimai.R;

import com.lxj.xpopup.impl.PartShadowPopupView;

import java.util.List;

/**
 * Same three-grid filter as FilterPopWin, but it extends PartShadowPopupView and returns its layout from
 * getImplLayoutId instead of inflating it.
 */
public class FilterPopWin2 extends PartShadowPopupView {


    @BindView(R.id.rvProductsCate)
    RecyclerView rvProductsCate;
    @BindView(R.id.rvProductType)
    RecyclerView rvProductType;
    @BindView(R.id.rvNeedYuyue)
    RecyclerView rvNeedYuyue;
    @BindView(R.id.tv_clear)
    TextView tvClear;
    @BindView(R.id.tv_sure)
    TextView tvSure;
    @BindView(R.id.rl_root)
    RelativeLayout rlRoot;
    private RvFilterAdapter cateAdapter;
    private RvFilterAdapter typeAdapter;
    private RvFilterAdapter yuyueAdapter;
    /**
     * An empty string means no pick, and these values are passed to onSelected as they stand.
     */
    private String selectedCate = "";
    private String selectedType = "";
    private String selectedYuyue = "";
    private FilterPopWin2.FilterListener listener;

    public FilterPopWin2(Context context) {
        super(context);
        // Binds with the popup as both target and view source, through the one-argument
        // constructor of FilterPopWin2_ViewBinding; a missing id makes the binding throw.
        ButterKnife.bind(this);

        cateAdapter = new RvFilterAdapter(context);
        typeAdapter = new RvFilterAdapter(context, false);
        yuyueAdapter = new RvFilterAdapter(context, false);

        rvProductsCate.setAdapter(cateAdapter);
        rvProductsCate.setLayoutManager(new GridLayoutManager(context, 3));

        rvProductType.setAdapter(typeAdapter);
        rvProductType.setLayoutManager(new GridLayoutManager(context, 3));


        rvNeedYuyue.setAdapter(yuyueAdapter);
        rvNeedYuyue.setLayoutManager(new GridLayoutManager(context, 3));

        cateAdapter.setListener(value -> {
            selectedCate = value;
        });

        typeAdapter.setListener(value -> {
            selectedType = value;
        });

        yuyueAdapter.setListener(value -> {
            selectedYuyue = value;
        });
        rlRoot.setOnClickListener(v -> {
            // Root taps call dismiss() and do not notify the listener.
            dismiss();
        });
    }

    @Override
    protected int getImplLayoutId() {
        // Uses the same layout as FilterPopWin, so both classes bind the same ids.
        return R.layout.mall_popwin_filter;
    }

    /**
     * Value and title lists go to the adapter in separate calls; the value is what a pick stores
     * and what onSelected reports.
     */
    public void setFilterCateData(List<String> dataset) {
        cateAdapter.setValues(dataset);
    }

    public void setFilterCateTitle(List<String> dataset) {
        cateAdapter.setTitles(dataset);
    }

    public void setFilterTypeData(List<String> dataset) {
        typeAdapter.setValues(dataset);
    }

    public void setFilterTypeTitle(List<String> dataset) {
        typeAdapter.setTitles(dataset);
    }

    public void setFilterYuyueData(List<String> dataset) {
        yuyueAdapter.setValues(dataset);
    }

    public void setFilterYuyueTitle(List<String> dataset) {
        yuyueAdapter.setTitles(dataset);
    }

    public void setListener(FilterListener listener) {
        this.listener = listener;
    }

    @OnClick({R.id.tv_clear, R.id.tv_sure})
    public void onClick(View view) {
        switch (view.getId()) {
            // Clear empties all three picks, deselects the grids with -1 and reports at once. Only
            // confirm also calls dismiss().
            case R.id.tv_clear:
                selectedCate = "";
                selectedType = "";
                selectedYuyue = "";
                cateAdapter.setSelectedPosition(-1);
                typeAdapter.setSelectedPosition(-1);
                yuyueAdapter.setSelectedPosition(-1);
                if (listener != null) {
                    listener.onSelected(selectedCate, selectedType, selectedYuyue);
                }
                break;
            case R.id.tv_sure:
                // Reports the current picks, which may include a category preset by
                // setSelectedCate, then closes.
                if (listener != null) {
                    listener.onSelected(selectedCate, selectedType, selectedYuyue);
                }
                dismiss();
                break;
        }
    }

    /**
     * Sets the stored category, asks the adapter to select the item with that value, then redraws
     * the whole grid. The listener is not called, so the preset is only reported at the next
     * confirm.
     */
    public void setSelectedCate(String selected) {
        this.selectedCate = selected;
        cateAdapter.selectByValue(selected);
        cateAdapter.notifyDataSetChanged();
    }

    public interface FilterListener {
        /**
         * The third argument is the yuyue pick despite its name, cate_type.
         */
        void onSelected(String productCate, String productType, String cate_type);
    }
}
