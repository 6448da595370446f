/*
 * Shows one order, fetched by the id in the intent, and offers the actions the server enables for
 * it. load() posts the order id and hands the parsed detail to bind(), which stores it in detail.
 * The map arrives separately through onMapReady, and showOnMap runs from both paths, so the
 * markers appear whichever arrives second. Clicks and actions all read detail, so they do nothing
 * until the first load succeeds. Actions that change the order go through post(), which reloads
 * after a success, so the buttons are rebuilt from the server's new show_btn map.
 */
package com.dorronor.waimai.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.classic.common.MultipleStatusView;
import com.coorchice.library.SuperTextView;
import com.dorronor.common.dialog.TipDialog;
import com.dorronor.common.model.OrderdetailModel;
import com.dorronor.common.model.ProductModle;
import com.dorronor.common.model.Response_Orederdetail;
import com.dorronor.common.model.SharedResponse;
import com.dorronor.common.model.StaffModel;
import com.dorronor.common.widget.ListViewForListView;
import com.dorronor.waimai.dialog.ShareDialog;
import com.dorronor.waimai.model.ShareItem;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.gson.Gson;
import com.shahuniao.waimai.R;
import com.uuzuche.lib_zxing.activity.CodeUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import app.cart.data.AppUtils;
import app.cart.data.CartRepository;
import app.cart.data.HttpClient;
import app.cart.data.NumberFormats;
import app.cart.data.RequestCallback;
import app.cart.data.ToastUtils;
import butterknife.ButterKnife;
import cn.iwgang.countdownview.CountdownView;

/**
 * Order detail of the Google-maps build (base URL BASE_URL_GMS): status, shop and rider (on the map too), prices,
 * order info, and the same actions as OrderDetailsActivity, each on the next free button.
 */
public class OrderDetailsGMSActivity extends AppCompatActivity implements OnMapReadyCallback {

    /** The show_btn keys in the order their buttons take the free slots, with their labels. */
    private static final String[][] ACTIONS = {{"pay", "去支付"}, {"canel", "取消订单"}, {"cui", "催单"}, {"confirm", "确认送达"},
            {"payback", "申请退款"}, {"admin", "申请客服介入"}, {"dialogue", "在线联系"}, {"comment", "去评论"}, {"see", "查看评价"},
            {"again", "再来一单"}, {"refund_detail", "退款进度"}};
    /**
     * Request code of the refund screen, whose result carries the reason that onActivityResult
     * sends.
     */
    private static final int REFUND_REQUEST_CODE = 18;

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

