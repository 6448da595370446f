/*
 * A drop-down XPopup filter panel with three three-column option grids (delivery, coupons,
 * business features) and a WaveView price range. Each grid's select listener and the price
 * listener write into string fields as the user picks, and nothing is reported until a button is
 * pressed. Confirm sends the five current strings to OnFilterConfirmListener and dismisses. Clear
 * resets the fields, the grid selections and the wave view, then reports the emptied filter while
 * the panel stays open.
 */
package com.dorronor.mall.widget;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorronor.waimai.home.adapter.RvFilterAdapter;
import com.dorronor.waimai.model.FilterBean;
import com.dorronor.waimai.widget.WaveView;
import com.shahuniao.waimai.R;

import com.lxj.xpopup.impl.PartShadowPopupView;

import java.util.List;

/**
 * 外卖店铺筛选PopupWindow
 */
public class WaiMaiShopFilterPopWin extends PartShadowPopupView {
    private static final String LOG_TAG = "FilterPopWin";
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
    private RvFilterAdapter deliveryAdapter;
    private RvFilterAdapter couponsAdapter;
    private RvFilterAdapter bizFeatureAdapter;
    /**
     * An empty string is both the starting value and the value after a clear, and the listener
     * receives it as is.
     */
    private String deliveryFilter = "";
    private String couponsFilter = "";
    private String bizFeatureFilter = "";
    /**
     * Starts at "0" and returns to "0" on clear.
     */
    private String priceMin = "0";
    /**
     * 120 is the slider's top end and means no upper limit. The field starts at "", as a clear
     * or a slider change to the top end also leaves it.
     */
    private String priceMax = "";
    private OnFilterConfirmListener listener;
    @BindView(R.id.waveView)
    WaveView mWaveView;

    public WaiMaiShopFilterPopWin(Context context) {
        super(context);
        // Binding fills the RecyclerView and WaveView fields used just below, so it must come
        // first.
        ButterKnife.bind(this);
        // Each adapter gets its own key string and the same false flag.
        deliveryAdapter = new RvFilterAdapter(context, false, "pei_filter");
        couponsAdapter = new RvFilterAdapter(context, false, "youhui_filter");
        bizFeatureAdapter = new RvFilterAdapter(context, false, "feature_filter");
        rvDelivery.setAdapter(deliveryAdapter);
        rvDelivery.setLayoutManager(new GridLayoutManager(context, 3));
        rvCoupons.setAdapter(couponsAdapter);
        rvCoupons.setLayoutManager(new GridLayoutManager(context, 3));
        rvBizFeature.setAdapter(bizFeatureAdapter);
        rvBizFeature.setLayoutManager(new GridLayoutManager(context, 3));
        // Each grid's pick overwrites the matching field; the field is reported only when a button
        // is pressed.
        deliveryAdapter.setOnSelectListener(value -> deliveryFilter = value);
        couponsAdapter.setOnSelectListener(value -> couponsFilter = value);
        bizFeatureAdapter.setOnSelectListener(value -> bizFeatureFilter = value);
        mWaveView.setWaveViewPriceChangeListener(new WaveView.PriceChangeListener() {
            @Override
            public void onPriceChanged(int left, int right) {
                Log.d(LOG_TAG, "onSelectPriceChanged: 价格区间已经发生了改变 == " + left + " -- " + right);

                // Converts both ends to decimal strings; for example, left 20 and right 80 give
                // "20" and "80", while right 120 gives "".
                priceMin = left + "";
                // 最大值120表示不限
                priceMax = right == 120 ? "" : right + "";
            }
        });
    }


    @Override
    protected int getImplLayoutId() {
        return R.layout.popwin_filter;
    }

    @OnClick({R.id.tv_clear, R.id.tv_sure})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_clear:
                deliveryFilter = "";
                couponsFilter = "";
                bizFeatureFilter = "";
                priceMin = "0";
                priceMax = "";
                // Passing -1 to each adapter and resetting the wave view keeps the on-screen state
                // in line with the cleared fields.
                deliveryAdapter.setSelectedPosition(-1);
                couponsAdapter.setSelectedPosition(-1);
                bizFeatureAdapter.setSelectedPosition(-1);
                mWaveView.reset();
                if (listener != null) {
                    // FilterBean.init() runs only when a listener is set, just before the emptied
                    // values are reported. With no listener, only the fields and views are
                    // cleared.
                    FilterBean.init();
                    listener.onFilterConfirmed(deliveryFilter, couponsFilter, bizFeatureFilter, priceMin, priceMax);
                }
                break;
            case R.id.tv_sure:
                if (listener != null) {
                    listener.onFilterConfirmed(deliveryFilter, couponsFilter, bizFeatureFilter, priceMin, priceMax);
                }
                // Dismisses whether or not a listener is set. The clear branch does not dismiss.
                dismiss();
                break;
        }
    }

    /**
     * Only makes the three grids redraw from their adapters; the stored filter strings are left as
     * they are.
     */
    public void reset() {
        deliveryAdapter.notifyDataSetChanged();
        couponsAdapter.notifyDataSetChanged();
        bizFeatureAdapter.notifyDataSetChanged();
    }

    public void setFilterDelivery(List<String> values) {
        // The list goes straight to the delivery adapter; its display titles come through
        // setFilterDeliveryTitle.
        deliveryAdapter.setValues(values);
    }

    public void setFilterDeliveryTitle(List<String> titles) {
        deliveryAdapter.setTitles(titles);
    }

    public void setFilterCoupons(List<String> values) {
        couponsAdapter.setValues(values);
    }

    public void setFilterCouponsTitle(List<String> titles) {
        couponsAdapter.setTitles(titles);
    }

    public void setFilterBizFeature(List<String> values) {
        bizFeatureAdapter.setValues(values);
    }

    public void setFilterBizFeatureTitle(List<String> titles) {
        bizFeatureAdapter.setTitles(titles);
    }

    public void setListener(OnFilterConfirmListener listener) {
        this.listener = listener;
    }

    public interface OnFilterConfirmListener {
        /**
         * The five arguments are the stored strings in field order; an empty string means that
         * group was not set.
         */
        void onFilterConfirmed(String delivery, String coupons, String bizFeature, String priceMin, String priceMax);
    }
}
