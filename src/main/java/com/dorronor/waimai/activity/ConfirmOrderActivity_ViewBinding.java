/*
 * Binds the confirm-order screen's views to fields of ConfirmOrderActivity and sends taps on
 * twelve of them to the activity's onClick, then releases all of it again. The constructor looks
 * up each view by resource ID under a root view, casts it to the field's declared type and assigns
 * it into the activity. Each clickable view also gets a listener and is kept in a field of this
 * object. unbind() reverses that work: it clears the activity's view fields, removes the listeners
 * and drops its own references. The constructor must run after the activity's layout is in place,
 * and unbind() may be called only once per binding.
 */
package com.dorronor.waimai.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.classic.common.MultipleStatusView;
import com.flipboard.bottomsheet.BottomSheetLayout;
import com.shahuniao.waimai.R;

/**
 * Holds just the activity and the clickable views, because unbind() needs both after everything
 * else has been cleared.
 */
public class ConfirmOrderActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(). unbind() treats null here as "already unbound".
   */
  private ConfirmOrderActivity target;

  /**
   * Second references to the twelve clickable views, one per listener. unbind() nulls the
   * activity's own fields for these views before it detaches the listeners, so these copies are
   * what it still has to work with at that point.
   */
  private View toPayView;
  private View serviceTimeView;
  private View paymentMethodView;
  private View redPacketView;
  private View couponView;
  private View messageView;
  private View shopNameView;
  private View vipCardNameView;
  private View vipCardContainerView;
  private View deliveryVipCardInfoView;
  private View addressView;
  private View shopAddressView;

  /**
   * Uses the window's decor view as the search root, so any view in the activity's content can be
   * found. The lookups throw if the layout has not been set yet.
   */
  @UiThread
  public ConfirmOrderActivity_ViewBinding(ConfirmOrderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Performs every lookup in one pass. A later lookup that throws leaves the earlier fields
   * already assigned in the activity and the rest unset.
   */
  @UiThread
  public ConfirmOrderActivity_ViewBinding(final ConfirmOrderActivity target, View source) {
    this.target = target;

    // Scratch slot for the views that take a listener. Each one is found untyped, then cast for
    // the activity field, stored, and given the listener, all through this one reference.
    View view;
    // findRequiredViewAsType finds and casts in one call. If the ID is absent under source, or the
    // view is not of the given class, it throws IllegalStateException, and the quoted description
    // is put into that message to name the field.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvTobePaid = Utils.findRequiredViewAsType(source, R.id.tv_tobePaid, "field 'tvTobePaid'", TextView.class);
    // Clickable views use a two-step lookup: an untyped find, then castView. Their description
    // names both the field and the onClick method, so a missing view is reported against the click
    // binding as well.
    view = Utils.findRequiredView(source, R.id.tv_toPay, "field 'tvToPay' and method 'onClick'");
    target.tvToPay = Utils.castView(view, R.id.tv_toPay, "field 'tvToPay'", TextView.class);
    // Stored before the listener is set, so every view that receives a listener here has a
    // matching reference for unbind() to detach.
    toPayView = view;
    // All clickable views route into the single target.onClick(v); the handler tells them apart by
    // the view passed in. DebouncingOnClickListener drops taps that arrive too close together, so a
    // rapid double tap on pay reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // No listener on this container; only the views kept in the fields above receive one.
    target.llPay = Utils.findRequiredViewAsType(source, R.id.ll_pay, "field 'llPay'", LinearLayout.class);
    target.tvServiceTime = Utils.findRequiredViewAsType(source, R.id.tv_service_time, "field 'tvServiceTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_service_time, "field 'llServiceTime' and method 'onClick'");
    target.llServiceTime = Utils.castView(view, R.id.ll_service_time, "field 'llServiceTime'", LinearLayout.class);
    serviceTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Same pattern as the pay and service time rows: the text view is bound plainly, and the
    // surrounding row is the one that takes taps.
    target.tvPaymentMethod = Utils.findRequiredViewAsType(source, R.id.tv_payment_method, "field 'tvPaymentMethod'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_payment_method, "field 'llPaymentMethod' and method 'onClick'");
    target.llPaymentMethod = Utils.castView(view, R.id.ll_payment_method, "field 'llPaymentMethod'", LinearLayout.class);
    paymentMethodView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvRed = Utils.findRequiredViewAsType(source, R.id.tv_red, "field 'tvRed'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_red, "field 'llRed' and method 'onClick'");
    target.llRed = Utils.castView(view, R.id.ll_red, "field 'llRed'", LinearLayout.class);
    redPacketView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvCoupon = Utils.findRequiredViewAsType(source, R.id.tv_coupon, "field 'tvCoupon'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_coupon, "field 'llCoupon' and method 'onClick'");
    target.llCoupon = Utils.castView(view, R.id.ll_coupon, "field 'llCoupon'", LinearLayout.class);
    couponView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The rows and texts from here to tvTotal are bound for display only, so tapping them never
    // reaches onClick through this binding.
    target.llAllcomm = Utils.findRequiredViewAsType(source, R.id.ll_allcomm, "field 'llAllcomm'", LinearLayout.class);
    target.llDeliveryFee = Utils.findRequiredViewAsType(source, R.id.ll_delivery_fee, "field 'llDeliveryFee'", LinearLayout.class);
    target.tvDeliveryFee = Utils.findRequiredViewAsType(source, R.id.tv_delivery_fee, "field 'tvDeliveryFee'", TextView.class);
    target.llPackingFee = Utils.findRequiredViewAsType(source, R.id.ll_packing_fee, "field 'llPackingFee'", LinearLayout.class);
    target.tvPackingFee = Utils.findRequiredViewAsType(source, R.id.tv_packing_fee, "field 'tvPackingFee'", TextView.class);
    target.tvNumberProducts = Utils.findRequiredViewAsType(source, R.id.tv_number_products, "field 'tvNumberProducts'", TextView.class);
    target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tvTotal'", TextView.class);
    // The cast only requires a TextView, so the layout may place any TextView subclass under this
    // ID. The view gets its own click listener like the rows above.
    view = Utils.findRequiredView(source, R.id.et_message, "field 'etMessage' and method 'onClick'");
    target.etMessage = Utils.castView(view, R.id.et_message, "field 'etMessage'", TextView.class);
    messageView = view;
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
    // Cast to the bottom-sheet library's BottomSheetLayout. If the layout declares another class
    // under this ID, the cast fails with IllegalStateException.
    target.bottomsheet = Utils.findRequiredViewAsType(source, R.id.bottomsheet, "field 'bottomsheet'", BottomSheetLayout.class);
    target.tvTimeInfo = Utils.findRequiredViewAsType(source, R.id.tv_timeInfo, "field 'tvTimeInfo'", TextView.class);
    // The field name and the ID differ. The ID alone decides which view is found.
    target.statusView = Utils.findRequiredViewAsType(source, R.id.multiplestatusview, "field 'statusView'", MultipleStatusView.class);
    target.llYouhui = Utils.findRequiredViewAsType(source, R.id.ll_youhui, "field 'llYouhui'", LinearLayout.class);
    target.tvHuangouTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_huangou_total_price, "field 'tvHuangouTotalPrice'", TextView.class);
    target.tvHuangouPackagePrice = Utils.findRequiredViewAsType(source, R.id.tv_huangou_package_price, "field 'tvHuangouPackagePrice'", TextView.class);
    target.tvHuangouCount = Utils.findRequiredViewAsType(source, R.id.tv_huangou_count, "field 'tvHuangouCount'", TextView.class);
    target.rvHuangou = Utils.findRequiredViewAsType(source, R.id.rv_huangou, "field 'rvHuangou'", RecyclerView.class);
    target.llHuangou = Utils.findRequiredViewAsType(source, R.id.ll_huangou, "field 'llHuangou'", LinearLayout.class);
    target.tvCardPrice = Utils.findRequiredViewAsType(source, R.id.tv_card_price, "field 'tvCardPrice'", TextView.class);
    target.tvValidDay = Utils.findRequiredViewAsType(source, R.id.tv_valid_day, "field 'tvValidDay'", TextView.class);
    // The card name text and its container below each have their own listener and stored
    // reference. Both taps reach the same onClick with a different view argument.
    view = Utils.findRequiredView(source, R.id.tv_vip_card_name, "field 'tvVipCardName' and method 'onClick'");
    target.tvVipCardName = Utils.castView(view, R.id.tv_vip_card_name, "field 'tvVipCardName'", TextView.class);
    vipCardNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_vip_card_container, "field 'rlVipCardContainer' and method 'onClick'");
    target.rlVipCardContainer = Utils.castView(view, R.id.rl_vip_card_container, "field 'rlVipCardContainer'", RelativeLayout.class);
    vipCardContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The outer row has no listener; only its info row, bound next, is clickable.
    target.llDeliveryVipCard = Utils.findRequiredViewAsType(source, R.id.ll_delivery_vip_card, "field 'llDeliveryVipCard'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_delivery_vip_card_info, "field 'llDeliveryVipCardInfo' and method 'onClick'");
    target.llDeliveryVipCardInfo = Utils.castView(view, R.id.ll_delivery_vip_card_info, "field 'llDeliveryVipCardInfo'", LinearLayout.class);
    deliveryVipCardInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvDeliveryVipCard = Utils.findRequiredViewAsType(source, R.id.tv_delivery_vip_card, "field 'tvDeliveryVipCard'", TextView.class);
    target.llFirstOrder = Utils.findRequiredViewAsType(source, R.id.ll_first_order, "field 'llFirstOrder'", LinearLayout.class);
    // No listener is attached to this switch here. Any reaction to toggling it has to be set up by
    // the activity itself.
    target.scFirstOrder = Utils.findRequiredViewAsType(source, R.id.sc_first_order, "field 'scFirstOrder'", SwitchCompat.class);
    target.tvWaimai = Utils.findRequiredViewAsType(source, R.id.tv_waimai, "field 'tvWaimai'", TextView.class);
    // Found with no cast, so the field is a plain View and any view class under this ID is
    // accepted. vZiti and divider1 are bound the same way.
    target.vWaimai = Utils.findRequiredView(source, R.id.v_waimai, "field 'vWaimai'");
    target.tvZitiTag = Utils.findRequiredViewAsType(source, R.id.tv_ziti_tag, "field 'tvZitiTag'", TextView.class);
    target.vZiti = Utils.findRequiredView(source, R.id.v_ziti, "field 'vZiti'");
    // The address and shop-address blocks are ConstraintLayouts that take taps. The text views
    // inside them are bound separately further down.
    view = Utils.findRequiredView(source, R.id.cl_address, "field 'clAddress' and method 'onClick'");
    target.clAddress = Utils.castView(view, R.id.cl_address, "field 'clAddress'", ConstraintLayout.class);
    addressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_shop_address, "field 'clShopAddress' and method 'onClick'");
    target.clShopAddress = Utils.castView(view, R.id.cl_shop_address, "field 'clShopAddress'", ConstraintLayout.class);
    shopAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvContact = Utils.findRequiredViewAsType(source, R.id.tv_contact, "field 'tvContact'", TextView.class);
    target.tvShopAddress = Utils.findRequiredViewAsType(source, R.id.tv_shop_address, "field 'tvShopAddress'", TextView.class);
    // Untyped lookup like vWaimai: only the view's presence is checked, not its class.
    target.divider1 = Utils.findRequiredView(source, R.id.divider1, "field 'divider1'");
    target.ivArrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'ivArrow'", ImageView.class);
    target.tvHongbaoName = Utils.findRequiredViewAsType(source, R.id.tv_hongbao_name, "field 'tvHongbaoName'", TextView.class);
    target.tvHongbaoTip = Utils.findRequiredViewAsType(source, R.id.tv_hongbao_tip, "field 'tvHongbaoTip'", TextView.class);
    target.tvHongbaoPackage = Utils.findRequiredViewAsType(source, R.id.tv_hongbao_package, "field 'tvHongbaoPackage'", TextView.class);
    target.rlHongbaoContainer = Utils.findRequiredViewAsType(source, R.id.rl_hongbao_container, "field 'rlHongbaoContainer'", RelativeLayout.class);
    target.ivDeliveryArrow = Utils.findRequiredViewAsType(source, R.id.iv_delivery_arrow, "field 'ivDeliveryArrow'", ImageView.class);
    target.llHuangouBottom = Utils.findRequiredViewAsType(source, R.id.ll_huangou_bottom, "field 'llHuangouBottom'", LinearLayout.class);
    target.tvYouhui = Utils.findRequiredViewAsType(source, R.id.tv_youhui, "field 'tvYouhui'", TextView.class);
    // A ConstraintLayout Group is found by ID like any other view, and the cast checks that the
    // view under this ID is one.
    target.groupTitle = Utils.findRequiredViewAsType(source, R.id.group_title, "field 'groupTitle'", Group.class);
    // A second switch, also without a listener here. The same rule as scFirstOrder applies.
    target.scButton = Utils.findRequiredViewAsType(source, R.id.sc_button, "field 'scButton'", SwitchCompat.class);
    target.llBaohu = Utils.findRequiredViewAsType(source, R.id.ll_baohu, "field 'llBaohu'", LinearLayout.class);
    // Last lookup. Once the constructor returns, every field it assigned in the activity holds a
    // view of the declared type.
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local because the field is cleared on the next line, while the activity is still
    // needed to null its fields.
    ConfirmOrderActivity target = this.target;
    // A second call finds target already null and throws, so each binding can be unbound only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any other step, so once unbind() begins, the binding reads as unbound.
    this.target = null;

    // Nulling lets the activity drop its references to the views. Any activity code that touches
    // these fields after unbind() gets a NullPointerException rather than a stale view.
    target.tvTitle = null;
    target.toolbar = null;
    target.tvTobePaid = null;
    target.tvToPay = null;
    target.llPay = null;
    target.tvServiceTime = null;
    target.llServiceTime = null;
    target.tvPaymentMethod = null;
    target.llPaymentMethod = null;
    target.tvRed = null;
    target.llRed = null;
    target.tvCoupon = null;
    target.llCoupon = null;
    target.llAllcomm = null;
    target.llDeliveryFee = null;
    target.tvDeliveryFee = null;
    target.llPackingFee = null;
    target.tvPackingFee = null;
    target.tvNumberProducts = null;
    target.tvTotal = null;
    target.etMessage = null;
    target.tvShopName = null;
    target.llShopName = null;
    target.bottomsheet = null;
    target.tvTimeInfo = null;
    target.statusView = null;
    target.llYouhui = null;
    target.tvHuangouTotalPrice = null;
    target.tvHuangouPackagePrice = null;
    target.tvHuangouCount = null;
    target.rvHuangou = null;
    target.llHuangou = null;
    target.tvCardPrice = null;
    target.tvValidDay = null;
    target.tvVipCardName = null;
    target.rlVipCardContainer = null;
    target.llDeliveryVipCard = null;
    target.llDeliveryVipCardInfo = null;
    target.tvDeliveryVipCard = null;
    target.llFirstOrder = null;
    target.scFirstOrder = null;
    // The untyped views vWaimai and vZiti are cleared like the typed ones. No listener was
    // attached to them.
    target.tvWaimai = null;
    target.vWaimai = null;
    target.tvZitiTag = null;
    target.vZiti = null;
    target.clAddress = null;
    target.clShopAddress = null;
    target.tvAddress = null;
    target.tvContact = null;
    target.tvShopAddress = null;
    target.divider1 = null;
    target.ivArrow = null;
    target.tvHongbaoName = null;
    target.tvHongbaoTip = null;
    target.tvHongbaoPackage = null;
    target.rlHongbaoContainer = null;
    target.ivDeliveryArrow = null;
    target.llHuangouBottom = null;
    target.tvYouhui = null;
    target.groupTitle = null;
    target.scButton = null;
    target.llBaohu = null;
    // Every field the constructor assigned is now null in the activity. The loop-free sequence
    // below handles only the twelve views that took a listener.
    target.tvTip = null;

    // Listeners are detached because each anonymous DebouncingOnClickListener captures target;
    // leaving them on a view that outlives the activity would keep the activity reachable after
    // unbind().
    toPayView.setOnClickListener(null);
    // The listener is removed first, then the reference is dropped. Swapping the two would call
    // setOnClickListener on null and throw NullPointerException.
    toPayView = null;
    serviceTimeView.setOnClickListener(null);
    serviceTimeView = null;
    paymentMethodView.setOnClickListener(null);
    paymentMethodView = null;
    redPacketView.setOnClickListener(null);
    redPacketView = null;
    couponView.setOnClickListener(null);
    couponView = null;
    messageView.setOnClickListener(null);
    messageView = null;
    shopNameView.setOnClickListener(null);
    shopNameView = null;
    vipCardNameView.setOnClickListener(null);
    vipCardNameView = null;
    vipCardContainerView.setOnClickListener(null);
    vipCardContainerView = null;
    deliveryVipCardInfoView.setOnClickListener(null);
    deliveryVipCardInfoView = null;
    addressView.setOnClickListener(null);
    addressView = null;
    shopAddressView.setOnClickListener(null);
    // After this line the binding holds no references. Only the activity's own code can reattach
    // views, and only by creating a new binding.
    shopAddressView = null;
  }
}
