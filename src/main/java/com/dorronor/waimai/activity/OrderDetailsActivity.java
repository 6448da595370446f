/*
 * Shows one takeout order, fetched from the server by the id passed in the launching intent, and
 * lets the user act on it. loadOrderDetail posts that id, parses the JSON reply with Gson and
 * hands a successful result to bindOrderDetail. bindOrderDetail stores the result in the response
 * field, then fills the status icons, the rider map and bottom sheet, prices, delivery and order
 * info, a one-time red packet prompt and the server-driven action buttons. Click handlers and
 * dialogs read the stored response later, so they rely on a load having succeeded. Each action,
 * such as cancel, remind, confirm, refund or a customer-service request, posts its own request and
 * reloads the detail on success; the AMap MapView follows the activity lifecycle.
 */
package com.dorronor.waimai.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.iwgang.countdownview.CountdownView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.classic.common.MultipleStatusView;
import com.google.gson.Gson;
import com.dorronor.common.dialog.TipDialog;
import com.dorronor.common.model.AddressBean;
import com.dorronor.common.model.Data;
import com.dorronor.common.model.Data_Orederdetail;
import com.dorronor.common.model.OrderdetailModel;
import com.dorronor.common.model.ProductModle;
import com.dorronor.common.model.Response_Orederdetail;
import com.dorronor.common.model.SharedResponse;
import com.dorronor.common.model.StaffModel;
import com.dorronor.common.model.WaimaiModel;
import com.dorronor.common.model.YouHuiModel;
import com.dorronor.common.model.hongbaoModel;
import com.dorronor.common.widget.BottomSheetBehavior2;
import com.dorronor.common.widget.ListViewForListView;
import com.dorronor.common.widget.RoundImageView;
import com.dorronor.mall.activity.WebActivity;
import com.dorronor.waimai.adapter.OrderDetailsActivityYouHuiAdapter;
import com.dorronor.waimai.dialog.CallPhoneDialog;
import com.dorronor.waimai.dialog.ComplainDialog;
import com.dorronor.waimai.dialog.OrderCancelDialog;
import com.dorronor.waimai.dialog.OrderHongBaoDialog;
import com.dorronor.waimai.dialog.ShareDialog;
import com.dorronor.waimai.model.ShareItem;
import com.dorronor.waimai.widget.MyOrderDetailHeadLinearLayout;
import com.shahuniao.waimai.R;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;
import com.uuzuche.lib_zxing.activity.CodeUtils;

import app.cart.data.NumberFormats;
import app.cart.data.RequestCallback;
import app.cart.data.LoadingDialogHelper;
import app.cart.data.CartRepository;
import app.cart.data.HttpClient;
import app.cart.data.ToastUtils;
import app.cart.data.AppUtils;
import app.common.util.DensityUtil;
import com.orhanobut.hawk.Hawk;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * Implements OnGestureListener so that touches on the rider map, which updateMapAndBottomSheet
 * forwards to a GestureDetector, arrive at onSingleTapUp and open the full rider map; the other
 * gesture callbacks only keep the detector working.
 */
public class OrderDetailsActivity extends AppCompatActivity implements GestureDetector.OnGestureListener {
    public static final String TAG = OrderDetailsActivity.class.getSimpleName();


    @BindView(R.id.back_iv)
    ImageView backIv;


    @BindView(R.id.ll_staff_info)
    LinearLayout llStaffInfo;
    @BindView(R.id.rl_staff_info)
    RelativeLayout rlStaffInfo;
    @BindView(R.id.iv_call)
    ImageView ivCall;


    @BindView(R.id.ll_delivery)
    LinearLayout llDelivery;
    /**
     * Pay-deadline countdown inside mLayOrderDescription, started either from updateStatusViews
     * for unpaid online orders or from showPayCountdown through the "endtime" button flag; both
     * end by hiding the layout and calling chargebackOrder.
     */
    @BindView(R.id.countdown)
    CountdownView countdownView;
    @BindView(R.id.ll_refundtime)
    LinearLayout llRefundtime;
    /**
     * Refund-window countdown inside llRefundtime, started by bindActionButtons when the "payback"
     * flag is set and the refund deadline is still in the future.
     */
    @BindView(R.id.refund_countdown)
    CountdownView refundCountdown;
    @BindView(R.id.rl_staff)
    RelativeLayout rlStaff;
    @BindView(R.id.ll_btn_container)
    LinearLayout llBtnContainer;
    @BindView(R.id.personguser)
    TextView persongUser;
    @BindView(R.id.map_staff)
    MapView mapStaff;
    @BindView(R.id.multiplestatusview)
    MultipleStatusView statusview;
    @BindView(R.id.ll_content_card)
    LinearLayout llContentCard;
    @BindView(R.id.nsv_scroll)
    NestedScrollView nsvScroll;
    @BindView(R.id.ll_head)
    LinearLayout llHead;
    @BindView(R.id.ll_orderdetail_head)
    MyOrderDetailHeadLinearLayout llOrderdetailHead;

    @BindView(R.id.order_description)
    LinearLayout mLayOrderDescription;
    @BindView(R.id.youhui)
    ListViewForListView mYouhuiListview;

    private TextView hiddenTextView1, hiddenTextView2, hiddenTextView3;

    /**
     * Taken from mapStaff in initMap. If getMap returned null there, updateMapAndBottomSheet
     * fetches it again when a rider is present, and showStaffRoute and animateCamera both need it
     * non-null.
     */
    private AMap aMap;
    /**
     * Point that the rider's distance is measured to, set by updateStatusViews from the shop or
     * customer coordinates depending on order status. It stays null until a matching status is
     * seen, and while it is null no route or rider marker is drawn.
     */
    private LatLng targetLatLng;
    private MarkerOptions staffMarkerOptions;
    private Marker staffMarker;
    /**
     * Passed to CallPhoneDialog at the end of updateStatusViews. It is set true for statuses 3 and
     * 4 and when the map had to be fetched late, and nothing in this class sets it back to false.
     */
    private boolean staffShow = false;
    private boolean isLoading = false;
    /**
     * Word naming the destination in the rider snippet, such as "商店" or "您"; showStaffRoute builds
     * "距" + this + "还有" + distance, giving for example 距您还有1.2km.
     */
    private String  maptaptext="";
    public static final String CALL_SHOP_ACTION = "call_shop";
    public static final String CALL_STAFF_ACTION = "call_staff";
    public static final String CALL_CSD_ACTION = "call_csd";

    /**
     * Request code for ApplyForRefundActivity; onActivityResult matches it under RESULT_OK and
     * sends the returned order id and reason to cancelOrderWithReason.
     */
    private static final int REFUND_REQUEST_CODE = 18;
    /**
     * Intent extra key whose value readIntentAndLoad copies into orderId before the first request.
     */
    public static String ORDER_ID_EXTRA = "ORDER_ID";
    private String orderId;
    /**
     * Last successfully parsed order detail, assigned first in bindOrderDetail. Every click
     * handler, dialog confirmation and evaluation launch reads it, so they assume at least one
     * load has succeeded.
     */
    private Response_Orederdetail response;
    private CallPhoneDialog dialog;
    /**
     * Yuan formatter set in initViews; bindPriceInfo uses it for freight and packing prices, so
     * initViews must run before any detail is bound.
     */
    private NumberFormat priceFormat;
    private OrderCancelDialog orderCancelDialog;
    private PopupWindow ziTiCodePopup;
    /**
     * Set by updateComplaintFlag once the order has a rider and a shop at status 2 or later; it
     * stays true for the life of the activity and makes the complain icon offer a shop-or-rider
     * choice.
     */
    private boolean canComplain = false;
    private String distanceText;
    /**
     * Rider position and snippet text saved by the latest showStaffRoute. The map touch listener
     * is installed only right after showStaffRoute runs, so both are set by the time onSingleTapUp
     * passes them on.
     */
    private LatLng mapTapLatLng;
    private String snippetText;
    /**
     * Built from the order's red packet fields by showHongbaoDialog on every bind, and shared by
     * the red packet icon click and the red packet dialog's listener.
     */
    private ShareItem shareData;
    private ShareDialog shareDialog;
    private OrderDetailsActivityYouHuiAdapter youHuiAdapter;
    private GestureDetector gestureDetector;
    /**
     * Shop and user markers are stored here asynchronously, when Glide delivers the marker bitmap;
     * updateMapAndBottomSheet adds a marker only while its field is still null, so later reloads
     * keep the existing markers.
     */
    private Marker userMarker;
    private Marker shopMarker;

    private boolean bottomSheetShown;//true:bottomsheet显示,false:bottosheet不显示
    /**
     * True from onCreate until the first successful load. onResume reloads only when it is false,
     * so the resume right after creation does not repeat the initial request, and every later
     * resume refreshes the order.
     */
    private boolean needRefreshOrderWhenResume = false;
    @BindView(R.id.tv_order_num)
    TextView tvOrderNum;
    @BindView(R.id.tv_order_payway)
    TextView tvOrderPayway;
    @BindView(R.id.tv_order_time)
    TextView tvOrderTime;
    @BindView(R.id.tv_order_note)
    TextView tvOrderNote;
    @BindView(R.id.iv_complain)
    ImageView ivComplain;
    @BindView(R.id.iv_saoma)
    ImageView ivSaoma;
    @BindView(R.id.iv_redbag)
    ImageView ivRedbag;
    @BindView(R.id.tv_shop_name)
    TextView tvShopName;
    @BindView(R.id.tv_delivery_prices)
    TextView tvDeliveryPrices;
    @BindView(R.id.tv_delivery_time)
    TextView tvDeliveryTime;
    @BindView(R.id.tv_packing_prices)
    TextView tvPackingPrices;
    @BindView(R.id.tv_delivery_mode)
    TextView tvDeliveryMode;
    @BindView(R.id.tv_staff_name)
    TextView tvStaffName;
    @BindView(R.id.iv_staff_head)
    RoundImageView ivStaffHead;
    @BindView(R.id.tv_staff_phone)
    TextView tvStaffPhone;
    @BindView(R.id.tv_youhui)
    TextView tvYouhui;
    @BindView(R.id.tv_total_price)
    TextView tvTotalPrice;
    @BindView(R.id.tv_total)
    TextView tvTotal;
    @BindView(R.id.tv_order_status)
    TextView tvOrderStatus;
    @BindView(R.id.tv_estimated_delivery_time)
    TextView tvEstimatedDeliveryTime;
    @BindView(R.id.tv_ziti_address)
    TextView tvZitiAddress;
    @BindView(R.id.tv_address_tag)
    TextView tvAddressTag;
    @BindView(R.id.tv_delivery_address)
    TextView tvDeliveryAddress;
    @BindView(R.id.ll_allcomm)
    LinearLayout llAllcomm;
    @BindView(R.id.tv_staff_table)
    TextView tvStaffTable;
    @BindView(R.id.ll_addr)
    LinearLayout llAddr;
    @BindView(R.id.ll_shop_name)
    LinearLayout llShopName;
    @BindView(R.id.title_tv)
    TextView titleTv;

