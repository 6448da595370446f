package com.dorronor.waimai.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.classic.common.MultipleStatusView;
import com.coorchice.library.SuperTextView;
import com.dorronor.common.model.OrderdetailModel;
import com.dorronor.common.model.Response_Orederdetail;
import com.dorronor.common.widget.ListViewForListView;
import com.google.android.gms.maps.MapView;
import com.google.gson.Gson;
import com.shahuniao.waimai.R;

import org.json.JSONException;
import org.json.JSONObject;

import app.cart.data.AppUtils;
import app.cart.data.HttpClient;
import app.cart.data.NumberFormats;
import app.cart.data.RequestCallback;
import butterknife.ButterKnife;
import cn.iwgang.countdownview.CountdownView;

/** Order detail of the Google-maps build (base URL BASE_URL_GMS): status, shop, prices and order info. */
public class OrderDetailsGMSActivity extends AppCompatActivity {

    TextView tvTitle;
    Toolbar toolbar;
    TextView tvOrderStatus;
    LinearLayout mLayOrderDescription;
    SuperTextView stvOne, stvTwo, stvThree, stvFour, STvFive, mStvSix, StvSeven, StvEight, mTvagain;
    ImageView ivStaffCall, ivSaoma, ivRedbag, ivCall, ivComplain;
    LinearLayout llShopName, llAllcomm, llDelivery;
    CountdownView countdownView;
    SwipeRefreshLayout mSwipeRefreshLayout;
    ListViewForListView mYouhuiListview;
    MapView mapStaff;
    MultipleStatusView multiplestatusview;
    TextView persongUser, tvDeliveryAddress, tvDeliveryMode, tvDeliveryPrices, tvDeliveryTime, tvOrderNote,
            tvOrderNum, tvOrderPayway, tvOrderTime, tvPackingPrices, tvShopName, tvStaff, tvTotalPrice, tvYouhui;
    RelativeLayout rlStaffInfo;

    private OrderdetailModel detail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_details_gms);
        ButterKnife.bind(this);
        mapStaff.onCreate(savedInstanceState);
        tvTitle.setText(R.string.订单详情);
        toolbar.setNavigationOnClickListener(v -> finish());
        for (View v : new View[]{stvOne, stvTwo, stvThree, stvFour, STvFive, mStvSix, StvSeven, StvEight, mTvagain}) {
            v.setVisibility(View.GONE);
        }
        mSwipeRefreshLayout.setOnRefreshListener(this::load);
        load();
    }

    private void load() {
        JSONObject json = new JSONObject();
        try {
            json.put("order_id", getIntent().getStringExtra(OrderDetailsActivity.ORDER_ID_EXTRA));
        } catch (JSONException e) {
            return;
        }
        HttpClient.request(this, "client/waimai/order/detail", json.toString(), true, new RequestCallback() {
            @Override
            public void onSuccess(String url, String response) {
                mSwipeRefreshLayout.setRefreshing(false);
                Response_Orederdetail r = new Gson().fromJson(response, Response_Orederdetail.class);
                if (!"0".equals(r.error)) {
                    multiplestatusview.showError();
                    return;
                }
                multiplestatusview.showContent();
                bind(r.getData().getDetail());
            }

            @Override
            public void onErrorAnimate() {
                mSwipeRefreshLayout.setRefreshing(false);
                multiplestatusview.showError();
            }
        });
    }

    private void bind(OrderdetailModel d) {
        detail = d;
        tvOrderStatus.setText(d.getMsg());
        tvShopName.setText(d.getWaimai() != null ? d.getWaimai().getTitle() : null);
        tvDeliveryPrices.setText(NumberFormats.getYuanFormat().format(AppUtils.parseDouble(d.getFreight())));
        tvPackingPrices.setText(NumberFormats.getYuanFormat().format(AppUtils.parseDouble(d.getPackage_price())));
        tvYouhui.setText(NumberFormats.getYuanFormat().format(AppUtils.parseDouble(d.getTotal_price()) - AppUtils.parseDouble(d.getAmount())));
        tvTotalPrice.setText(NumberFormats.getYuanFormat().format(AppUtils.parseDouble(d.getAmount())));
        tvDeliveryAddress.setText(d.getAddr());
        tvOrderNum.setText(d.getOrder_id());
        tvOrderPayway.setText("1".equals(d.getOnline_pay()) ? R.string.在线支付_方式 : R.string.货到付款_方式);
        tvOrderTime.setText("0".equals(d.getDateline()) ? "未支付" : AppUtils.formatTime(AppUtils.parseLong(d.getDateline()), null));
        tvOrderNote.setText(d.getIntro() == null || d.getIntro().isEmpty() ? "无" : d.getIntro());
    }

    public void onClick(View view) {
        if (detail == null) return;
        int id = view.getId();
        if (id == R.id.tv_order_status) {
            startActivity(com.dorronor.mall.activity.WebActivity.createIntent(this, detail.getLink()));
        } else if (id == R.id.ll_shop_name) {
            startActivity(new Intent(this, ShopActivity.class).putExtra("TYPE", detail.getWaimai().getShop_id()));
        } else if (id == R.id.iv_call) {
            AppUtils.callPhone(this, detail.getWaimai().getPhone());
        } else if (id == R.id.iv_staff_call && detail.getStaff() != null) {
            AppUtils.callPhone(this, detail.getStaff().getMobile());
        }
    }
}
