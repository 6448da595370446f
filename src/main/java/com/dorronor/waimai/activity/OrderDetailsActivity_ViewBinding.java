/*
 * Connects an OrderDetailsActivity to the views of its layout, and later disconnects it. The
 * constructor looks up each view by resource ID inside a root view, casts it to the declared
 * widget type and stores it in a field of the activity. Nine of these views also get a click
 * listener that forwards to the activity's single onClick method. The clickable views are kept in
 * this object's own fields so that unbind can remove their listeners after it has set every bound
 * activity field back to null. The constructor runs once, and unbind may run only once after it.
 */
package com.dorronor.waimai.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.iwgang.countdownview.CountdownView;

import com.amap.api.maps.MapView;
import com.classic.common.MultipleStatusView;
import com.dorronor.common.widget.ListViewForListView;
import com.dorronor.common.widget.RoundImageView;
import com.dorronor.waimai.widget.MyOrderDetailHeadLinearLayout;
import com.shahuniao.waimai.R;

/**
 * Holds only what unbind needs: the activity reference and the nine views that carry a listener.
 * Every other looked-up view lives only in the activity's fields.
 */
public class OrderDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind; unbind sets it to null and uses that null as the
   * marker that the bindings are already gone.
   */
  private OrderDetailsActivity target;

  /**
   * Each of these fields keeps the raw View found for a clickable ID. This lets unbind call
   * setOnClickListener(null) on it without going through the activity, whose fields it has already
   * cleared by then.
   */
  private View orderStatusView;

  private View mapStaffView;

  private View shopNameView;

  private View saomaView;

  private View redbagView;

  private View callView;

  private View complainView;

  private View staffBountyView;

  private View staffCallView;

  /**
   * Binds against the window's decor view, so every required ID is searched for in the whole
   * window. This has to run after the activity's content view is set, or the first required lookup
   * fails.
   */
  @UiThread
  public OrderDetailsActivity_ViewBinding(OrderDetailsActivity activity) {
    this(activity, activity.getWindow().getDecorView());
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reading the field into a local first lets the method null this.target up front while still
    // reaching the activity through the local.
    OrderDetailsActivity target = this.target;
    // A second call finds target already null and throws, so repeated unbinding is reported as an
    // error instead of running again on views that are already null.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    } else {
      // Clearing target before anything else means a failure later in this method still leaves the
      // object marked as unbound.
      this.target = null;
      // Every field the constructor assigned on the activity is cleared here. The two staff views
      // bound only for clicks have no activity field and appear only in the listener block below.
      target.tvOrderStatus = null;
      target.mLayOrderDescription = null;
      target.rlStaff = null;
      target.tvStaffPhone = null;
      target.mapStaff = null;
      target.tvShopName = null;
      target.llShopName = null;
      target.llAllcomm = null;
      target.llStaffInfo = null;
      target.tvDeliveryPrices = null;
      target.tvPackingPrices = null;
      target.mYouhuiListview = null;
      target.tvDeliveryTime = null;
      target.tvEstimatedDeliveryTime = null;
      target.tvDeliveryAddress = null;
      target.tvZitiAddress = null;
      target.tvDeliveryMode = null;
      target.llDelivery = null;
      target.llAddr = null;
      target.tvOrderNum = null;
      target.tvOrderPayway = null;
      target.tvOrderTime = null;
      target.tvOrderNote = null;
      target.ivSaoma = null;
      target.ivRedbag = null;
      target.ivCall = null;
      target.ivComplain = null;
      target.statusview = null;
      target.countdownView = null;
      target.refundCountdown = null;
      target.llRefundtime = null;
      target.persongUser = null;
      target.tvAddressTag = null;
      target.ivStaffHead = null;
      target.tvStaffName = null;
      target.tvStaffTable = null;
      target.tvYouhui = null;
      target.tvTotalPrice = null;
      target.llBtnContainer = null;
      target.llContentCard = null;
      target.llHead = null;
      target.llOrderdetailHead = null;
      target.tvTotal = null;
      target.nsvScroll = null;
      target.backIv = null;
      target.titleTv = null;
      target.rlStaffInfo = null;

      // Removing each listener drops the anonymous DebouncingOnClickListener, which captured the
      // activity as a final variable. Nulling the view field afterwards releases the view from
      // this object as well.
      orderStatusView.setOnClickListener(null);
      orderStatusView = null;
      mapStaffView.setOnClickListener(null);
      mapStaffView = null;
      shopNameView.setOnClickListener(null);
      shopNameView = null;
      saomaView.setOnClickListener(null);
      saomaView = null;
      redbagView.setOnClickListener(null);
      redbagView = null;
      callView.setOnClickListener(null);
      callView = null;
      complainView.setOnClickListener(null);
      complainView = null;
      staffBountyView.setOnClickListener(null);
      staffBountyView = null;
      staffCallView.setOnClickListener(null);
      staffCallView = null;
    }
  }

  /**
   * Binds against any root view, and each lookup searches inside source, so source must contain
   * every ID listed here. The activity's fields are filled in the same order as the lines below.
   */
  @UiThread
  public OrderDetailsActivity_ViewBinding(final OrderDetailsActivity target, View source) {
    this.target = target;

    View view;
    // For a clickable field the raw View is fetched first, because it is needed both for the cast
    // into the field and for attaching the listener. The description string, naming the field and
    // method, goes into the error raised if the ID is missing.
    view = Utils.findRequiredView(source, R.id.tv_order_status, "field 'tvOrderStatus' and method 'onClick'");
    // castView checks the found view against TextView and fails with the field description if the
    // layout declares an incompatible widget for this ID.
    target.tvOrderStatus = Utils.castView(view, R.id.tv_order_status, "field 'tvOrderStatus'", TextView.class);
    orderStatusView = view;
    // DebouncingOnClickListener filters out rapid repeat taps, so a double tap on one of these views
    // reaches onClick only once. All nine listeners call the same onClick, which must tell them
    // apart by v.getId().
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Views without a click handler use findRequiredViewAsType, which does the lookup and the type
    // check in one call and keeps no extra reference here. As a result, unbind only has to null
    // the activity field for these.
    target.mLayOrderDescription = Utils.findRequiredViewAsType(source, R.id.order_description, "field 'mLayOrderDescription'", LinearLayout.class);
    target.rlStaff = Utils.findRequiredViewAsType(source, R.id.rl_staff, "field 'rlStaff'", RelativeLayout.class);
    target.tvStaffPhone = Utils.findRequiredViewAsType(source, R.id.tv_staff_phone, "field 'tvStaffPhone'", TextView.class);
    // The MapView itself gets a click listener, so a tap on the map reaches onClick the same way
    // as a tap on any other clickable view bound here.
    view = Utils.findRequiredView(source, R.id.map_staff, "field 'mapStaff' and method 'onClick'");
    target.mapStaff = Utils.castView(view, R.id.map_staff, "field 'mapStaff'", MapView.class);
    mapStaffView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvShopName = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'tvShopName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_shop_name, "field 'llShopName' and method 'onClick'");
    target.llShopName = Utils.castView(view, R.id.ll_shop_name, "field 'llShopName'", LinearLayout.class);
    shopNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.llAllcomm = Utils.findRequiredViewAsType(source, R.id.ll_allcomm, "field 'llAllcomm'", LinearLayout.class);
    target.llStaffInfo = Utils.findRequiredViewAsType(source, R.id.ll_staff_info, "field 'llStaffInfo'", LinearLayout.class);
    target.tvDeliveryPrices = Utils.findRequiredViewAsType(source, R.id.tv_delivery_prices, "field 'tvDeliveryPrices'", TextView.class);
    target.tvPackingPrices = Utils.findRequiredViewAsType(source, R.id.tv_packing_prices, "field 'tvPackingPrices'", TextView.class);
    target.mYouhuiListview = Utils.findRequiredViewAsType(source, R.id.youhui, "field 'mYouhuiListview'", ListViewForListView.class);
    target.tvDeliveryTime = Utils.findRequiredViewAsType(source, R.id.tv_delivery_time, "field 'tvDeliveryTime'", TextView.class);
    target.tvEstimatedDeliveryTime = Utils.findRequiredViewAsType(source, R.id.tv_estimated_delivery_time, "field 'tvEstimatedDeliveryTime'", TextView.class);
    target.tvDeliveryAddress = Utils.findRequiredViewAsType(source, R.id.tv_delivery_address, "field 'tvDeliveryAddress'", TextView.class);
    target.tvZitiAddress = Utils.findRequiredViewAsType(source, R.id.tv_ziti_address, "field 'tvZitiAddress'", TextView.class);
    target.tvDeliveryMode = Utils.findRequiredViewAsType(source, R.id.tv_delivery_mode, "field 'tvDeliveryMode'", TextView.class);
    target.llDelivery = Utils.findRequiredViewAsType(source, R.id.ll_delivery, "field 'llDelivery'", LinearLayout.class);
    target.llAddr = Utils.findRequiredViewAsType(source, R.id.ll_addr, "field 'llAddr'", LinearLayout.class);
    target.tvOrderNum = Utils.findRequiredViewAsType(source, R.id.tv_order_num, "field 'tvOrderNum'", TextView.class);
    target.tvOrderPayway = Utils.findRequiredViewAsType(source, R.id.tv_order_payway, "field 'tvOrderPayway'", TextView.class);
    target.tvOrderTime = Utils.findRequiredViewAsType(source, R.id.tv_order_time, "field 'tvOrderTime'", TextView.class);
    target.tvOrderNote = Utils.findRequiredViewAsType(source, R.id.tv_order_note, "field 'tvOrderNote'", TextView.class);
    // ivSaoma, ivRedbag, ivCall and ivComplain each follow the same three steps: cast into the
    // activity field, keep the raw view for unbind, then attach a forwarding listener.
    view = Utils.findRequiredView(source, R.id.iv_saoma, "field 'ivSaoma' and method 'onClick'");
    target.ivSaoma = Utils.castView(view, R.id.iv_saoma, "field 'ivSaoma'", ImageView.class);
    saomaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_redbag, "field 'ivRedbag' and method 'onClick'");
    target.ivRedbag = Utils.castView(view, R.id.iv_redbag, "field 'ivRedbag'", ImageView.class);
    redbagView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_call, "field 'ivCall' and method 'onClick'");
    target.ivCall = Utils.castView(view, R.id.iv_call, "field 'ivCall'", ImageView.class);
    callView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_complain, "field 'ivComplain' and method 'onClick'");
    target.ivComplain = Utils.castView(view, R.id.iv_complain, "field 'ivComplain'", ImageView.class);
    complainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Both countdown and refund_countdown are required lookups like every other view here. A
    // layout that omits either one makes binding throw rather than leave the field null.
    target.statusview = Utils.findRequiredViewAsType(source, R.id.multiplestatusview, "field 'statusview'", MultipleStatusView.class);
    target.countdownView = Utils.findRequiredViewAsType(source, R.id.countdown, "field 'countdownView'", CountdownView.class);
    target.refundCountdown = Utils.findRequiredViewAsType(source, R.id.refund_countdown, "field 'refundCountdown'", CountdownView.class);
    target.llRefundtime = Utils.findRequiredViewAsType(source, R.id.ll_refundtime, "field 'llRefundtime'", LinearLayout.class);
    target.persongUser = Utils.findRequiredViewAsType(source, R.id.personguser, "field 'persongUser'", TextView.class);
    target.tvAddressTag = Utils.findRequiredViewAsType(source, R.id.tv_address_tag, "field 'tvAddressTag'", TextView.class);
    target.ivStaffHead = Utils.findRequiredViewAsType(source, R.id.iv_staff_head, "field 'ivStaffHead'", RoundImageView.class);
    target.tvStaffName = Utils.findRequiredViewAsType(source, R.id.tv_staff_name, "field 'tvStaffName'", TextView.class);
    target.tvStaffTable = Utils.findRequiredViewAsType(source, R.id.tv_staff_table, "field 'tvStaffTable'", TextView.class);
    target.tvYouhui = Utils.findRequiredViewAsType(source, R.id.tv_youhui, "field 'tvYouhui'", TextView.class);
    target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'tvTotalPrice'", TextView.class);
    target.llBtnContainer = Utils.findRequiredViewAsType(source, R.id.ll_btn_container, "field 'llBtnContainer'", LinearLayout.class);
    target.llContentCard = Utils.findRequiredViewAsType(source, R.id.ll_content_card, "field 'llContentCard'", LinearLayout.class);
    target.llHead = Utils.findRequiredViewAsType(source, R.id.ll_head, "field 'llHead'", LinearLayout.class);
    target.llOrderdetailHead = Utils.findRequiredViewAsType(source, R.id.ll_orderdetail_head, "field 'llOrderdetailHead'", MyOrderDetailHeadLinearLayout.class);
    target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tvTotal'", TextView.class);
    target.nsvScroll = Utils.findRequiredViewAsType(source, R.id.nsv_scroll, "field 'nsvScroll'", NestedScrollView.class);
    target.backIv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'backIv'", ImageView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.rlStaffInfo = Utils.findRequiredViewAsType(source, R.id.rl_staff_info, "field 'rlStaffInfo'", RelativeLayout.class);
    // ll_staff_bounty and ll_staff_call are bound for clicks only. The description names just the
    // method, no cast is done and no activity field is set, so onClick can recognise these taps
    // only by the view's ID.
    view = Utils.findRequiredView(source, R.id.ll_staff_bounty, "method 'onClick'");
    staffBountyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // This is the last of nine listeners attached, matching the nine setOnClickListener(null)
    // calls in unbind. Adding a clickable view here needs a new field and a matching clear there.
    view = Utils.findRequiredView(source, R.id.ll_staff_call, "method 'onClick'");
    staffCallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }
}
