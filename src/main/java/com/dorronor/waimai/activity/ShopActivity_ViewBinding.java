/*
 * Binds ShopActivity's views by resource id into the activity's fields and sends clicks on eleven
 * of them to the activity's onBindClick through DebouncingOnClickListener. The constructor finds
 * every view in one pass and stops with an exception at the first id that is missing or has the
 * wrong type. For each clickable view the binding keeps its own private reference, because unbind
 * first nulls the activity's fields and still needs the views afterwards to remove their
 * listeners. Bind once after the activity's content view is set, then call unbind once; a second
 * unbind throws.
 */
package com.dorronor.waimai.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.classic.common.MultipleStatusView;
import com.flipboard.bottomsheet.BottomSheetLayout;
import com.google.android.material.tabs.TabLayout;
import com.dorronor.waimai.widget.MaxLineFlowLayoutNew;
import com.dorronor.waimai.widget.MyLiveEnterView;
import com.dorronor.waimai.widget.MyOrderDetailHeadLinearLayout;
import com.shahuniao.waimai.R;

public class ShopActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind. A null value is how unbind detects that the
   * bindings are already cleared.
   */
  private ShopActivity target;

  /**
   * This and the other private View fields hold only the views that have click listeners. unbind
   * clears the activity's own fields before it removes listeners, so it needs these references,
   * and for ivCoucou the activity has no field at all.
   */
  private View tvTips;

  private View tvSubmit;

  private View llBottom;

  private View ivMore;

  private View tvSelected;

  private View tvZiti;

  private View tvBottomTip;

  private View clRedPacket;

  private View liveingView;

  private View liveReplayView;

  private View ivCoucou;

  /**
   * Searches the window's decor view, which holds the whole activity content. It must therefore
   * run after the content view has been set, or the first lookup fails.
   */
  @UiThread
  public ShopActivity_ViewBinding(ShopActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShopActivity_ViewBinding(final ShopActivity target, View source) {
    this.target = target;

    // Reused as a temporary for each clickable view. The listener receives the clicked view
    // itself, so no closure depends on this variable.
    View view;
    target.ivShopLogo = Utils.findRequiredViewAsType(source, R.id.iv_shop_logo, "field 'ivShopLogo'", ImageView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarTab = Utils.findRequiredViewAsType(source, R.id.toolbar_tab, "field 'toolbarTab'", TabLayout.class);
    target.mainVpContainer = Utils.findRequiredViewAsType(source, R.id.main_vp_container, "field 'mainVpContainer'", ViewPager.class);
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'rootLayout'", CoordinatorLayout.class);
    target.imgCart = Utils.findRequiredViewAsType(source, R.id.imgCart, "field 'imgCart'", ImageView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tvCount, "field 'tvCount'", TextView.class);
    target.rlShopCart = Utils.findRequiredViewAsType(source, R.id.rl_shopCart, "field 'rlShopCart'", RelativeLayout.class);
    target.tvCost = Utils.findRequiredViewAsType(source, R.id.tvCost, "field 'tvCost'", TextView.class);
    // The lookup and the cast are split so the untyped view can be kept for the listener and for
    // the private field. The message names both the field and the method because both depend on
    // this id.
    view = Utils.findRequiredView(source, R.id.tvTips, "field 'tvTips' and method 'onBindClick'");
    target.tvTips = Utils.castView(view, R.id.tvTips, "field 'tvTips'", TextView.class);
    tvTips = view;
    // DebouncingOnClickListener drops clicks that arrive while an earlier click is still being
    // handled, so a fast double tap calls onBindClick once. The view is passed through, and
    // onBindClick has to tell the callers apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the view that was clicked, the same object stored in tvTips. onBindClick gets no
        // other hint about which view fired.
        target.onBindClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvSubmit, "field 'tvSubmit' and method 'onBindClick'");
    target.tvSubmit = Utils.castView(view, R.id.tvSubmit, "field 'tvSubmit'", TextView.class);
    tvSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBindClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_bottom, "field 'llBottom' and method 'onBindClick'");
    target.llBottom = Utils.castView(view, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    llBottom = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBindClick(p0);
      }
    });
    // The field name does not match the id, and the element with id ll_shop_cart_bottom must be a
    // LinearLayout or a subclass of it, or the cast throws.
    target.rlBottom = Utils.findRequiredViewAsType(source, R.id.ll_shop_cart_bottom, "field 'rlBottom'", LinearLayout.class);
    target.cvJiesuanBar = Utils.findRequiredViewAsType(source, R.id.cv_jiesuan_bar, "field 'cvJiesuanBar'", CardView.class);
    // content_view is accepted as any ViewGroup, so the layout may use any container type for this
    // id.
    target.anim_mask_layout = Utils.findRequiredViewAsType(source, R.id.content_view, "field 'anim_mask_layout'", ViewGroup.class);
    // Three separate BottomSheetLayout fields, each with its own id. None of the three is a click
    // target, so unbind only nulls them.
    target.shopCartLayout = Utils.findRequiredViewAsType(source, R.id.bottomShopCartSheetLayout, "field 'shopCartLayout'", BottomSheetLayout.class);
    target.minatoLayout = Utils.findRequiredViewAsType(source, R.id.minatoLayout, "field 'minatoLayout'", BottomSheetLayout.class);
    target.formatLayout = Utils.findRequiredViewAsType(source, R.id.bottomFormatSheetLayout, "field 'formatLayout'", BottomSheetLayout.class);
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.contentLayout, "field 'contentLayout'", FrameLayout.class);
    target.statusView = Utils.findRequiredViewAsType(source, R.id.main_multiplestatusview, "field 'statusView'", MultipleStatusView.class);
    view = Utils.findRequiredView(source, R.id.iv_more, "field 'ivMore' and method 'onBindClick'");
    target.ivMore = Utils.castView(view, R.id.iv_more, "field 'ivMore'", ImageView.class);
    ivMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBindClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_selected, "field 'tvSelected' and method 'onBindClick'");
    target.tvSelected = Utils.castView(view, R.id.tv_selected, "field 'tvSelected'", TextView.class);
    tvSelected = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBindClick(p0);
      }
    });
    target.tvOldCost = Utils.findRequiredViewAsType(source, R.id.tv_old_cost, "field 'tvOldCost'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_ziti, "field 'tvZiti' and method 'onBindClick'");
    target.tvZiti = Utils.castView(view, R.id.tv_ziti, "field 'tvZiti'", TextView.class);
    tvZiti = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBindClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_bottom_tip, "field 'tvBottomTip' and method 'onBindClick'");
    target.tvBottomTip = Utils.castView(view, R.id.tv_bottom_tip, "field 'tvBottomTip'", TextView.class);
    tvBottomTip = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBindClick(p0);
      }
    });
    target.tvDeliverPrice = Utils.findRequiredViewAsType(source, R.id.tv_delivery_price, "field 'tvDeliverPrice'", TextView.class);
    target.tvPindan = Utils.findRequiredViewAsType(source, R.id.tv_pindan, "field 'tvPindan'", TextView.class);
    target.tvCouponPrice = Utils.findRequiredViewAsType(source, R.id.tv_coupon_price, "field 'tvCouponPrice'", TextView.class);
    target.tvCouponsInfo = Utils.findRequiredViewAsType(source, R.id.tv_coupons_info, "field 'tvCouponsInfo'", TextView.class);
    target.tvGetCoupon = Utils.findRequiredViewAsType(source, R.id.tv_getCoupon, "field 'tvGetCoupon'", TextView.class);
    target.clCoupons = Utils.findRequiredViewAsType(source, R.id.cl_coupons, "field 'clCoupons'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.cl_red_packet, "field 'clRedPacket' and method 'onBindClick'");
    target.clRedPacket = Utils.castView(view, R.id.cl_red_packet, "field 'clRedPacket'", ConstraintLayout.class);
    clRedPacket = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBindClick(p0);
      }
    });
    target.tvRedPacketPrice = Utils.findRequiredViewAsType(source, R.id.tv_red_packet_price, "field 'tvRedPacketPrice'", TextView.class);
    target.tvHongbaoLingqu = Utils.findRequiredViewAsType(source, R.id.tv_lingqu, "field 'tvHongbaoLingqu'", TextView.class);
    target.tvRedPacketInfo = Utils.findRequiredViewAsType(source, R.id.tv_red_packet_info, "field 'tvRedPacketInfo'", TextView.class);
    target.ivHeaderBg = Utils.findRequiredViewAsType(source, R.id.iv_header_bg, "field 'ivHeaderBg'", ImageView.class);
    target.tvShopName = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'tvShopName'", TextView.class);
    target.tvShopStatus = Utils.findRequiredViewAsType(source, R.id.tv_shop_status, "field 'tvShopStatus'", TextView.class);
    target.tvAnnouncement = Utils.findRequiredViewAsType(source, R.id.tv_announcement, "field 'tvAnnouncement'", TextView.class);
    target.tvDeliveryInfo = Utils.findRequiredViewAsType(source, R.id.tv_delivery_info, "field 'tvDeliveryInfo'", TextView.class);
    target.tvActivityTag = Utils.findRequiredViewAsType(source, R.id.tv_activity_tag, "field 'tvActivityTag'", TextView.class);
    target.tvActivityCount = Utils.findRequiredViewAsType(source, R.id.tv_activity_count, "field 'tvActivityCount'", TextView.class);
    target.tvActivityInfo = Utils.findRequiredViewAsType(source, R.id.tv_activity_info, "field 'tvActivityInfo'", TextView.class);
    target.clActivities = Utils.findRequiredViewAsType(source, R.id.cl_activities, "field 'clActivities'", ConstraintLayout.class);
    target.llActivityTagContainer = Utils.findRequiredViewAsType(source, R.id.ll_activity_tag_container, "field 'llActivityTagContainer'", LinearLayout.class);
    target.tvActivityCount2 = Utils.findRequiredViewAsType(source, R.id.tv_activity_count2, "field 'tvActivityCount2'", TextView.class);
    target.clYouhui = Utils.findRequiredViewAsType(source, R.id.cl_youhui, "field 'clYouhui'", ConstraintLayout.class);
    target.tvDeliveryTime = Utils.findRequiredViewAsType(source, R.id.tv_delivery_time, "field 'tvDeliveryTime'", TextView.class);
    target.clDeliveryInfo = Utils.findRequiredViewAsType(source, R.id.cl_delivery_info, "field 'clDeliveryInfo'", ConstraintLayout.class);
    target.tvAnnouncementDetail = Utils.findRequiredViewAsType(source, R.id.tv_announcement_detail, "field 'tvAnnouncementDetail'", TextView.class);
    target.clAnnouncement = Utils.findRequiredViewAsType(source, R.id.cl_announcement, "field 'clAnnouncement'", ConstraintLayout.class);
    target.nsvDetail = Utils.findRequiredViewAsType(source, R.id.nsv_detail, "field 'nsvDetail'", NestedScrollView.class);
    target.head = Utils.findRequiredViewAsType(source, R.id.head, "field 'head'", FrameLayout.class);
    target.fmBehavior = Utils.findRequiredViewAsType(source, R.id.fm_behavior, "field 'fmBehavior'", FrameLayout.class);
    // Bound without a type check, so any View with this id is accepted and the activity field is a
    // plain View.
    target.vForegroundLayer = Utils.findRequiredView(source, R.id.v_foreground_layer, "field 'vForegroundLayer'");
    target.fmBottomArrow = Utils.findRequiredViewAsType(source, R.id.fm_bottom_arrow, "field 'fmBottomArrow'", FrameLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.mMaxLineActivitys = Utils.findRequiredViewAsType(source, R.id.maxLineActivitys, "field 'mMaxLineActivitys'", MaxLineFlowLayoutNew.class);
    // The activity's field is mLiveingView, but the private copy kept for unbind is liveingView.
    view = Utils.findRequiredView(source, R.id.mLiveingView, "field 'mLiveingView' and method 'onBindClick'");
    target.mLiveingView = Utils.castView(view, R.id.mLiveingView, "field 'mLiveingView'", MyLiveEnterView.class);
    liveingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBindClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mLiveReplayView, "field 'mLiveReplayView' and method 'onBindClick'");
    target.mLiveReplayView = Utils.castView(view, R.id.mLiveReplayView, "field 'mLiveReplayView'", MyLiveEnterView.class);
    liveReplayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBindClick(p0);
      }
    });
    target.mLlHuodongCard = Utils.findRequiredViewAsType(source, R.id.ll_huodongcard, "field 'mLlHuodongCard'", MyOrderDetailHeadLinearLayout.class);
    // This id is bound only for its click, so no activity field is set. The private ivCoucou is
    // the sole reference the binding keeps.
    view = Utils.findRequiredView(source, R.id.iv_coucou, "method 'onBindClick'");
    ivCoucou = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBindClick(p0);
      }
    });
  }

  /**
   * Reads and clears target before anything else, so a second call finds null and throws instead
   * of nulling fields twice. After this returns, code in the activity that touches these fields
   * gets null.
   */
  @Override
  @CallSuper
  public void unbind() {
    ShopActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the activity's references to every bound view, including the click targets whose
    // listeners are removed below.
    target.ivShopLogo = null;
    target.toolbar = null;
    target.toolbarTab = null;
    target.mainVpContainer = null;
    target.rootLayout = null;
    target.imgCart = null;
    target.tvCount = null;
    target.rlShopCart = null;
    target.tvCost = null;
    target.tvTips = null;
    target.tvSubmit = null;
    target.llBottom = null;
    target.rlBottom = null;
    target.cvJiesuanBar = null;
    target.anim_mask_layout = null;
    target.shopCartLayout = null;
    target.minatoLayout = null;
    target.formatLayout = null;
    target.contentLayout = null;
    target.statusView = null;
    target.ivMore = null;
    target.tvSelected = null;
    target.tvOldCost = null;
    target.tvZiti = null;
    target.tvBottomTip = null;
    target.tvDeliverPrice = null;
    target.tvPindan = null;
    target.tvCouponPrice = null;
    target.tvCouponsInfo = null;
    target.tvGetCoupon = null;
    target.clCoupons = null;
    target.clRedPacket = null;
    target.tvRedPacketPrice = null;
    target.tvHongbaoLingqu = null;
    target.tvRedPacketInfo = null;
    target.ivHeaderBg = null;
    target.tvShopName = null;
    target.tvShopStatus = null;
    target.tvAnnouncement = null;
    target.tvDeliveryInfo = null;
    target.tvActivityTag = null;
    target.tvActivityCount = null;
    target.tvActivityInfo = null;
    target.clActivities = null;
    target.llActivityTagContainer = null;
    target.tvActivityCount2 = null;
    target.clYouhui = null;
    target.tvDeliveryTime = null;
    target.clDeliveryInfo = null;
    target.tvAnnouncementDetail = null;
    target.clAnnouncement = null;
    target.nsvDetail = null;
    target.head = null;
    target.fmBehavior = null;
    target.vForegroundLayer = null;
    target.fmBottomArrow = null;
    target.tvTitle = null;
    target.mMaxLineActivitys = null;
    target.mLiveingView = null;
    target.mLiveReplayView = null;
    target.mLlHuodongCard = null;

    // Each listener captures the activity through the final constructor parameter. Setting it to
    // null removes that link from the view. The private copies are used here because the matching
    // activity fields were already nulled above.
    tvTips.setOnClickListener(null);
    tvTips = null;
    tvSubmit.setOnClickListener(null);
    tvSubmit = null;
    llBottom.setOnClickListener(null);
    llBottom = null;
    ivMore.setOnClickListener(null);
    ivMore = null;
    tvSelected.setOnClickListener(null);
    tvSelected = null;
    tvZiti.setOnClickListener(null);
    tvZiti = null;
    tvBottomTip.setOnClickListener(null);
    tvBottomTip = null;
    clRedPacket.setOnClickListener(null);
    clRedPacket = null;
    liveingView.setOnClickListener(null);
    liveingView = null;
    liveReplayView.setOnClickListener(null);
    liveReplayView = null;
    // ivCoucou has only a listener and no activity field, so this is the only place its binding is
    // undone.
    ivCoucou.setOnClickListener(null);
    ivCoucou = null;
  }
}
