/*
 * A full-width popup with three grids of filter choices (category, type and yuyue) that remembers
 * one picked value per grid and reports all three to a listener. Each grid's adapter callback only
 * stores its value in a field. Nothing is reported until the user presses clear, which resets and
 * reports empty strings, or confirm, which reports the current picks and closes. Callers fill the
 * grids, register a listener, then use toggle to open the popup under an anchor.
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
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorronor.mall.adapter.RvFilterAdapter;
import com.shahuniao.waimai.R;

import java.util.List;

public class FilterPopWin extends PopupWindow {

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
     * An empty string means no pick in that grid; it is what clear reports and what the listener
     * gets for an untouched grid.
     */
    private String selectedCate = "";
    private String selectedType = "";
    private String selectedYuyue = "";
    private FilterPopWin.OnFilterSelectListener listener;

    public FilterPopWin(Context context) {
        // Inflated with no parent, then bound with ButterKnife so the @BindView fields are set
        // before the adapters are attached below.
        View view = LayoutInflater.from(context).inflate(R.layout.mall_popwin_filter, null);
        ButterKnife.bind(this, view);
        setContentView(view);
        // Being focusable and outside-touchable, with a background drawable set, lets a tap
        // outside or the back key close the popup.
        setFocusable(true);
        setOutsideTouchable(true);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(new ColorDrawable());

        // The category grid uses the adapter's one-argument constructor, while type and yuyue pass
        // false.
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
        // Tapping the root layout closes the popup without calling the listener. Picks made before
        // that stay in the fields and are reported by the next confirm.
        rlRoot.setOnClickListener(v -> {
            dismiss();
        });
    }

    /**
     * Each grid takes a value list and a title list in separate calls. The adapter callback hands
     * back a value, and that value is what onSelected reports.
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

    public void setListener(FilterPopWin.OnFilterSelectListener listener) {
        this.listener = listener;
    }

    @OnClick({R.id.tv_clear, R.id.tv_sure})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_clear:
                selectedCate = "";
                selectedType = "";
                selectedYuyue = "";
                // Passing -1 to each adapter leaves no item shown as picked after clear.
                cateAdapter.setSelectedPosition(-1);
                typeAdapter.setSelectedPosition(-1);
                yuyueAdapter.setSelectedPosition(-1);
                if (listener != null) {
                    listener.onSelected(selectedCate, selectedType, selectedYuyue);
                }
                break;
            case R.id.tv_sure:
                if (listener != null) {
                    listener.onSelected(selectedCate, selectedType, selectedYuyue);
                }
                dismiss();
                break;
        }
    }

    public void toggle(View v) {
        if (isShowing()) {
            dismiss();
        } else {
            showAsDropDown(v);
        }
    }

    @Override
    public void showAsDropDown(View anchor) {
        Rect rect = new Rect();
        anchor.getGlobalVisibleRect(rect);
        // Height is the screen height minus the anchor's visible bottom edge. For example, a 1920
        // px screen with the anchor bottom at 400 gives 1520 px, so the popup fills the space
        // under the anchor.
        int h = anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom;
        setHeight(h);
        super.showAsDropDown(anchor);
    }

    public interface OnFilterSelectListener {
        /**
         * Arguments come in the order category, type, yuyue; the third is named cate_type but
         * carries the yuyue pick.
         */
        void onSelected(String productCate, String productType, String cate_type);
    }
}
