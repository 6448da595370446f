/*
 * Drop-down filter panel with three three-column grids, for delivery, coupons and business
 * features, each driven by its own RvFilterAdapter. The adapters write the picked key into one of
 * three string fields, which stay empty until a pick, and nothing reaches the host until a button
 * is pressed. The clear button empties all three fields and reports the empty filter while the
 * panel stays open. The confirm button reports the current three keys and closes the panel. The
 * set*Data and set*Selection methods pass their lists to the adapters' setValues and setTitles.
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
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorronor.waimai.home.adapter.RvFilterAdapter;
import com.shahuniao.waimai.R;

import java.util.List;

public class FilterPopWin extends PopupWindow {

    @BindView(R.id.rv_delivery)
    RecyclerView rvDelivery;
    @BindView(R.id.rv_coupons)
    RecyclerView rvCoupons;
    @BindView(R.id.rv_biz_feature)
    RecyclerView rvBizFeature;
    @BindView(R.id.tv_clear)
    TextView tvClear;
    @BindView(R.id.tv_sure)
    TextView tvSure;
    @BindView(R.id.rl_root)
    RelativeLayout rlRoot;
    /**
     * Selected keys survive a dismiss and a reopen; closing by an outside tap does not reset them,
     * so the next confirm still reports them.
     */
    private String selectedDelivery = "";
    private String selectedCoupons = "";
    private String selectedFeature = "";
    private OnFilterChangeListener listener;

    private RvFilterAdapter deliveryAdapter;
    private RvFilterAdapter couponsAdapter;
    private RvFilterAdapter featureAdapter;

    public FilterPopWin(Context context) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.popwin_filter, null);
        ButterKnife.bind(this, contentView);
        setContentView(contentView);
        setFocusable(true);
        setOutsideTouchable(true);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(new ColorDrawable());
        deliveryAdapter = new RvFilterAdapter(context, false, "pei_filter");
        couponsAdapter = new RvFilterAdapter(context, false, "youhui_filter");
        featureAdapter = new RvFilterAdapter(context, false, "feature_filter");
        rvDelivery.setAdapter(deliveryAdapter);
        rvDelivery.setLayoutManager(new GridLayoutManager(context, 3));
        rvCoupons.setAdapter(couponsAdapter);
        rvCoupons.setLayoutManager(new GridLayoutManager(context, 3));
        rvBizFeature.setAdapter(featureAdapter);
        rvBizFeature.setLayoutManager(new GridLayoutManager(context, 3));
        // Each pick overwrites the stored key for its grid.
        deliveryAdapter.setOnSelectListener((key) -> selectedDelivery = key);
        couponsAdapter.setOnSelectListener((key) -> selectedCoupons = key);
        featureAdapter.setOnSelectListener((key) -> selectedFeature = key);
        // Taps on the root layout outside the panel's own views close it without reporting.
        rlRoot.setOnClickListener(v -> dismiss());
    }

    public void setFeatureData(List<String> data) {
        featureAdapter.setValues(data);
    }

    public void setFeatureSelection(List<String> data) {
        featureAdapter.setTitles(data);
    }

    public void setCouponsData(List<String> data) {
        couponsAdapter.setValues(data);
    }

    public void setCouponsSelection(List<String> data) {
        couponsAdapter.setTitles(data);
    }

    public void setDeliveryData(List<String> data) {
        deliveryAdapter.setValues(data);
    }

    public void setDeliverySelection(List<String> data) {
        deliveryAdapter.setTitles(data);
    }

    public void setListener(OnFilterChangeListener listener) {
        this.listener = listener;
    }

    public void toggle(View anchor) {
        if (isShowing()) {
            dismiss();
        } else {
            showAsDropDown(anchor);
        }
    }


    @OnClick({R.id.tv_clear, R.id.tv_sure})
    public void onClick(View view) {
        // FilterPopWin_ViewBinding routes both buttons here, and the view id picks the branch.
        switch (view.getId()) {
            case R.id.tv_clear:
                selectedDelivery = "";
                selectedCoupons = "";
                selectedFeature = "";
                // Clears the adapters' positions as well as the stored keys.
                deliveryAdapter.setSelectedPosition(-1);
                couponsAdapter.setSelectedPosition(-1);
                featureAdapter.setSelectedPosition(-1);
                if (listener != null) {
                    // Reports three empty strings; the panel stays open so that new picks can be
                    // made.
                    listener.onFilterChanged(selectedDelivery, selectedCoupons, selectedFeature);
                }
                break;
            case R.id.tv_sure:
                if (listener != null) {
                    listener.onFilterChanged(selectedDelivery, selectedCoupons, selectedFeature);
                }
                // Closes the panel even when no listener is set.
                dismiss();
                break;
        }
    }

    @Override
    public void showAsDropDown(View anchor) {
        Rect rect = new Rect();
        anchor.getGlobalVisibleRect(rect);
        // Screen height minus the anchor's visible bottom, for example 1920 - 400 = 1520 px, set
        // before the window is shown.
        int dispHeight = anchor.getResources().getDisplayMetrics().heightPixels -
                rect.bottom;
        setHeight(dispHeight);
        super.showAsDropDown(anchor);
    }

    public interface OnFilterChangeListener {

        void onFilterChanged(String delivery, String coupons, String feature);

    }
}