    /**
     * ButterKnife binds these view ids to onClick; the buttons in llBtnContainer get their own
     * listeners in bindActionButtons instead.
     */
    @OnClick({R.id.iv_saoma, R.id.ll_shop_name
                    , R.id.ll_staff_call
                    , R.id.ll_staff_bounty
                    , R.id.tv_order_status
                    , R.id.iv_call
                    , R.id.iv_complain
                    , R.id.iv_redbag
                    , 2131297550

    })
    public void onClick(View view) {
        // Shared intent, filled in only by the shop and complaint cases; the other cases build
        // their own intents or dialogs.
        Intent intent = new Intent();


        switch (view.getId()) {
            // Tapping the status text opens the order's tracking link from the detail in
            // WebActivity.
            case R.id.tv_order_status:
                Intent intent1 = new Intent(this, WebActivity.class);
                intent1.putExtra("WEB_URL", response.getData().getDetail().getLink());
                startActivity(intent1);
                break;
            case R.id.iv_call:

                // hasStaff requires both a staff object and a non-empty mobile, so a rider without
                // a number gets no call entry.
                final StaffModel staff = response.getData().getDetail().getStaff();
                final WaimaiModel waimai = response.getData().getDetail().getWaimai();
                final boolean hasStaff = (staff != null && !TextUtils.isEmpty(staff.getMobile()));
                // QMUI bottom list sheet with a centered cancel button; items are added below
                // according to which numbers exist.
                com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet.BottomListSheetBuilder dialog = new com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet.BottomListSheetBuilder(this)
                        .setGravityCenter(true)
                        .setAddCancelBtn(true)
                        .setAllowDrag(true)
                        .setCancelText(getString(R.string.取消))
                        .setRadius(0);
                // Each item's tag holds its phone number, so the single listener dismisses the
                // sheet and dials whichever entry was tapped.
                dialog.setOnSheetItemClickListener((sheet, itemView, position, tag) -> {
                    sheet.dismiss();
                    AppUtils.callPhone(this, tag);
                });
                if (hasStaff) {
                    dialog.addItem(getString(R.string.联系骑手), staff.getMobile());
                }
                // Both shop numbers get their own entries only when both are present. Otherwise
                // one entry is added, using phone when it is non-empty and spare_phone otherwise;
                // for example, an empty phone and a spare of "123" give one entry dialing "123".
                if (!TextUtils.isEmpty(waimai.getPhone()) && !TextUtils.isEmpty(waimai.getSpare_phone())) {
                    dialog.addItem(getString(R.string.contact_shop1), waimai.getPhone());
                    dialog.addItem(getString(R.string.contact_shop2), waimai.getSpare_phone());
                } else {
                    String shopPhone = TextUtils.isEmpty(waimai.getPhone()) ? waimai.getSpare_phone() : waimai.getPhone();
                    dialog.addItem(getString(R.string.contact_shop), shopPhone);
                }
                // The customer-service entry is added last and only when the detail carries a
                // non-empty kefu_phone.
                String csdPhone = response.getData().getDetail().getKefu_phone();
                if (!TextUtils.isEmpty(csdPhone)) {
                    dialog.addItem(getString(R.string.联系客服), csdPhone);
                }
                dialog.build().show();

                break;
            case R.id.ll_staff_call:

                // ACTION_DIAL opens the dialer with the rider's number filled in; the user still
                // places the call.
                Intent intent5 = new Intent(Intent.ACTION_DIAL);
                intent5.setData(Uri.parse("tel:" + response.getData().getDetail().getStaff().getMobile()));
                startActivity(intent5);

                break;
            case R.id.ll_staff_bounty:
                // Opens the rider's link from the detail through AppUtils.openLink.
                AppUtils.openLink(OrderDetailsActivity.this, response.getData().getDetail().getStaff().getLink(), null);
                break;
            case R.id.ll_shop_name:
                // Opens the shop page for this order's shop id.
                intent.setClass(OrderDetailsActivity.this, ShopActivity.class);
                intent.putExtra(ShopActivity.EXTRA_SHOP_ID, response.getData().getDetail().getWaimai().getShop_id());
                startActivity(intent);
                break;

            case R.id.iv_complain:
                // With canComplain set, ComplainDialog lets the user pick shop or rider. Otherwise
                // a complaint flag of "0" goes straight to the complaint form with order id, shop
                // phone and, when present, shop id, and any other value shows the
                // already-complained toast.
                if (canComplain) {
                    showComplainDialog();
                } else {
                    if (response.getData().getDetail().getComplaint().equals("0")) {
                        intent.setClass(OrderDetailsActivity.this, ComplainActivity.class);
                        intent.putExtra("orderid", response.getData().getDetail().getOrder_id());
                        intent.putExtra("phone", response.getData().getDetail().getWaimai().getPhone());
                        if (response.getData().getDetail().getWaimai().getShop_id() != null) {
                            intent.putExtra("shopid", response.getData().getDetail().getWaimai().getShop_id());
                        }
                        startActivity(intent);
                    } else {
                        ToastUtils.show("已投诉");
                    }
                }
                break;
            case R.id.iv_redbag:
                // Reuses the shareData built during the last bind, so the share dialog shows the
                // current order's red packet.
                shareDialog = new ShareDialog(OrderDetailsActivity.this);
                shareDialog.setShareItem(shareData);
                shareDialog.setCanceledOnTouchOutside(true);
                shareDialog.show();
                break;
            case R.id.iv_saoma:
                // Shows the self-pickup code popup built from ivSaoma's tag, which
                // bindDeliveryInfo sets to the spend number.
                showZitiCodePopup();
                break;
        }
    }

    /**
     * Rebuilds shareData on every bind, then shows the red packet prompt at most once per order
     * id; the prompt's listener swaps itself for the share dialog.
     */
    private void showHongbaoDialog(Response_Orederdetail response) {
        shareData = new ShareItem();
        final OrderdetailModel detail = response.getData().getDetail();
        hongbaoModel hongbao = detail.getHongbao();
        shareData.setTitle(hongbao.getTitle());
        shareData.setLogo(hongbao.getImgUrl() + "");
        shareData.setUrl(hongbao.getLink());
        shareData.setDescription(hongbao.getDesc());

        // the red packet dialog pops up only once per order id
        if (!TextUtils.isEmpty(detail.getHongbao_num()) &&
                Integer.parseInt(detail.getHongbao_num()) > 0 && !Hawk.get(orderId, Boolean.FALSE)) {

            // The per-order flag is stored in Hawk before the dialog shows, so a reload or
            // recreation while it is open does not show it again. A non-numeric hongbao_num makes
            // Integer.parseInt throw, and loadOrderDetail's catch then reports a parse error.
            Hawk.put(orderId, Boolean.TRUE);
            final OrderHongBaoDialog hongBaoDialog = new OrderHongBaoDialog(this, detail.getHongbao_num());
            hongBaoDialog.setListener(() -> {
                hongBaoDialog.dismiss();
                shareDialog = new ShareDialog(OrderDetailsActivity.this);
                shareDialog.setShareItem(shareData);
                shareDialog.setCanceledOnTouchOutside(true);
                shareDialog.show();
            });
            hongBaoDialog.show();
        }
    }

    /**
     * Order matters: ButterKnife must bind before any view field is used, MapView.onCreate must
     * receive the saved state before initMap calls getMap, and initViews sets priceFormat and
     * listeners before readIntentAndLoad starts the request.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.setupWindow(getWindow());
        setContentView(R.layout.activity_order_details);
        MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);
        MobclickAgent.setCatchUncaughtExceptions(true);
        ButterKnife.bind(this);
        // Marks the first load as pending so the onResume that follows creation does not send a
        // second request.
        needRefreshOrderWhenResume = true;
        mapStaff.onCreate(savedInstanceState);
        // The rider card starts hidden and is shown only by updateMapAndBottomSheet when the order
        // has a rider.
        rlStaff.setVisibility(View.GONE);
        initMap();
        try {
            initViews();
            readIntentAndLoad();
        } catch (Exception e) {

        }

    }

    /**
     * Configures the my-location layer with a transparent accuracy circle and border, so only the
     * location icon is drawn, enables the location button and stops zooming out below level 16.
     */
    private void initMap() {
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.strokeColor(Color.TRANSPARENT);
        myLocationStyle.radiusFillColor(Color.TRANSPARENT);
        myLocationStyle.myLocationType(0);
        aMap = mapStaff.getMap();
        if (aMap != null) {
            aMap.setMyLocationStyle(myLocationStyle);
            aMap.setMyLocationEnabled(true);
            aMap.getUiSettings().setMyLocationButtonEnabled(true);
            aMap.setMinZoomLevel(16);
        }
    }

    /**
     * online_pay "1" and "0" choose the payment label, and any other value leaves the layout's
     * text. A dateline of "0" shows "未支付"; otherwise it is parsed as a long timestamp for
     * AppUtils.formatTime. A null or empty intro shows "无".
     */
    private void bindOrderInfo(Response_Orederdetail response) {
        tvOrderNum.setText(response.getData().getDetail().getOrder_id());
        if (response.getData().getDetail().getOnline_pay().equals("1"))
            tvOrderPayway.setText(R.string.在线支付_方式);
        else if (response.getData().getDetail().getOnline_pay().equals("0"))
            tvOrderPayway.setText(R.string.货到付款_方式);
        if (!response.getData().getDetail().getDateline().equals("0"))
            tvOrderTime.setText(AppUtils.formatTime(Long.parseLong
                            (response.getData().getDetail().getDateline()),
                    null));
        else tvOrderTime.setText("未支付");
        if (response.getData().getDetail().getIntro() != null &&
                response.getData().getDetail().getIntro().length() > 0)
            tvOrderNote.setText(response.getData().getDetail().getIntro() + "");
        else tvOrderNote.setText("无");
    }

    /**
     * Server flags arrive as strings; only exactly "1" counts as set, so null, "0" or "true" are
     * all treated as off.
     */
    private boolean equalFlag(String s) {
        return "1".equals(s);
    }