    /**
     * Last detail bound. It is null until the first successful load, and both onClick and
     * showOnMap check it.
     */
    private OrderdetailModel detail;
    /**
     * Set once the map is ready, and null before that.
     */
    private GoogleMap googleMap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_details_gms);
        ButterKnife.bind(this);
        // MapView needs its host's lifecycle forwarded to it: onCreate here, then resume, pause,
        // destroy and save-state in the overrides below.
        mapStaff.onCreate(savedInstanceState);
        mapStaff.getMapAsync(this);
        tvTitle.setText(R.string.订单详情);
        toolbar.setNavigationOnClickListener(v -> finish());
        // Pull-to-refresh re-runs the same request, and both callbacks stop the spinner.
        mSwipeRefreshLayout.setOnRefreshListener(this::load);
        load();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapStaff.onResume();
    }

    @Override
    protected void onPause() {
        // The map is paused and destroyed before the activity itself, the reverse of the order
        // used on the way up.
        mapStaff.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        mapStaff.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapStaff.onSaveInstanceState(outState);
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
                // Any error code other than "0" shows the error view and leaves the previous
                // detail in place.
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
        // Money strings are parsed to doubles and formatted by the shared yuan format.
        tvDeliveryPrices.setText(NumberFormats.getYuanFormat().format(AppUtils.parseDouble(d.getFreight())));
        tvPackingPrices.setText(NumberFormats.getYuanFormat().format(AppUtils.parseDouble(d.getPackage_price())));
        // The discount line is the total minus the paid amount. Example: total 30 and amount 25.5
        // show 4.5, formatted.
        tvYouhui.setText(NumberFormats.getYuanFormat().format(AppUtils.parseDouble(d.getTotal_price()) - AppUtils.parseDouble(d.getAmount())));
        tvTotalPrice.setText(NumberFormats.getYuanFormat().format(AppUtils.parseDouble(d.getAmount())));
        tvDeliveryAddress.setText(d.getAddr());
        // Delivery type "3" is pickup and "1" is platform delivery. Any other value, null
        // included, falls through to shop delivery.
        tvDeliveryMode.setText("3".equals(d.getPei_type()) ? "自提" : "1".equals(d.getPei_type()) ? "平台配送" : "商家配送");
        // A time of "0" means no fixed time, so a text is shown instead of formatting zero. That
        // text differs for pickup orders.
        tvDeliveryTime.setText("0".equals(d.getPei_time()) ? ("3".equals(d.getPei_type()) ? "立即自提" : "尽快送达")
                : AppUtils.formatTime(AppUtils.parseLong(d.getPei_time()), null));
        tvOrderNum.setText(d.getOrder_id());
        tvOrderPayway.setText("1".equals(d.getOnline_pay()) ? R.string.在线支付_方式 : R.string.货到付款_方式);
        // A dateline of "0" is shown as unpaid rather than as a formatted time.
        tvOrderTime.setText("0".equals(d.getDateline()) ? "未支付" : AppUtils.formatTime(AppUtils.parseLong(d.getDateline()), null));
        tvOrderNote.setText(d.getIntro() == null || d.getIntro().isEmpty() ? "无" : d.getIntro());
        StaffModel staff = d.getStaff();
        // A staff id of "0" means no rider is assigned. showOnMap applies the same test before
        // adding the rider marker.
        boolean hasStaff = staff != null && !"0".equals(staff.getStaff_id());
        rlStaffInfo.setVisibility(hasStaff ? View.VISIBLE : View.GONE);
        if (hasStaff) tvStaff.setText("配送人员：" + staff.getName() + " " + staff.getMobile());
        // The code icon needs both pickup delivery and a non-empty spend number, which the dialog
        // in onClick encodes.
        ivSaoma.setVisibility("3".equals(d.getPei_type()) && !TextUtils.isEmpty(d.getSpend_number()) ? View.VISIBLE : View.GONE);
        ivRedbag.setVisibility(AppUtils.parseInt(d.getHongbao_num()) > 0 ? View.VISIBLE : View.GONE);
        // Each offered action takes the next free button, in the order of ACTIONS.
        SuperTextView[] slots = {stvOne, stvTwo, stvThree, stvFour, STvFive, mStvSix, StvSeven, StvEight, mTvagain};
        // A missing map counts as no enabled actions, so every slot ends up hidden.
        HashMap<String, String> show = d.getShow_btn() == null ? new HashMap<>() : d.getShow_btn();
        int n = 0;
        for (String[] action : ACTIONS) {
            // Keys whose value is not exactly "1" are skipped. Once all nine slots are used, later
            // actions are dropped. Example: with pay, canel and see enabled, they fill slots one
            // to three in that order.
            if (!"1".equals(show.get(action[0])) || n == slots.length) continue;
            // Pickup orders get a different label for confirm, but the tag stays "confirm".
            slots[n].setText("confirm".equals(action[0]) && "3".equals(d.getPei_type()) ? "确认自提" : action[1]);
            // The tag carries the action key that onClick passes to act, so a slot's meaning can
            // change with each bind.
            slots[n].setTag(action[0]);
            slots[n++].setVisibility(View.VISIBLE);
        }
        // Slots past the last filled one are hidden, which clears buttons left over from a
        // previous bind.
        for (; n < slots.length; n++) slots[n].setVisibility(View.GONE);
        showOnMap();
    }

    @Override
    public void onMapReady(GoogleMap map) {
        googleMap = map;
        showOnMap();
    }

    /** The shop, and the rider where the order has one with a position, as markers; the camera on the shop. */
    private void showOnMap() {
        // Both the map and a detail with a shop are needed. Until both exist it returns, and the
        // other callback tries again.
        if (googleMap == null || detail == null || detail.getWaimai() == null) return;
        // Clearing first keeps reloads from stacking duplicate markers.
        googleMap.clear();
        LatLng shop = new LatLng(AppUtils.parseDouble(detail.getWaimai().getLat()), AppUtils.parseDouble(detail.getWaimai().getLng()));
        googleMap.addMarker(new MarkerOptions().position(shop).title(detail.getWaimai().getTitle()));
        StaffModel staff = detail.getStaff();
        // The rider marker needs an assigned rider and both coordinates non-null.
        if (staff != null && !"0".equals(staff.getStaff_id()) && staff.getLat() != null && staff.getLng() != null) {
            googleMap.addMarker(new MarkerOptions().title(staff.getName())
                    .position(new LatLng(AppUtils.parseDouble(staff.getLat()), AppUtils.parseDouble(staff.getLng()))));
        }
        // The camera centres on the shop at a fixed zoom of 15, whether or not a rider marker was
        // added.
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(shop, 15));
    }

    public void onClick(View view) {
        // Nothing responds before the first successful bind.
        if (detail == null) return;
        int id = view.getId();
        // Action buttons are told apart by the tag set in bind, not by their view ids.
        if (view instanceof SuperTextView) {
            act((String) view.getTag());
        } else if (id == R.id.tv_order_status) {
            startActivity(com.dorronor.mall.activity.WebActivity.createIntent(this, detail.getLink()));
        } else if (id == R.id.ll_shop_name) {
            startActivity(new Intent(this, ShopActivity.class).putExtra(ShopActivity.EXTRA_SHOP_ID, detail.getWaimai().getShop_id()));
        } else if (id == R.id.iv_call) {
            AppUtils.callPhone(this, detail.getWaimai().getPhone());
        } else if (id == R.id.iv_staff_call && detail.getStaff() != null) {
            AppUtils.callPhone(this, detail.getStaff().getMobile());
        } else if (id == R.id.iv_saoma) {
            View code = LayoutInflater.from(this).inflate(R.layout.waimai_order_zitima_layout, null);
            ((TextView) code.findViewById(R.id.ZiTiMaTitle_tv)).setText(detail.getSpend_number());
            ((ImageView) code.findViewById(R.id.ZiTiMaTitle_Iv)).setImageBitmap(CodeUtils.createImage(detail.getSpend_number(), 80, 80, null));
            new AlertDialog.Builder(this).setView(code).show();
        } else if (id == R.id.iv_redbag && detail.getHongbao() != null) {
            ShareItem share = new ShareItem();
            share.setTitle(detail.getHongbao().getTitle());
            // Concatenating with "" turns a null image URL into the text "null".
            share.setLogo(detail.getHongbao().getImgUrl() + "");
            share.setUrl(detail.getHongbao().getLink());
            share.setDescription(detail.getHongbao().getDesc());
            ShareDialog dialog = new ShareDialog(this);
            dialog.setShareItem(share);
            dialog.show();
        } else if (id == R.id.iv_complain) {
            // A complaint value of "0" means none has been filed. Any other value only shows a
            // toast.
            if ("0".equals(detail.getComplaint())) {
                startActivity(new Intent(this, ComplainActivity.class).putExtra("orderid", detail.getOrder_id())
                        .putExtra("phone", detail.getWaimai().getPhone()).putExtra("shopid", detail.getWaimai().getShop_id()));
            } else {
                ToastUtils.show("已投诉");
            }
        }
    }

    private void act(String action) {
        String orderId = detail.getOrder_id();
        switch (action) {
            case "pay":
                // The countdown end passed on is (pay_ltime × 60 + dateline) × 1000. Example:
                // pay_ltime 15 and dateline 1000 give (900 + 1000) × 1000 = 1900000.
                startActivity(new Intent(this, ToPayNewActivity.class)
                        .putExtra(ToPayNewActivity.EXTRA_MONEY, AppUtils.parseDouble(detail.getAmount()))
                        .putExtra(ToPayNewActivity.EXTRA_ORDER_ID, orderId)
                        .putExtra(ToPayNewActivity.EXTRA_FROM, ToPayNewActivity.FROM_WAIMAI)
                        .putExtra("countdownTime", (AppUtils.parseInt(detail.getPay_ltime()) * 60 + AppUtils.parseLong(detail.getDateline())) * 1000));
                // This screen closes once payment starts, so going back from payment returns to
                // whatever opened it.
                finish();
                break;
            case "canel":
                // Cancel and confirm ask first and show no toast of their own; the reload after
                // success shows the new state.
                post("client/waimai/order/chargeback", null, "确认取消订单吗？", null);
                break;
            case "cui":
                // The reminder is sent without a question and toasts the success string.
                post("client/waimai/order/remind", null, null, getString(R.string.催单成功));
                break;
            case "confirm":
                post("client/waimai/order/confirm", null, "确认收货吗？", null);
                break;
            case "admin":
                post("client/waimai/order/kefu", null, "确认申请客服介入吗？", "申请成功耐心等待！");
                break;
            case "payback":
                // The refund is not sent from here. The refund screen returns a reason, and
                // onActivityResult posts it.
                startActivityForResult(ApplyForRefundActivity.createIntent(this, orderId, detail.getWaimai().getPhone()), REFUND_REQUEST_CODE);
                break;
            case "dialogue":
                startActivity(ContactDialogueActivity.createIntent(this, orderId).putExtra("ShopIsReceiver", "1")
                        .putExtra("StaffIsReceiver", "0".equals(detail.getStaff_id()) ? "0" : "1").putExtra("kefu_phone", detail.getKefu_phone()));
                break;
            case "comment":
                // The review screen reads everything from this model. Its products come from the
                // deduplicating branch of products().
                MerchantEvaluationActivity.EvaluationModel model = new MerchantEvaluationActivity.EvaluationModel();
                model.shopLogo = detail.getWaimai().getLogo();
                model.shopTitle = detail.getWaimai().getTitle();
                model.products = products(false);
                model.time = detail.getTime();
                model.orderId = orderId;
                model.spendNumber = detail.getSpend_number();
                model.jifenTotal = detail.getJifen_total();
                model.peiType = detail.getPei_type();
                model.defaultShopScore = detail.default_shop_score;
                model.defaultPeisongScore = detail.default_peisong_score;
                startActivity(new Intent(this, MerchantEvaluationActivity.class).putExtra("model", model));
                break;
            case "see":
                startActivity(new Intent(this, LookMerchantEvaluationActivity.class)
                        .putExtra("comment_id", detail.getComment_id()).putExtra("peitype", detail.getPei_type()));
                break;
            case "again":
                // The shop's stored cart is deleted first, and the shop then opens with the
                // re-order product list.
                CartRepository.deleteShop(detail.getWaimai().getShop_id());
                startActivity(new Intent(this, ShopActivity.class).putExtra(ShopActivity.EXTRA_SHOP_ID, detail.getWaimai().getShop_id())
                        .putExtra(ShopActivity.EXTRA_PRODUCTS, products(true)));
                break;
            case "refund_detail":
                startActivity(com.dorronor.mall.activity.WebActivity.createIntent(this, detail.getRefund_url()));
                break;
        }
    }

    /** The order's products over all baskets, each once; for a re-order without the add-on (huangou) ones. */
    private ArrayList<ProductModle> products(boolean reorder) {
        ArrayList<ProductModle> products = new ArrayList<>();
        Set<String> seen = new HashSet<>();
        // detail.getProducts() must be non-null here. Baskets without products are skipped.
        for (OrderdetailModel.ProductBean basket : detail.getProducts()) {
            if (basket.getProduct() == null) continue;
            for (ProductModle p : basket.getProduct()) {
                // The two modes filter differently. Re-order keeps every product whose huangou id
                // parses to 0 or less, duplicates included. Otherwise the first product of each id
                // is kept, via the set. Example: ids A, A, B with huangou 0, 0, 5 give A, A for
                // re-order and A, B otherwise.
                if (reorder ? AppUtils.parseInt(p.getHuangou_id()) <= 0 : seen.add(p.getProduct_id())) products.add(p);
            }
        }
        return products;
    }

    /** Sends an order action, after the member confirms ask when one is given; reloads the order when it is done. */
    private void post(String api, String reason, String ask, String done) {
        JSONObject json = new JSONObject();
        try {
            // reason is put even when null. JSONObject.put with a null value removes the key, so
            // only the refund call carries a reason.
            json.put("order_id", detail.getOrder_id()).put("reason", reason);
        } catch (JSONException e) {
            return;
        }
        // The request is wrapped so the same send can run at once or from the dialog's confirm.
        Runnable send = () -> HttpClient.request(this, api, json.toString(), true, (RequestCallback) (url, response) -> {
            SharedResponse r = new Gson().fromJson(response, SharedResponse.class);
            // A failure shows the server's message and skips the reload.
            if (!"0".equals(r.error)) {
                ToastUtils.show(r.message);
                return;
            }
            if (done != null) ToastUtils.show(done);
            // Reloading after success rebuilds the status, details and buttons from the server.
            load();
        });
        if (ask == null) {
            send.run();
            return;
        }
        TipDialog dialog = new TipDialog(this, new TipDialog.OnTipListener() {
            @Override
            public void onConfirm() {
                send.run();
            }

            // Cancelling the question sends nothing.
            @Override
            public void onCancel() {
            }
        });
        dialog.setMessage(ask);
        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a confirmed refund result with data is posted. Its reason comes from the refund
        // screen's result extra, and no question is asked.
        if (requestCode == REFUND_REQUEST_CODE && resultCode == Activity.RESULT_OK && data != null) {
            post("client/waimai/order/payback", data.getStringExtra("reason"), null, null);
        }
    }
}