    /**
     * Places the shop and user markers once, shows or hides the rider views, draws the rider route
     * when both positions exist, and switches the scroll view between a draggable bottom sheet
     * over the map and a plain list padded below the header.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void updateMapAndBottomSheet(Response_Orederdetail response) {
        final OrderdetailModel detail = response.getData().getDetail();
        final StaffModel staff = detail.getStaff();
        // A null staff or a staff_id of "0" counts as no rider; this flag drives both the rider
        // views and whether the camera centers on the shop.
        final boolean haveNotStaff = (staff == null || "0".equals(staff.getStaff_id()));
        final AddressBean ziti = detail.getZiti_addr();
        final LatLng shopPosition;
        if (shopMarker == null) {
            // For self-pickup (pei_type "3") the shop marker goes on the pickup address; otherwise
            // it uses the shop's own coordinates.
            if ("3".equals(detail.getPei_type())) {
                shopPosition = new LatLng(AppUtils.parseDouble(ziti.lat),
                        AppUtils.parseDouble(ziti.lng));
            } else {
                WaimaiModel waimai = detail.getWaimai();
                shopPosition = new LatLng(AppUtils.parseDouble(waimai.getLat()),
                        AppUtils.parseDouble(waimai.getLng()));
            }
            // haveNotStaff is passed as showInfo, so the camera moves to the shop only when there
            // is no rider to center on; showTitleAndSnippet true makes the Glide callback store
            // the marker as shopMarker.
            addMarkerFromResource(shopPosition, R.mipmap.icon_shop_mark, haveNotStaff, true);
        }
        if (userMarker == null) {
            LatLng latLng = new LatLng(AppUtils.parseDouble(detail.getLat()),
                    AppUtils.parseDouble(detail.getLng()));
            // The user marker is added only when the Hawk-cached user has a non-empty face value;
            // the marker itself uses the fixed user icon.
            Data data = (Data) Hawk.get("user");
            if (data != null && !TextUtils.isEmpty(data.face)) {
                addMarkerFromResource(latLng, R.mipmap.icon_user_mark, false, false);
            }
        }

        // A missing staff or a staff_id of "0" hides every rider view.
        if (haveNotStaff) {
            mapStaff.setVisibility(View.GONE);
            rlStaff.setVisibility(View.GONE);
            llStaffInfo.setVisibility(View.GONE);
            rlStaffInfo.setVisibility(View.GONE);
        } else {
            rlStaffInfo.setVisibility(View.VISIBLE);
            llStaffInfo.setVisibility(View.VISIBLE);
            tvStaffPhone.setText(staff.getMobile());
            persongUser.setText(staff.getName());
            // A rider without a latitude hides the map here, though the final visibility call at
            // the end of this method sets it again.
            if (staff.getLat() == null) {
                mapStaff.setVisibility(View.GONE);
            }
            rlStaff.setVisibility(View.VISIBLE);
            tvStaffName.setText(staff.getName());
            AppUtils.loadImage(this, staff.getFace(), ivStaffHead);
            // Second chance to get the map when initMap found none; it also hides the zoom
            // controls and sets staffShow for the call dialog built afterwards.
            if (aMap == null) {
                staffShow = true;
                aMap = mapStaff.getMap();
                aMap.getUiSettings().setZoomControlsEnabled(false);
            }
            // staffPosition is null when either coordinate is missing; non-numeric coordinates
            // make Double.parseDouble throw, which ends binding in loadOrderDetail's catch.
            LatLng staffPosition = (staff.getLat() == null || staff.getLng() == null ? null :
                    new LatLng(Double.parseDouble(staff.getLat()), Double.parseDouble(staff.getLng())));
            // The route needs both the rider position and the targetLatLng chosen in
            // updateStatusViews; a new GestureDetector is created on each bind that draws the
            // route.
            if (targetLatLng != null && staffPosition != null) {
                showStaffRoute(staffPosition);
                gestureDetector = new GestureDetector(this, this);
                // The listener returns true, consuming every touch, so the map does not pan or
                // zoom itself; touches serve only to detect the tap that opens the full rider map.
                mapStaff.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent motionEvent) {
                        gestureDetector.onTouchEvent(motionEvent);
                        Log.e(TAG, "initOrderMap: ");
                        return true;
                    }
                });
            }
        }

        // Statuses 0 to 3 count as active when paid (pay_status 1), or when unpaid with online_pay
        // "0". For example, status 2 with pay_status "1" gives true, and status 4 or status -1
        // gives false whatever the payment fields are.
        int orderStatusCode = AppUtils.parseInt(detail.getOrder_status());
        boolean isOrderCompleted = false;
        if (orderStatusCode >= 0 && orderStatusCode < 4) {
            isOrderCompleted = AppUtils.parseInt(detail.getPay_status()) == 1;
            if ("0".equals(detail.getPay_status()) && "0".equals(detail.getOnline_pay())) {
                isOrderCompleted = true;
            }
        }

        // The behavior is replaced only when the state flips, so repeated reloads in the same
        // state keep the existing bottom sheet and its drag position.
        if (bottomSheetShown != isOrderCompleted) {
            CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) nsvScroll.getLayoutParams();
            if (isOrderCompleted) {
                BottomSheetBehavior2<View> bottomSheetBehavior2 = new BottomSheetBehavior2<>(this, null);
                // Collapsed peek height of 200dp, converted to pixels with the current display
                // metrics, leaving the map visible above the sheet.
                bottomSheetBehavior2.setPeekHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 200, getResources().getDisplayMetrics()));
                params.setBehavior(bottomSheetBehavior2);
            } else {
                params.setBehavior(null);
            }
            // Layout params are set again so the CoordinatorLayout applies the new behavior; the
            // padding is reset before the non-sheet branch below may set it.
            nsvScroll.setLayoutParams(params);
            nsvScroll.setPadding(0, 0, 0, 0);
        }
        if (!isOrderCompleted) {
            int top = llHead.getBottom();
            // Pads the list to start under the header, less a 44dp overlap. For example, a header
            // bottom of 300px at density 3 gives 300 - 132 = 168px of top padding; the listener
            // repeats this whenever the header changes size.
            nsvScroll.setPadding(0, top - DensityUtil.dp2px(this, 44), 0, 0);
            llOrderdetailHead.setOnSizeChangedListener(new MyOrderDetailHeadLinearLayout.OnSizeChangedListener() {
                @Override
                public void onSizeChanged2(int w, int h) {
                    Log.d(TAG, "onSizeChanged: 重新设置头部高度空间");
                    int top = llHead.getBottom();
                    nsvScroll.setPadding(0, top - DensityUtil.dp2px(OrderDetailsActivity.this, 44), 0, 0);
                }
            });
        }
        // Remembered so the next bind can tell whether the bottom sheet behavior has to change.
        bottomSheetShown = isOrderCompleted;

        // The last visibility write for the map in a bind, overriding whatever updateStatusViews
        // and the rider branch above set.
        mapStaff.setVisibility(isOrderCompleted ? View.VISIBLE : View.GONE);
    }

    /**
     * Sets the status text and optional expected-time line, picks the rider's target point, and
     * toggles the map, complain, red packet and pickup-code icons by payment status, refund state,
     * order status and delivery type. Statuses not listed in a switch leave the views as the
     * layout or earlier binds left them.
     */
    private void updateStatusViews(Response_Orederdetail response) {
        OrderdetailModel orderdetail = response.getData().getDetail();
        tvOrderStatus.setText(orderdetail.getMsg());
        if ("1".equals(orderdetail.getExpect_show())) {
            tvEstimatedDeliveryTime.setVisibility(View.VISIBLE);
            SpannableStringBuilder ssb = new SpannableStringBuilder(orderdetail.getExpect_msg());
            // The color span starts at index 6, so the first six characters keep the default
            // color; expect_msg must be at least six characters long or setSpan throws.
            ssb.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.delivery_time_color)),
                    6, orderdetail.getExpect_msg().length(),
                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            tvEstimatedDeliveryTime.setText(ssb);
        } else {
            tvEstimatedDeliveryTime.setVisibility(View.GONE);
        }
        // For platform delivery (pei_type "1"), statuses 1 and 2 measure the rider's distance to
        // the shop and status 3 to the customer; other statuses leave targetLatLng unchanged.
        if ("1".equals(orderdetail.getPei_type())) {

            int orderStatus = AppUtils.parseInt(orderdetail.getOrder_status());
            switch (orderStatus) {
                case 1:
                case 2:
                    targetLatLng = new LatLng(Double.parseDouble(orderdetail.getWaimai().getLat()),
                            Double.parseDouble(orderdetail.getWaimai().getLng()));
                    maptaptext = "商店";
                    break;
                case 3:
                    targetLatLng = new LatLng(Double.parseDouble(orderdetail.getLat()),
                            Double.parseDouble(orderdetail.getLng()));
                    maptaptext = "您";
                    break;
            }
        }
        // pay_status must be numeric; Integer.parseInt throws otherwise and loadOrderDetail's
        // catch shows the parse error. Values other than 0 and 1 skip straight to the red packet
        // check below.
        switch (Integer.parseInt(orderdetail.getPay_status())) {
            case 0:
                // Unpaid with online_pay "0", the case bindOrderInfo labels 货到付款_方式; the red
                // packet icon is hidden for all of its statuses.
                if (orderdetail.getOnline_pay().equals("0")) {
                    ivRedbag.setVisibility(View.GONE);
                    switch (Integer.parseInt(orderdetail.getOrder_status())) {
                        case -1:
                            mapStaff.setVisibility(View.GONE);
                            ivComplain.setVisibility(View.VISIBLE);
                            ivRedbag.setVisibility(View.GONE);
                            ivSaoma.setVisibility(View.GONE);
                            break;
                        case 0:
                            mapStaff.setVisibility(View.GONE);

                            ivComplain.setVisibility(View.VISIBLE);

                            ivRedbag.setVisibility(View.GONE);
                            ivSaoma.setVisibility(View.GONE);
                            break;
                        case 1:
                            ivSaoma.setVisibility(View.GONE);

                            if (orderdetail.getPei_type().equals("3")) {
                                ivSaoma.setVisibility(View.VISIBLE);
                            }
                            mapStaff.setVisibility(View.GONE);
                            ivComplain.setVisibility(View.VISIBLE);
                            break;
                        case 2:
                            // In status 2 the pickup code shows for self-pickup; for platform
                            // delivery a cui_time of zero or less switches the snippet word to
                            // "商家".
                            if (orderdetail.getPei_type().equals("3")) {
                                ivSaoma.setVisibility(View.VISIBLE);
                            } else if (Long.parseLong(orderdetail.getCui_time()) <= 0
                                    && orderdetail.getPei_type().equals("1")) {
                                maptaptext = "商家";
                            }
                            mapStaff.setVisibility(View.VISIBLE);
                            ivComplain.setVisibility(View.VISIBLE);

                            // When the customer coordinates exist, they replace the shop target
                            // set earlier for status 2, so the distance is measured to the
                            // customer.
                            if (orderdetail.getLng() != null && orderdetail.getLat() != null) {
                                targetLatLng = new LatLng(Double.parseDouble(orderdetail.getLat()),
                                        Double.parseDouble(orderdetail.getLng()));

                            }
                            break;
                        case 3:
                            mapStaff.setVisibility(View.VISIBLE);

                            if (orderdetail.getPei_type().equals("3")) {
                                ivSaoma.setVisibility(View.VISIBLE);
                            }
                            if (orderdetail.getPei_type().equals("1")) {
                                if (orderdetail.getLng() != null && orderdetail.getLat() != null) {
                                    targetLatLng = new LatLng(Double.parseDouble(orderdetail.getLat()),
                                            Double.parseDouble(orderdetail.getLng()));
                                }
                                persongUser.setVisibility(View.VISIBLE);
                                // The rider line concatenates name and mobile with no separator
                                // after "配送人员："; getStaff() must be non-null for platform delivery
                                // here.
                                persongUser.setText("配送人员：" + orderdetail.getStaff().getName() + orderdetail.getStaff().getMobile());
                                maptaptext = "您";
                            }
                            ivComplain.setVisibility(View.VISIBLE);
                            staffShow = true;
                            break;
                        case 4:
                            mapStaff.setVisibility(View.GONE);
                            staffShow = true;
                            if (orderdetail.getPei_type().equals("3")) {
                                ivSaoma.setVisibility(View.VISIBLE);
                            } else if (orderdetail.getPei_type().equals("1")) {
                                persongUser.setVisibility(View.VISIBLE);
                                persongUser.setText("配送人员：" + orderdetail.getStaff().getName() + orderdetail.getStaff().getMobile());
                            } else {
                                ivSaoma.setVisibility(View.GONE);
                            }
                            ivComplain.setVisibility(View.VISIBLE);
                            break;
                        case 8:
                            mapStaff.setVisibility(View.GONE);
                            // For status 8 the rider line is shown only when comment_status is
                            // "1".
                            if (orderdetail.getComment_status().equals("1")) {
                                persongUser.setVisibility(View.VISIBLE);
                                persongUser.setText("配送人员：" + orderdetail.getStaff().getName() + orderdetail.getStaff().getMobile());
                            }

                            if (orderdetail.getPei_type().equals("3")) {

                                ivSaoma.setVisibility(View.VISIBLE);
                            } else {
                                ivSaoma.setVisibility(View.GONE);

                            }
                            ivComplain.setVisibility(View.VISIBLE);
                            break;
                    }
                } else {
                    // Unpaid online order: status -1 hides all three icons, and status 0 also
                    // starts the pay-deadline countdown.
                    if (orderdetail.getOrder_status().equals("-1")) {
                        ivComplain.setVisibility(View.GONE);

                        ivRedbag.setVisibility(View.GONE);
                        ivSaoma.setVisibility(View.GONE);

                    } else if (orderdetail.getOrder_status().equals("0")) {
                        ivComplain.setVisibility(View.GONE);
                        ivRedbag.setVisibility(View.GONE);
                        ivSaoma.setVisibility(View.GONE);

                        Date date = new Date();
                        long curTime = date.getTime();
                        // Remaining time is the pay window minus the time passed since dateline,
                        // all in milliseconds. For example, pay_ltime 15 gives 900000 ms; if five
                        // minutes have passed since dateline, the countdown starts at 600000 ms.
                        long deliveryTime = Long.parseLong(orderdetail.getDateline()) * 1000;
                        long passedTime = curTime - deliveryTime;
                        long lastPayTime = Integer.parseInt(orderdetail.getPay_ltime()) * 60 * 1000;
                        long diffTime = lastPayTime - passedTime;
                        mLayOrderDescription.setVisibility(View.VISIBLE);
                        countdownView.start(diffTime);
                        // When the window runs out, the countdown hides the description and calls
                        // chargebackOrder, whose success reloads the order.
                        countdownView.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
                            @Override
                            public void onEnd(CountdownView cv) {
                                mLayOrderDescription.setVisibility(View.GONE);

                                chargebackOrder();

                            }
                        });
                        ivSaoma.setVisibility(View.GONE);

                    }

                }
                break;
            case 1:
                // Paid with refund "-1": icons follow the order status, with the rider line shown
                // for platform delivery whenever the rider has a name.
                if (orderdetail.getRefund().equals("-1")) {
                    switch (Integer.parseInt(orderdetail.getOrder_status())) {
                        case -1:
                            mapStaff.setVisibility(View.GONE);
                            ivComplain.setVisibility(View.VISIBLE);
                            ivRedbag.setVisibility(View.GONE);
                            ivSaoma.setVisibility(View.VISIBLE);
                            break;
                        case 0:
                            mapStaff.setVisibility(View.GONE);
                            ivComplain.setVisibility(View.GONE);

                            ivRedbag.setVisibility(View.VISIBLE);
                            ivSaoma.setVisibility(View.GONE);
                            break;
                        case 1:
                            ivSaoma.setVisibility(View.GONE);

                            if (!orderdetail.getPei_type().equals("3")) {
                                ivSaoma.setVisibility(View.VISIBLE);
                            } else {
                                ivSaoma.setVisibility(View.VISIBLE);
                            }
                            mapStaff.setVisibility(View.GONE);
                            if (orderdetail.getPei_type().equals("1")) {
                                ivSaoma.setVisibility(View.VISIBLE);
                                if (orderdetail.getStaff().getName() != null) {
                                    persongUser.setVisibility(View.VISIBLE);
                                    persongUser.setText("配送人员：" + orderdetail.getStaff().getName() + orderdetail.getStaff().getMobile());
                                }

                            }
                            break;
                        case 2:
                            if (orderdetail.getPei_type().equals("3")) {
                                ivRedbag.setVisibility(View.VISIBLE);
                                ivSaoma.setVisibility(View.VISIBLE);
                            }
                            if (orderdetail.getPei_type().equals("1")) {

                                if (orderdetail.getStaff().getName() != null) {
                                    persongUser.setVisibility(View.VISIBLE);
                                    persongUser.setText("配送人员：" + orderdetail.getStaff().getName() + orderdetail.getStaff().getMobile());
                                }

                            }
                            mapStaff.setVisibility(View.VISIBLE);
                            ivComplain.setVisibility(View.VISIBLE);
                            break;
                        case 3:
                            if (!orderdetail.getPei_type().equals("3")) {
                                if (orderdetail.getPei_type().equals("1")) {
                                    if (orderdetail.getStaff().getName() != null) {
                                        persongUser.setVisibility(View.VISIBLE);
                                        persongUser.setText("配送人员：" + orderdetail.getStaff().getName() + orderdetail.getStaff().getMobile());
                                    }

                                }

                            } else {
                                ivSaoma.setVisibility(View.VISIBLE);
                            }
                            staffShow = true;
                            mapStaff.setVisibility(View.VISIBLE);
                            ivComplain.setVisibility(View.VISIBLE);
                            break;
                        case 4:
                            if (!orderdetail.getPei_type().equals("3")) {
                                if (orderdetail.getPei_type().equals("1")) {
                                    persongUser.setVisibility(View.VISIBLE);
                                    persongUser.setText("配送人员：" + orderdetail.getStaff().getName() + orderdetail.getStaff().getMobile());
                                } else {
                                    ivSaoma.setVisibility(View.GONE);
                                }
                            } else {
                                ivSaoma.setVisibility(View.VISIBLE);
                            }
                            staffShow = true;
                            mapStaff.setVisibility(View.GONE);
                            ivComplain.setVisibility(View.VISIBLE);
                            break;
                        case 8:
                            mapStaff.setVisibility(View.GONE);
                            if (orderdetail.getPei_type().equals("3")) {
                                ivSaoma.setVisibility(View.VISIBLE);
                            } else {
                                ivSaoma.setVisibility(View.GONE);
                                if (orderdetail.getStaff().getName() != null) {
                                    persongUser.setVisibility(View.VISIBLE);
                                    persongUser.setText("配送人员：" + orderdetail.getStaff().getName() + orderdetail.getStaff().getMobile());
                                }
                            }

                            ivComplain.setVisibility(View.VISIBLE);
                            break;
                    }
                } else if (orderdetail.getRefund().equals("0")) {
                    mapStaff.setVisibility(View.GONE);
                    ivSaoma.setVisibility(View.GONE);
                    ivComplain.setVisibility(View.VISIBLE);
                } else if (orderdetail.getRefund().equals("1")) {
                    mapStaff.setVisibility(View.GONE);
                    ivSaoma.setVisibility(View.GONE);
                    ivRedbag.setVisibility(View.GONE);
                    ivComplain.setVisibility(View.VISIBLE);
                }
                // refund "2" for platform delivery shows the map only when the rider has a name,
                // hides it again at status 4, and re-targets by status: 1 and 2 measure to the
                // shop, 3 and 4 to the customer.
                if (orderdetail.getRefund().equals("2")) {

                    if (orderdetail.getPei_type().equals("1")) {

                        mapStaff.setVisibility(View.GONE);

                        mapStaff.setVisibility(View.GONE);
                        ivSaoma.setVisibility(View.GONE);
                        ivComplain.setVisibility(View.VISIBLE);

                        if (orderdetail.getPei_type().equals("1")) {
                            if (orderdetail.getStaff().getName() != null) {
                                mapStaff.setVisibility(View.VISIBLE);
                                persongUser.setVisibility(View.VISIBLE);
                                persongUser.setText("配送人员：" + orderdetail.getStaff().getName() + orderdetail.getStaff().getMobile());
                            }



                            if (orderdetail.getOrder_status().equals("4")) {
                                mapStaff.setVisibility(View.GONE);
                            }


                            switch (Integer.parseInt(orderdetail.getOrder_status())) {

                                case 3:
                                    if (orderdetail.getPei_type().equals("1")) {
                                        targetLatLng = new LatLng(Double.parseDouble
                                                (orderdetail.getLat()),
                                                Double.parseDouble
                                                        (orderdetail.getLng()));
                                        maptaptext = "您";
                                    }

                                    break;
                                case 1:
                                    if (orderdetail.getPei_type().equals("1")) {
                                        targetLatLng = new LatLng(Double.parseDouble
                                                (orderdetail.getWaimai().getLat()),
                                                Double.parseDouble
                                                        (orderdetail.getWaimai().getLng()));
                                        maptaptext = "商店";
                                    }
                                    break;
                                case 2:
                                    if (orderdetail.getPei_type().equals("1")) {
                                        targetLatLng = new LatLng(Double.parseDouble
                                                (orderdetail.getWaimai().getLat()),
                                                Double.parseDouble
                                                        (orderdetail.getWaimai().getLng()));
                                        maptaptext = "商店";
                                    }
                                    break;
                                case 4:
                                    if (orderdetail.getPei_type().equals("1")) {
                                        targetLatLng = new LatLng(Double.parseDouble
                                                (orderdetail.getLat()),
                                                Double.parseDouble
                                                        (orderdetail.getLng()));
                                        maptaptext = "您";
                                    }

                            }


                        }
                    } else {

                        mapStaff.setVisibility(View.GONE);

                        mapStaff.setVisibility(View.GONE);
                        ivSaoma.setVisibility(View.GONE);
                        ivComplain.setVisibility(View.VISIBLE);
                    }
                }
                // refund "3" hides the map and pickup code, and outside status 8 shows the rider
                // line when comment_status is "1".
                if (orderdetail.getRefund().equals("3")) {
                    if (!orderdetail.getOrder_status().equals("8")) {
                        mapStaff.setVisibility(View.GONE);
                        ivSaoma.setVisibility(View.GONE);
                        ivComplain.setVisibility(View.VISIBLE);
                        if (orderdetail.getComment_status().equals("1")) {
                            if (orderdetail.getStaff().getName() != null) {
                                persongUser.setVisibility(View.VISIBLE);
                                persongUser.setText("配送人员：" + orderdetail.getStaff().getName() + orderdetail.getStaff().getMobile());
                            }

                        }
                    } else {
                        mapStaff.setVisibility(View.GONE);
                        ivSaoma.setVisibility(View.GONE);
                        ivComplain.setVisibility(View.VISIBLE);
                    }
                }
                break;
        }
        // Whatever the branches above chose, a red packet count of zero or less hides the icon.
        if (AppUtils.parseInt(orderdetail.getHongbao_num()) <= 0) {
            ivRedbag.setVisibility(View.GONE);
        }

        final ArrayList<OrderdetailModel.ProductBean> product = orderdetail.getProducts();

        if (product != null) {
            final int size = product.size();
        }
        // Rebuilt on every bind so the dialog gets the staffShow value just computed.
        dialog = new CallPhoneDialog(this, staffShow);
    }

    /**
     * Fills shop name, freight, packing price, discount list, totals and product rows. Freight
     * exactly "0.00" shows the free-delivery label, and any other string is parsed and formatted.
     */
    private void bindPriceInfo(Response_Orederdetail response) {
        tvShopName.setText(response.getData().getDetail().getWaimai().getTitle());
        if (response.getData().getDetail().getFreight().equals("0.00")) {
            tvDeliveryPrices.setText(R.string.免费配送);
        } else {
            tvDeliveryPrices
                    .setText(priceFormat.format(Double.parseDouble(response.getData()
                            .getDetail().getFreight())));
        }
        tvPackingPrices.setText(priceFormat.format(Double.parseDouble(response.getData()
                .getDetail().getPackage_price())));
        bindDiscounts(response.getData().getDetail().getYouhui());
        // The discount shown is total_price minus amount. For example, 30.00 and 25.50 show 4.50;
        // these two use Double.parseDouble and throw on bad input, while the two totals below go
        // through AppUtils.parseDouble.
        double youHuiPrices = Double.parseDouble(response.getData()
                .getDetail().getTotal_price()) - Double.parseDouble(response.getData()
                .getDetail().getAmount());
        double payPrices = AppUtils.parseDouble(response.getData()
                .getDetail().getAmount());
        double totalPrices = AppUtils.parseDouble(response.getData()
                .getDetail().getTotal_price());

        tvYouhui.setText(NumberFormats.getYuanFormat().format(youHuiPrices));
        tvTotalPrice.setText(NumberFormats.getYuanFormat().format(payPrices));
        tvTotal.setText(NumberFormats.getYuanFormat().format(totalPrices));

        bindProducts(response.getData().getDetail().getProducts());
    }

    /**
     * Enables the complain choice at order status 2 or later with a positive staff id and shop id.
     * All three must be numeric strings, since Integer.parseInt throws otherwise.
     */
    private void updateComplaintFlag() {
        if (Integer.parseInt(response.getData().getDetail().getOrder_status()) >= 2 &&
                Integer.parseInt(response.getData().getDetail().getStaff_id()) > 0 &&
                Integer.parseInt(response.getData().getDetail().getWaimai().getShop_id()) > 0) {
            canComplain = true;
        }
    }

    private void bindOrderDetail(Response_Orederdetail response) {
        // Stored first because updateComplaintFlag and every click handler read the field rather
        // than the parameter.
        this.response = response;
        // Must run before updateMapAndBottomSheet, which reads the targetLatLng, maptaptext and
        // staffShow values set here to draw the route.
        updateStatusViews(response);
        updateMapAndBottomSheet(response);
        updateComplaintFlag();
        bindPriceInfo(response);
        // Runs after the status views, so its pickup-code visibility for delivery types "0" and
        // "1" overrides theirs; it also sets the pickup code tag used by the popup.
        bindDeliveryInfo(response);

        bindOrderInfo(response);

        showHongbaoDialog(response);

        bindActionButtons(llBtnContainer, response.getData().getDetail());
    }

    /**
     * Asks for confirmation, then hides the pay countdown and posts the chargeback request for the
     * given id; on success the detail is reloaded, and otherwise the server's error code and
     * message are shown.
     */
    private void showCancelOrderDialog(final String order_id) {
        TipDialog dialog = new TipDialog(this, new TipDialog.OnTipListener() {
            @Override
            public void onConfirm() {
                mLayOrderDescription.setVisibility(View.GONE);
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("order_id", order_id);
                    String jsonStr = jsonObject.toString();
                    HttpClient.request(OrderDetailsActivity.this, "client/waimai/order/chargeback", jsonStr, true, new RequestCallback() {
                        @Override
                        public void onSuccess(String url, String response) {
                            // The callback checks the endpoint it was given before parsing the
                            // response.
                            if (url.equals("client/waimai/order/chargeback")) {
                                Gson gson = new Gson();
                                SharedResponse shareResponse = gson.fromJson(response, SharedResponse.class);
                                if (shareResponse.error.equals("0")) {
                                    loadOrderDetail(true);
                                } else {
                                    AppUtils.handleErrorCode(OrderDetailsActivity.this, shareResponse.error);
                                    ToastUtils.show(shareResponse.message);
                                }
                            }

                        }

                        @Override
                        public void onBeforeAnimate() {

                        }

                        @Override
                        public void onErrorAnimate() {

                        }
                    });

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onCancel() {
            }
        });
        dialog.setMessage("确认取消订单吗？");
        dialog.setButtonTextListener(new TipDialog.OnButtonTextListener() {
            @Override
            public void onBindButtons(TextView tvConfirm, TextView tvCancel) {
                tvConfirm.setText("确认");
                tvCancel.setText("取消");
            }
        });
        dialog.show();
    }

    /**
     * Posts the same chargeback request as the cancel dialog, but for the current orderId and with
     * no confirmation; the pay countdowns call it when they end.
     */
    private void chargebackOrder() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("order_id", orderId);
            String jsonStr = jsonObject.toString();
            HttpClient.request(this, "client/waimai/order/chargeback", jsonStr, true, new RequestCallback() {
                @Override
                public void onSuccess(String url, String response) {
                    if (url.equals("client/waimai/order/chargeback")) {
                        Gson gson = new Gson();
                        SharedResponse shareResponse = gson.fromJson(response, SharedResponse.class);
                        if (shareResponse.error.equals("0")) {
                            loadOrderDetail(true);
                        } else {
                            AppUtils.handleErrorCode(OrderDetailsActivity.this, shareResponse.error);
                            ToastUtils.show(shareResponse.message);
                        }
                    }

                }

                @Override
                public void onBeforeAnimate() {

                }

                @Override
                public void onErrorAnimate() {

                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts the current orderId to the detail endpoint. A network failure shows the error state
     * with its retry button, and a server error shows the message and the error state.
     */
    private void loadOrderDetail(boolean isSilently) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("order_id", orderId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpClient.request(this,
                "client/waimai/order/detail", jsonObject.toString(),
                false, new RequestCallback() {
            @Override
            public void onBeforeAnimate() {

            }

            @Override
            public void onErrorAnimate() {
                OrderDetailsActivity.this.showLoadError();
            }

            @Override
            public void onSuccess(String url, String response) {
                if (isLoading) {
                    isLoading = false;
                }

                final Gson gson = new Gson();
                try {
                    // Any exception thrown while parsing or binding, including number parsing
                    // inside the bind methods, lands in the catch below, which shows the
                    // parse-error toast and the error state.
                    final Response_Orederdetail orderdetailResponse = gson.fromJson(response, Response_Orederdetail.class);
                    if (orderdetailResponse.error.equals("0")) {
                        bindOrderDetail(orderdetailResponse);
                        statusview.showContent();
                        // Cleared only after a successful bind, which makes later onResume calls
                        // reload.
                        needRefreshOrderWhenResume = false;
                    } else {
                        AppUtils.handleErrorCode(OrderDetailsActivity.this, orderdetailResponse.error);
                        ToastUtils.show(orderdetailResponse.message);
                        showLoadError();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.show(getString(R.string.数据解析异常));
                    OrderDetailsActivity.this.showLoadError();
                    AppUtils.logError(e);
                }

            }
        });
    }

    /**
     * Clears the cart for this shop, then reopens the shop with the ordered items so they can be
     * added again. Exactly one basket is required; other counts show an error toast and go no
     * further.
     */
    private void buyAgainComment() {
        OrderdetailModel orderdetail = response.getData().getDetail();
        CartRepository.deleteShop(orderdetail.getWaimai().getShop_id());
        ArrayList<OrderdetailModel.ProductBean> beanArrayList = orderdetail.getProducts();
        if (beanArrayList == null || beanArrayList.size() != 1) {
            Toast.makeText(this, R.string.mall_程序出错, Toast.LENGTH_SHORT).show();
            return;
        }
        ArrayList<ProductModle> currentProduct = beanArrayList.get(0).getProduct();
        ArrayList<ProductModle> chaipinList = new ArrayList<ProductModle>();
        // Items with a positive huangou_id are skipped, so only the regular products are passed to
        // the shop page.
        for (ProductModle modle : currentProduct) {
            if (AppUtils.parseInt(modle.getHuangou_id()) > 0) {
                continue;
            }
            chaipinList.add(modle);
        }
        Intent intent = new Intent(this, ShopActivity.class);
        intent.putExtra(ShopActivity.EXTRA_SHOP_ID, orderdetail.getWaimai().getShop_id());
        intent.putExtra(ShopActivity.EXTRA_PRODUCTS, chaipinList);
        startActivity(intent);
    }

    /**
     * Opens the posted review by its comment id, passing the delivery type along.
     */
    private void openEvaluation() {
        Intent intent = new Intent(this, LookMerchantEvaluationActivity.class);
        intent.putExtra("comment_id", response.getData().getDetail().getComment_id());
        intent.putExtra("peitype", response.getData().getDetail().getPei_type());
        startActivity(intent);
    }

    /**
     * Confirms receipt of the current order after a dialog; success reloads the detail and failure
     * shows the server's error code and message.
     */
    private void showConfirmReceiptDialog() {
        TipDialog dialog = new TipDialog(this, new TipDialog.OnTipListener() {
            @Override
            public void onConfirm() {
                try {

                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("order_id", response.getData().getDetail().getOrder_id());
                    String jsonStr = jsonObject.toString();
                    HttpClient.request(OrderDetailsActivity.this, "client/waimai/order/confirm", jsonStr, true, new RequestCallback() {
                        @Override
                        public void onSuccess(String requestUrl, String response) {
                            if (requestUrl.equals("client/waimai/order/confirm")) {
                                Gson gson = new Gson();
                                SharedResponse shareResponse = gson.fromJson(response, SharedResponse.class);
                                if (shareResponse.error.equals("0")) {
                                    loadOrderDetail(true);
                                } else {
                                    AppUtils.handleErrorCode(OrderDetailsActivity.this, shareResponse.error);
                                    ToastUtils.show(shareResponse.message);
                                }
                            }

                        }

                        @Override
                        public void onBeforeAnimate() {

                        }

                        @Override
                        public void onErrorAnimate() {

                        }
                    });

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onCancel() {

            }
        });
        dialog.setMessage("确认收货吗？");
        dialog.setButtonTextListener(new TipDialog.OnButtonTextListener() {
            @Override
            public void onBindButtons(TextView tvConfirm, TextView tvCancel) {
                tvConfirm.setText("确认");
                tvCancel.setText("取消");
            }
        });
        dialog.show();
    }

    /**
     * Posts a reminder for the order; success shows a toast and reloads. The finally block
     * dismisses the loading dialog whether the reply parsed or not.
     */
    private void remindOrder(String order_id) {

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("order_id", order_id);
            String jsonStr = jsonObject.toString();
            HttpClient.request(this, "client/waimai/order/remind", jsonStr, true, new RequestCallback() {
                @Override
                public void onSuccess(String url, String response) {

                    try {
                        Gson gson = new Gson();
                        SharedResponse sharedResponse = gson.fromJson(response, SharedResponse.class);
                        if (sharedResponse.error.equals("0")) {
                            ToastUtils.show(getString(R.string.催单成功));
                            loadOrderDetail(true);
                        } else {
                            AppUtils.handleErrorCode(OrderDetailsActivity.this, sharedResponse.error);
                            ToastUtils.show(sharedResponse.message);
                        }
                    } catch (Exception e) {
                        ToastUtils.show(getString(R.string.数据解析异常));
                        AppUtils.logError(e);
                    } finally {
                        LoadingDialogHelper.dismiss(OrderDetailsActivity.this);
                    }

                }

                @Override
                public void onBeforeAnimate() {

                }

                @Override
                public void onErrorAnimate() {

                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Finishes directly instead of using the default back handling.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Switches the status view to its error page, whose retry handler is set in initViews.
     */
    private void showLoadError() {
        statusview.showError();
        if (isLoading) {
            isLoading = false;
        }
    }

    /**
     * Sends the refund reason returned by ApplyForRefundActivity to the payback endpoint. A null
     * reason shows a toast and sends nothing; success shows the server's message and reloads.
     */
    private void cancelOrderWithReason(String orderId, String reason) {
        OrderCancelDialog dialog = new OrderCancelDialog(this);
        if (reason == null) {
            ToastUtils.show("理由不能为空！");
        } else {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("order_id", orderId);
                jsonObject.put("reason", reason);
                HttpClient.request(this, "client/waimai/order/payback", jsonObject.toString(),
                        true, new RequestCallback() {
                            @Override
                            public void onBeforeAnimate() {

                            }

                            @Override
                            public void onErrorAnimate() {

                            }

                            @Override
                            public void onSuccess(String url, String response) {
                                final Gson gson = new Gson();
                                SharedResponse shareResponse = gson.fromJson(response, SharedResponse.class);
                                if (shareResponse.error.equals("0")) {
                                    ToastUtils.show(shareResponse.message);
                                    loadOrderDetail(true);
                                } else {
                                    AppUtils.handleErrorCode(OrderDetailsActivity.this, shareResponse.error);
                                    ToastUtils.show(shareResponse.message);
                                }
                            }
                        });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Loads the image at url as a 30dp square bitmap with Glide and adds it as a fixed marker once
     * ready. It follows the same shop-or-user storing and camera rule as addMarkerFromResource.
     */
    private void addMarkerFromUrl(final LatLng latLng, String url, final boolean showInfo, final boolean showTitleAndSnippet) {
        final int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, getResources().getDisplayMetrics());
        Glide.with(this)
                .asBitmap()
                .load(url)
                .into(new SimpleTarget<Bitmap>(width, width) {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource,
                                               @Nullable Transition<? super Bitmap> transition) {

                        MarkerOptions option = new MarkerOptions()
                                .position(latLng)
                                .icon(
                                        BitmapDescriptorFactory.fromBitmap(resource))
                                .draggable(false);
                        Marker marker = mapStaff.getMap().addMarker(option);
                        if (showTitleAndSnippet) {
                            shopMarker = marker;
                        } else {
                            userMarker = marker;
                        }
                        if (showInfo) {
                            animateCamera(CameraUpdateFactory.changeLatLng(latLng), null);
                        }
                    }
                });
    }

    /**
     * Loads a drawable resource as a 30dp square bitmap, for example 60px at density 2, and adds
     * it as a non-draggable marker when Glide delivers it. showTitleAndSnippet chooses whether it
     * is stored as shopMarker or userMarker, and showInfo animates the camera to it.
     */
    private void addMarkerFromResource(final LatLng latLng, int resId, final boolean showInfo, final boolean showTitleAndSnippet) {
        final int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, getResources().getDisplayMetrics());
        Glide.with(this)
                .asBitmap()
                .load(resId)
                .into(new SimpleTarget<Bitmap>(width, width) {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource,
                                               @Nullable Transition<? super Bitmap> transition) {

                        MarkerOptions option = new MarkerOptions()
                                .position(latLng)
                                .icon(
                                        BitmapDescriptorFactory.fromBitmap(resource))
                                .draggable(false);
                        Marker marker = mapStaff.getMap().addMarker(option);
                        if (showTitleAndSnippet) {
                            shopMarker = marker;
                        } else {
                            userMarker = marker;
                        }
                        if (showInfo) {
                            animateCamera(CameraUpdateFactory.changeLatLng(latLng), null);
                        }
                    }
                });
    }


    /**
     * Measures the straight-line distance from the rider to targetLatLng, moves the camera to the
     * rider, and replaces the rider marker with one whose info window shows the distance.
     * targetLatLng and aMap must both be non-null.
     */
    private void showStaffRoute(LatLng staffLatLng) {
        LatLng endLatlng = new LatLng(targetLatLng.latitude, targetLatLng.longitude);
        double distance = AMapUtils.calculateLineDistance(staffLatLng, endLatlng);
        int distMeter = (int) distance;
        int dist2KM = distMeter / 1000;
        if (dist2KM > 0) {
            // Kilometres keep the first digit of the metre remainder. For example, 2345 m gives 2
            // km and remainder 345, shown as "2.3km"; under 1000 m the metres are shown directly,
            // as in "850m".
            String remain = String.valueOf(distMeter % 1000).substring(0, 1);
            distanceText = dist2KM + "." + remain + "km";
        } else {
            distanceText = distMeter + "m";
        }
        // Centers on the rider at zoom 18 with a 30-degree tilt and bearing, animated over the one
        // second set in animateCamera.
        animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(staffLatLng, 18, 30, 30)), null);
        staffMarkerOptions = new MarkerOptions()
                .position(staffLatLng)
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_staff_mark))
                .title(getString(R.string.骑手位置))
                .snippet("距" + maptaptext + "还有" + distanceText).draggable(true);
        snippetText = "距" + maptaptext + "还有" + distanceText;

        mapTapLatLng = staffLatLng;
        // The old rider marker is destroyed first, so each reload leaves only one rider marker on
        // the map.
        if (staffMarker != null)
            staffMarker.destroy();
        staffMarker = aMap.addMarker(staffMarkerOptions);
        staffMarker.showInfoWindow();


    }

    /**
     * A pei_time of "0" shows the immediate text for pickup or delivery; otherwise it is formatted
     * as a timestamp. Self-pickup shows the pickup address in blue when present and stores the
     * spend number for the code popup; types "0" and "1" show contact, mobile, address and house
     * on four lines.
     */
    private void bindDeliveryInfo(Response_Orederdetail response) {
        if (response.getData().getDetail().getPei_type().equals("3")) {
            if (response.getData().getDetail().getPei_time().equals("0")) {
                tvDeliveryTime.setText("立即自提");
            } else {
                tvDeliveryTime.setText(AppUtils.formatTime(Long.parseLong
                                (response.getData().getDetail().getPei_time()),
                        null));
            }
        } else {
            if (response.getData().getDetail().getPei_time().equals("0")) {
                tvDeliveryTime.setText("尽快送达");
            } else {
                tvDeliveryTime.setText(AppUtils.formatTime(Long.parseLong
                                (response.getData().getDetail().getPei_time()),
                        null));
            }
        }
        if ("3".equals(response.getData().getDetail().getPei_type())) {
            tvAddressTag.setText(R.string.自提地址);
        } else {
            tvAddressTag.setText(R.string.收货地址);
        }
        if (response.getData().getDetail().getPei_type().equals("3")) {
            tvDeliveryMode.setText("自提");
            if (response.getData().getDetail().getSpend_number() != null && response.getData()
                    .getDetail().getSpend_number().length() > 0) {
                ivSaoma.setTag(response.getData().getDetail().getSpend_number());
            }

            final AddressBean ziTiAddressBean = response.getData().getDetail().getZiti_addr();
            if (ziTiAddressBean != null) {
                tvZitiAddress.setText(ziTiAddressBean.addr);
                tvZitiAddress.setTextColor(Color.parseColor("#4A9FFD"));
                tvZitiAddress.setVisibility(View.VISIBLE);
                llAddr.setVisibility(View.GONE);
            } else {
                tvZitiAddress.setVisibility(View.GONE);
                llAddr.setVisibility(View.VISIBLE);
            }


        } else if (response.getData().getDetail().getPei_type().equals("0")) {
            tvDeliveryMode.setText("商家配送");
            tvStaffTable.setText("商家配送");
            ivSaoma.setVisibility(View.GONE);
            tvDeliveryAddress.
                    setText
                            (
                                    response.getData().getDetail().getContact() + "" +
                                            "\n" +
                                            response.getData().getDetail().getMobile() + "" +
                                            "\n" +
                                            response.getData().getDetail().getAddr() + "" +
                                            "\n" +
                                            response.getData().getDetail().getHouse());
        } else if (response.getData().getDetail().getPei_type().equals("1")) {
            tvDeliveryMode.setText("平台配送");
            tvStaffTable.setText("平台配送");
            ivSaoma.setVisibility(View.GONE);
            tvDeliveryAddress.
                    setText
                            (response.getData().getDetail().getContact() + "" +
                                    "\n" +
                                    response.getData().getDetail().getMobile() + "" +
                                    "\n" +
                                    response.getData().getDetail().getAddr() + "" +
                                    "\n" +
                                    response.getData().getDetail().getHouse());
        }


    }

    /**
     * A new adapter is built on every bind from the order's discount list.
     */
    private void bindDiscounts(ArrayList<YouHuiModel> discounts) {
        youHuiAdapter = new OrderDetailsActivityYouHuiAdapter(this, discounts);
        mYouhuiListview.setAdapter(youHuiAdapter);
    }

    /**
     * Clears the product area first so reloads do not stack rows. One basket shows its items
     * directly with photos; several baskets each get a titled group without photos.
     */
    private void bindProducts(List<OrderdetailModel.ProductBean> datas) {
        llAllcomm.removeAllViews();
        if (datas == null || datas.size() == 0) {
            return;
        }

        if (datas.size() == 1) {
            for (ProductModle item : datas.get(0).getProduct()) {

                View productView = createProductView(llAllcomm, item, true);
                llAllcomm.addView(productView);
            }
        } else {
            for (OrderdetailModel.ProductBean item : datas) {
                final View basketView = createBasketView(item);
                llAllcomm.addView(basketView);
            }
        }
    }

    /**
     * Confirms, then asks the server to bring in customer service for the order; success shows a
     * toast and reloads, and failure shows the server's error code and message.
     */
    private void showKefuDialog(final Data_Orederdetail data) {
        TipDialog dialog = new TipDialog(this, new TipDialog.OnTipListener() {
            @Override
            public void onConfirm() {
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("order_id", data.getDetail().getOrder_id());
                    String jsonStr = jsonObject.toString();
                    HttpClient.request(OrderDetailsActivity.this, "client/waimai/order/kefu", jsonStr, true, new RequestCallback() {
                        @Override
                        public void onSuccess(String requestUrl, String response) {
                            if (requestUrl.equals("client/waimai/order/kefu")) {
                                Gson gson = new Gson();
                                SharedResponse shareResponse = gson.fromJson(response, SharedResponse.class);
                                if (shareResponse.error.equals("0")) {

                                    ToastUtils.show("申请成功耐心等待！");
                                    loadOrderDetail(true);
                                } else {
                                    AppUtils.handleErrorCode(OrderDetailsActivity.this, shareResponse.error);
                                    ToastUtils.show(shareResponse.message);
                                }
                            }

                        }

                        @Override
                        public void onBeforeAnimate() {

                        }

                        @Override
                        public void onErrorAnimate() {

                        }
                    });

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onCancel() {

            }
        });
        dialog.setMessage("确认申请客服介入吗？");
        dialog.setButtonTextListener(new TipDialog.OnButtonTextListener() {
            @Override
            public void onBindButtons(TextView tvConfirm, TextView tvCancel) {
                tvConfirm.setText("确认");
                tvCancel.setText("取消");
            }
        });
        dialog.show();
    }

    /**
     * Every camera move in this class goes through here with a fixed 1000 ms duration, so aMap
     * must be non-null.
     */
    private void animateCamera(CameraUpdate cameraUpdate, AMap.CancelableCallback callback) {
        aMap.animateCamera(cameraUpdate, 1000, callback);
    }

    /**
     * Inflates a button with its own countdown, starts it at endTime milliseconds, hides the whole
     * button when it ends and appends it to the container.
     */
    private View addCountdownButton(ViewGroup container, @StringRes int resId, Long endTime) {
        final View btn = LayoutInflater.from(this).inflate(R.layout.item_btn_layout_withtime, container, false);

        final TextView tvBtn = btn.findViewById(R.id.tv_btn);
        CountdownView countdownView = btn.findViewById(R.id.refund_countdown);

        countdownView.start(endTime);
        countdownView.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
            @Override
            public void onEnd(CountdownView cv) {
                btn.setVisibility(View.GONE);
            }
        });
        tvBtn.setText(resId);
        container.addView(btn);

        return btn;
    }

    /**
     * Inflates one action button with its label and an icon above the text chosen by the action
     * key; unknown keys keep the default pickup-confirm icon. The button is appended to the
     * container, so call order sets the order on screen.
     */
    private View addActionButton(ViewGroup container, @StringRes int resId, String action) {
        final TextView view = (TextView) LayoutInflater.from(this).inflate(R.layout.item_btn_layout, container, false);
        int dpWidth = 20;
        Drawable drawable = getResources().getDrawable(R.mipmap.icon_cf_ziti);
        switch (action) {
            case "tuikuan":
                drawable = getResources().getDrawable(R.mipmap.icon_tuikuan);
                break;
            case "cuidan":
                drawable = getResources().getDrawable(R.mipmap.icon_cuidan);
                break;
            case "again":
                drawable = getResources().getDrawable(R.mipmap.icon_addorder);
                break;
            case "cancel_order":
                drawable = getResources().getDrawable(R.mipmap.icon_cancelorder);
                break;
            case "gopay":
                drawable = getResources().getDrawable(R.mipmap.icon_gopay);
                break;
            case "tocommemt":
                drawable = getResources().getDrawable(R.mipmap.icon_tocomment);
                break;
            case "shenqing_kefu":
                drawable = getResources().getDrawable(R.mipmap.icon_sq_kefu);
                break;
            case "confirm_ziti":
                drawable = getResources().getDrawable(R.mipmap.icon_cf_ziti);
                break;
            case "confirm_songda":
                drawable = getResources().getDrawable(R.mipmap.icon_cf_songda);
                break;
            case "refund_detail":
                drawable = getResources().getDrawable(R.mipmap.icon_tuikuan_progress);
                break;
            case "see":
                drawable = getResources().getDrawable(R.mipmap.icon_see_pingjia);
                break;
            case "dialogue":
                drawable = getResources().getDrawable(R.mipmap.icon_xq);
                break;
        }
        // Compound drawables need explicit bounds; both sides are 20dp, for example 60px at
        // density 3.
        drawable.setBounds(0, 0, DensityUtil.dp2px(this, dpWidth), DensityUtil.dp2px(this, dpWidth));

        view.setText(resId);
        view.setCompoundDrawables(null, drawable, null, null);
        container.addView(view);
        return view;
    }

    /**
     * Shows the pay-deadline countdown when more than zero minutes are allowed. The deadline is
     * dateline seconds plus the allowed minutes; reaching it cancels the order through
     * chargebackOrder.
     */
    private void showPayCountdown(LinearLayout layout, String payLiftMinutes, String paySecons) {

        final int minutes = AppUtils.parseInt(payLiftMinutes);

        if (minutes <= 0) {
            return;
        }

        mLayOrderDescription.setVisibility(View.VISIBLE);
        final Date date = new Date();
        long curTime = date.getTime();
        long deliveryTime = Long.parseLong(paySecons) * 1000;
        long passedTime = curTime - deliveryTime;
        // For example, 15 minutes with dateline 1000 seconds is 900000 ms of window; if now is
        // 1300 seconds, 300000 ms have passed and the countdown starts at 600000 ms.
        long diffTime = minutes * 60 * 1000 - passedTime;

        countdownView.start(diffTime);
        countdownView.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
            @Override
            public void onEnd(CountdownView cv) {
                mLayOrderDescription.setVisibility(View.GONE);
                chargebackOrder();
            }
        });
    }


    /**
     * Builds a basket group: the title row from the layout, followed by that basket's products
     * without photos.
     */
    private View createBasketView(OrderdetailModel.ProductBean bean) {
        ViewGroup basketView = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.item_basket_product_layout, llAllcomm, false);
        TextView tvBasketName = basketView.findViewById(R.id.tv_basket_name);
        tvBasketName.setText(bean.getBasket_title());
        ArrayList<ProductModle> product_s = bean.getProduct();
        // Inserting at index 1 in reverse keeps the title at index 0 and the products in their
        // original order: for A, B, C, C goes in first, then B before it, then A.
        for (int i = product_s.size() - 1; i >= 0; i--) {
            final View productView = createProductView(basketView, product_s.get(i), false);
            basketView.addView(productView, 1);
        }

        return basketView;
    }

    /**
     * Flattens all baskets into one list of products, dropping empty baskets and repeated product
     * ids, then opens the review screen on the main thread. For example, baskets [p1, p2] and [p2,
     * p3] give [p1, p2, p3].
     */
    @SuppressLint("CheckResult")
    private void requestEvaluation(ArrayList<OrderdetailModel.ProductBean> deliveryOrder) {
        if (deliveryOrder == null || deliveryOrder.size() == 0) {
            return;
        }
        final OrderDetailsActivity activity = this;
        Observable.fromIterable(deliveryOrder)
                .filter(productBean -> productBean.getProduct() != null && productBean.getProduct().size() > 0)
                .flatMap(productBean -> Observable.fromIterable(productBean.getProduct()))
                .distinct(ProductModle::getProduct_id)
                .toList(ArrayList::new)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(product_s -> activity.startEvaluation(product_s));
    }

    /**
     * Builds one product row: the name followed by each specification value, the count as "x" plus
     * number, and the current price. The photo is loaded only when showPhonto is true.
     */
    private View createProductView(View container, ProductModle product_, boolean showPhonto) {
        View productView = LayoutInflater.from(this).inflate(R.layout.item_product_layout,
                (ViewGroup) container, false);
        TextView tvName = (TextView) productView.findViewById(R.id.tv_name);
        TextView tvCount = (TextView) productView.findViewById(R.id.tv_count);
        TextView tvPrice = (TextView) productView.findViewById(R.id.tv_price);
        TextView tvOldPrice = (TextView) productView.findViewById(R.id.tv_original_price);
        final ImageView ivPhoto = productView.findViewById(R.id.iv_product_phonto);
        List<ProductModle.SpecificationEntity> attr = product_.getSpecification();
        StringBuilder sb_attr = new StringBuilder();
        if (attr != null && attr.size() > 0) {
            for (int i = 0; i < attr.size(); i++) {
                sb_attr.append(" " + attr.get(i).val);
            }
        }
        tvName.setText(product_.getProduct_name() + sb_attr.toString());
        tvCount.setText("x" + product_.getProduct_number());
        tvPrice.setText(NumberFormats.getYuanFormat().format(AppUtils.parseDouble
                (product_.getProduct_prices())));
        boolean isDiscount = "1".equals(product_.getIs_discount()) ||
                AppUtils.parseInt(product_.getHuangou_id()) > 0;
        // The struck-through old price appears only for discount or add-on items whose two price
        // strings are both non-empty and differ; otherwise the flag is cleared and the old price
        // is hidden.
        if (isDiscount && !TextUtils.isEmpty(product_.getProduct_prices()) &&
                !TextUtils.isEmpty(product_.getProduct_oldprices()) &&
                !product_.getProduct_prices().equals(product_.getProduct_oldprices())) {
            String text = NumberFormats.getYuanFormat().format(AppUtils.parseDouble
                    (product_.getProduct_oldprices()));
            SpannableString sp = new SpannableString(text);
            sp.setSpan(new StrikethroughSpan(), 0,
                    text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvOldPrice.setText(sp);
        } else {
            isDiscount = false;
        }
        tvOldPrice.setVisibility(isDiscount ? View.VISIBLE : View.GONE);
        if (showPhonto) {
            ivPhoto.setVisibility(View.VISIBLE);
            AppUtils.loadImage(this, product_.getProduct_photo(), ivPhoto);
        }
        return productView;
    }

    /**
     * Opens payment with the amount and order id, passing the pay deadline as an absolute time in
     * milliseconds, then finishes this screen. For example, pay_ltime 15 and dateline 1000 give
     * (900 + 1000) * 1000 = 1900000.
     */
    private void goToPay() {
        OrderdetailModel orderdetail = response.getData().getDetail();
        Intent intent = new Intent(this, ToPayNewActivity.class);
        intent.putExtra(ToPayNewActivity.EXTRA_MONEY, Double.parseDouble
                (orderdetail.getAmount()));
        intent.putExtra(ToPayNewActivity.EXTRA_ORDER_ID, orderdetail.getOrder_id());
        intent.putExtra(ToPayNewActivity.EXTRA_FROM, ToPayNewActivity.FROM_WAIMAI);
        long countDownTime =
                (AppUtils.parseInt(orderdetail.getPay_ltime()) * 60
                        + AppUtils.parseLong(orderdetail.getDateline())) * 1000;
        intent.putExtra("countdownTime", countDownTime);
        startActivity(intent);
        finish();
    }

    /**
     * Sets the title, the price formatter, back handling and the retry button; retry reloads only
     * when AppUtils reports a network connection.
     */
    private void initViews() {

        titleTv.setText(R.string.订单详情);
        priceFormat = NumberFormats.getYuanFormat();
        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        orderCancelDialog = new OrderCancelDialog(this);
        statusview.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (AppUtils.isNetworkAvailable()) {
                    OrderDetailsActivity.this.loadOrderDetail(false);
                }
            }
        });
    }

    /**
     * Packs shop, product and order fields from the stored response into an EvaluationModel for
     * the review screen; the default scores are read inside their own try block.
     */
    private void startEvaluation(ArrayList<ProductModle> products) {
        for (ProductModle product_ : products) {
            Log.e(TAG, "goToEvaluation: " + product_.getProduct_name() + Thread.currentThread().getName());
        }
        MerchantEvaluationActivity.EvaluationModel args = new MerchantEvaluationActivity.EvaluationModel();
        args.shopLogo = response.getData().getDetail().getWaimai().getLogo();
        args.shopTitle = response.getData().getDetail().getWaimai().getTitle();
        args.products = products;
        args.time = response.getData().getDetail().getTime();
        args.orderId = response.getData().getDetail().getOrder_id();
        args.spendNumber = response.getData().getDetail().getSpend_number();
        args.jifenTotal = response.getData().getDetail().getJifen_total();
        args.peiType = response.getData().getDetail().getPei_type();
        try {
            args.defaultShopScore = response.getData().getDetail().default_shop_score;
            args.defaultPeisongScore = response.getData().getDetail().default_peisong_score;
        } catch (Exception e) {
            e.printStackTrace();
        }
        Intent intent = new Intent(this, MerchantEvaluationActivity.class);
        intent.putExtra("model", args);
        startActivity(intent);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Share results are forwarded to UMShareAPI before this screen handles its own request
        // codes.
        UMShareAPI.get(OrderDetailsActivity.this).onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REFUND_REQUEST_CODE:
                    if (data != null) {
                        String orderId = data.getStringExtra("orderId");
                        String reason = data.getStringExtra("reason");
                        cancelOrderWithReason(orderId, reason);
                    }
                    break;
            }
        }
    }

    /**
     * Reads the order id extra, which may be null if it was never put, and starts the first
     * non-silent load.
     */
    private void readIntentAndLoad() {
        Intent intent = getIntent();
        if (intent != null) {
            orderId = intent.getStringExtra(ORDER_ID_EXTRA);
            loadOrderDetail(false);
        }
    }

    /**
     * Offers shop or rider complaint; both open ComplainActivity with the order id and shop phone,
     * adding the shop id or the staff id respectively.
     */
    private void showComplainDialog() {
        ComplainDialog complainDialog = new ComplainDialog(this);
        complainDialog.setOnComplainListener(new ComplainDialog.OnComplainListener() {
            @Override
            public void onComplainSelected(String action) {
                Intent intent;
                switch (action) {
                    case "compainshop":
                        intent = new Intent(OrderDetailsActivity.this, ComplainActivity.class);
                        intent.putExtra("orderid",
                                response.getData().getDetail().getOrder_id());
                        intent.putExtra("phone",
                                response.getData().getDetail().getWaimai().getPhone());
                        if (response.getData().getDetail().getWaimai().getShop_id() != null) {
                            intent.putExtra("shopid",
                                    response.getData().getDetail().getWaimai().getShop_id());
                        }
                        startActivity(intent);
                        break;
                    case "compainstaff":
                        intent = new Intent(OrderDetailsActivity.this, ComplainActivity.class);
                        intent.putExtra("orderid",
                                response.getData().getDetail().getOrder_id());
                        intent.putExtra("phone",
                                response.getData().getDetail().getWaimai().getPhone());
                        if (response.getData().getDetail().getWaimai().getShop_id() != null) {
                            intent.putExtra("staffid",
                                    response.getData().getDetail().getStaff_id());
                        }
                        startActivity(intent);
                        break;
                }
            }
        });
        complainDialog.show();
    }

    /**
     * Shows a full-screen popup with the pickup code as text and as an 80x80 QR image built from
     * ivSaoma's tag; tapping the layout inside the popup dismisses it.
     */
    private void showZitiCodePopup() {
        View view = LayoutInflater.from(this).inflate(R.layout.waimai_order_zitima_layout,
                null);
        TextView tvTitle = view.findViewById(R.id.ZiTiMaTitle_tv);
        tvTitle.setText(ivSaoma.getTag() + "");
        ImageView locationCodeIV = view.findViewById(R.id.ZiTiMaTitle_Iv);
        LinearLayout dingweiLayout = view.findViewById(R.id.ZiTiMaTitle_Layout);
        ziTiCodePopup = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, true);
        // A spend_status of "0" shows the code at full opacity; any other status dims it to about
        // half.
        if (response.getData().getDetail().getSpend_status().equals("0")) {
            locationCodeIV.setAlpha(255);
        } else {
            locationCodeIV.setAlpha(127);
        }
        ziTiCodePopup.setContentView(view);
        ziTiCodePopup.setOutsideTouchable(true);
        ziTiCodePopup.setFocusable(true);
        dingweiLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ziTiCodePopup != null && ziTiCodePopup.isShowing()) ziTiCodePopup
                        .dismiss();
            }
        });
        locationCodeIV.setImageBitmap(CodeUtils.createImage(ivSaoma.getTag() +
                "", 80, 80, null));

        // The popup is shown centered over the status view only when it is not already showing.
        if (ziTiCodePopup != null && !ziTiCodePopup.isShowing()) {
            ziTiCodePopup.showAtLocation((View) findViewById(R.id.multiplestatusview),
                    Gravity
                            .CENTER, 0, 0);
        }

    }

    /**
     * Rebuilds the action bar from the server's show_btn map, where each key whose value is "1"
     * adds one button. A null or empty map hides the bar, and buttons appear in the order of the
     * checks below.
     */
    private void bindActionButtons(LinearLayout llContainer, OrderdetailModel orderDetail) {

        HashMap<String, String> buttonDatas = orderDetail.getShow_btn();
        boolean nothingToShow = buttonDatas == null || buttonDatas.size() == 0;
        llContainer.setVisibility(nothingToShow ? View.GONE : View.VISIBLE);
        llContainer.removeAllViews();
        if (nothingToShow) {
            return;
        }

        // The "endtime" flag adds no button; it only starts the pay countdown from pay_ltime and
        // dateline.
        if (buttonDatas.containsKey("endtime") && equalFlag(buttonDatas.get("endtime"))) {
            showPayCountdown(llContainer, orderDetail.getPay_ltime(), orderDetail.getDateline());
        }
        if (buttonDatas.containsKey("payback") && equalFlag(buttonDatas.get("payback"))) {
            // The refund deadline is shop_jiedan_time plus refund_ltime minutes, in seconds. For
            // example, accepted at 1000 with a 10-minute window gives 1600; at 1300 the countdown
            // starts at 300 s, which is 300000 ms.
            int refundSecondLast = Integer.parseInt(orderDetail.refund_ltime) * 60;
            long refund_last_time = Long.parseLong(orderDetail.shop_jiedan_time) + refundSecondLast;
            Log.d(TAG, "initBtn: 计算后得到后台传递的可退款时间点 == " + refund_last_time);

            long curLongTime = new Date().getTime() / 1000;
            Log.d(TAG, "initBtn: 当前的long时间点 == " + curLongTime);


            if (refund_last_time > curLongTime) {

                long sencond = refund_last_time - curLongTime;
                if (sencond > 0) {
                    sencond = sencond * 1000;
                }
                llRefundtime.setVisibility(View.VISIBLE);
                refundCountdown.start(sencond);
                refundCountdown.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
                    @Override
                    public void onEnd(CountdownView cv) {

                        llRefundtime.setVisibility(View.GONE);
                    }
                });
            } else {
                llRefundtime.setVisibility(View.GONE);
            }
            // The refund button opens ApplyForRefundActivity for a result; its reply comes back
            // through onActivityResult with REFUND_REQUEST_CODE.
            addActionButton(llContainer, R.string.申请退款, "tuikuan").setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    OrderdetailModel model = response.getData().getDetail();
                    startActivityForResult(ApplyForRefundActivity.createIntent
                            (OrderDetailsActivity.this,
                                    model.getOrder_id(), model.getWaimai().getPhone()), REFUND_REQUEST_CODE);
                }
            });
        }
        if (buttonDatas.containsKey("cui") && equalFlag(buttonDatas.get("cui"))) {
            addActionButton(llContainer, R.string.催单, "cuidan").setOnClickListener(new View.OnClickListener
                    () {
                @Override
                public void onClick(View v) {
                    remindOrder(response.getData().getDetail().getOrder_id());
                }
            });
        }
        // The key is matched exactly as the server sends it, "canel".
        if (buttonDatas.containsKey("canel") && equalFlag(buttonDatas.get("canel"))) {
            addActionButton(llContainer, R.string.取消订单, "cancel_order").setOnClickListener
                    (new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showCancelOrderDialog(response.getData().getDetail().getOrder_id());

                        }
                    });
        }
        if (buttonDatas.containsKey("again") && equalFlag(buttonDatas.get("again"))) {
            addActionButton(llContainer, R.string.再来一单, "again").setOnClickListener
                    (new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            buyAgainComment();
                        }
                    });
        }
        if (buttonDatas.containsKey("confirm") && equalFlag(buttonDatas.get("confirm"))) {
            // Self-pickup orders get the confirm-pickup label and icon, and all others get
            // confirm-delivery; both open the same confirm-receipt dialog.
            addActionButton(llContainer, "3".equals(orderDetail.getPei_type()) ? R.string.确认自提 : R.string.确认送达,
                    "3".equals(orderDetail.getPei_type()) ? "confirm_ziti" : "confirm_songda")
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showConfirmReceiptDialog();
                        }
                    });
        }

        if (buttonDatas.containsKey("admin") && equalFlag(buttonDatas.get("admin"))) {
            addActionButton(llContainer, R.string.申请客服介入, "shenqing_kefu").setOnClickListener
                    (new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showKefuDialog(response.getData());
                        }
                    });
        }
        if (buttonDatas.containsKey("pay") && equalFlag(buttonDatas.get("pay"))) {
            addActionButton(llContainer, R.string.去支付, "gopay").setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goToPay();
                }
            });
        }
        if (buttonDatas.containsKey("comment") && equalFlag(buttonDatas.get("comment"))) {
            addActionButton(llContainer, R.string.去评论, "tocommemt").setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    requestEvaluation(response.getData().getDetail().getProducts());
                }
            });
        }
        if (buttonDatas.containsKey("see") && equalFlag(buttonDatas.get("see"))) {
            addActionButton(llContainer, R.string.查看评价, "see").setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openEvaluation();
                }
            });
        }
        if (buttonDatas.containsKey("dialogue") && equalFlag(buttonDatas.get("dialogue"))) {
            addActionButton(llContainer, R.string.在线联系, "dialogue").setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Chat opens only at order status 2 or 3; otherwise a toast says the shop has
                    // not accepted yet. The rider flag is "0" when staff_id is "0" and "1"
                    // otherwise, and staff_id must be non-null here.
                    String orderstatllIn = orderDetail.getOrder_status();
                    String StaffId = orderDetail.getStaff_id();

                    String shopIsReceiver = "2".equals(orderstatllIn) || "3".equals(orderstatllIn) ? "1" : "0";
                    String StaffIsReceiver = StaffId.equals("0") ? "0" : "1";

                    if (shopIsReceiver.equals("0")) {
                        ToastUtils.show(getString(R.string.商家暂未接单));
                        return;
                    }
                    Intent intent = ContactDialogueActivity.createIntent(OrderDetailsActivity.this, orderDetail.getOrder_id());
                    intent.putExtra("ShopIsReceiver", shopIsReceiver);
                    intent.putExtra("StaffIsReceiver", StaffIsReceiver);
                    intent.putExtra("kefu_phone", orderDetail.getKefu_phone());
                    startActivity(intent);
                }
            });
        }
        if (buttonDatas.containsKey("refund_detail") && equalFlag(buttonDatas.get("refund_detail"))) {
            addActionButton(llContainer, R.string.退款进度, "refund_detail").setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the refund progress page from the detail's refund URL.
                    startActivity(WebActivity.createIntent(OrderDetailsActivity.this, orderDetail.getRefund_url()));
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels OkGo requests tagged with this activity before the map view is destroyed.
        com.lzy.okgo.OkGo.getInstance().cancelTag(this);
        mapStaff.onDestroy();

    }

    @Override
    protected void onPause() {
        super.onPause();
        mapStaff.onPause();
        MobclickAgent.onPause(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        mapStaff.onResume();
        MobclickAgent.onResume(this);
        // After the first successful load the flag is false, so returning from payment, refund,
        // review or chat screens refreshes the order.
        if (!needRefreshOrderWhenResume) {
            loadOrderDetail(true);
        }

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The MapView saves its own state into the same bundle that onCreate later hands back to
        // it.
        mapStaff.onSaveInstanceState(outState);
    }

    @Override
    public boolean onDown(MotionEvent motionEvent) {
        // Returning true from onDown lets the detector go on to report the tap.
        return true;
    }

    @Override
    public void onShowPress(MotionEvent motionEvent) {

    }

    /**
     * A single tap on the rider map opens the full rider map at the last rider position with the
     * distance snippet.
     */
    @Override
    public boolean onSingleTapUp(MotionEvent motionEvent) {
        TextUtils.isEmpty(snippetText);
        startActivity(ShopMapActivity.createRiderIntent
                (this, mapTapLatLng.latitude, mapTapLatLng.longitude, snippetText));

        return true;
    }

    @Override
    public boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent1, float v, float v1) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent motionEvent) {

    }

    @Override
    public boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent1, float v, float v1) {
        return false;
    }
}
