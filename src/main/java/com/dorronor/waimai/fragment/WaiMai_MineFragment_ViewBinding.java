/*
 * Connects a fragment's view fields to views in an inflated layout and sends clicks on ten of
 * those views to the fragment's single onClick method. The constructor finds each required view in
 * source, writes typed references into the fragment's fields and keeps its own reference to every
 * clickable view. unbind later uses those references to detach the listeners, then clears both the
 * fragment's fields and its own.
 */
package com.dorronor.waimai.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorronor.common.widget.ListenerScrollView;
import com.dorronor.common.widget.RoundImageView;
import com.shahuniao.waimai.R;

public class WaiMai_MineFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind; unbind checks for null here to detect a
   * second call.
   */
  private WaiMai_MineFragment target;

  /**
   * Each of these View fields holds a view that got a click listener, so unbind can remove that
   * listener later; all stay set until unbind runs.
   */
  private View mineLocationView;

  private View mineCollectView;

  private View mineCouponsView;

  private View dropOutView;

  private View mineInfoView;

  private View aboutUsView;

  private View mineYueView;

  private View mineRedbagView;

  private View mineIntegralView;

  private View inviteFriendsView;

  @UiThread
  public WaiMai_MineFragment_ViewBinding(final WaiMai_MineFragment fragment, View source) {
    this.target = fragment;

    // Scratch reference reused for each clickable view before it is copied into that view's field.
    View view;
    fragment.mineToolbar = Utils.findRequiredViewAsType(source, R.id.mine_toolbar, "field 'mineToolbar'", Toolbar.class);
    fragment.ivMineHead = Utils.findRequiredViewAsType(source, R.id.iv_mine_head, "field 'ivMineHead'", RoundImageView.class);
    fragment.tvMineName = Utils.findRequiredViewAsType(source, R.id.tv_mine_name, "field 'tvMineName'", TextView.class);
    // The view is found untyped and then cast, rather than looked up as a type, because the same
    // View is also needed for the listener and for mineLocationView.
    view = Utils.findRequiredView(source, R.id.ll_mine_location, "field 'llMineLocation' and method 'onClick'");
    fragment.llMineLocation = Utils.castView(view, R.id.ll_mine_location, "field 'llMineLocation'", LinearLayout.class);
    this.mineLocationView = view;
    // DebouncingOnClickListener drops clicks that arrive while an earlier click is still being
    // handled, so a fast double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Each listener passes the clicked view as v to the same fragment.onClick, so one handler
        // serves all ten views and can tell them apart by v.
        fragment.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_mine_collect, "field 'llMineCollect' and method 'onClick'");
    fragment.llMineCollect = Utils.castView(view, R.id.ll_mine_collect, "field 'llMineCollect'", LinearLayout.class);
    this.mineCollectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_mine_coupons, "field 'llMineCoupons' and method 'onClick'");
    fragment.llMineCoupons = Utils.castView(view, R.id.ll_mine_coupons, "field 'llMineCoupons'", LinearLayout.class);
    this.mineCouponsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onClick(v);
      }
    });
    fragment.ivMineBg = Utils.findRequiredViewAsType(source, R.id.iv_mine_bg, "field 'ivMineBg'", ImageView.class);
    fragment.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ListenerScrollView.class);
    view = Utils.findRequiredView(source, R.id.tv_drop_out, "field 'tvDropOut' and method 'onClick'");
    fragment.tvDropOut = Utils.castView(view, R.id.tv_drop_out, "field 'tvDropOut'", TextView.class);
    this.dropOutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onClick(v);
      }
    });
    // This view and the five bound after it get only a click listener and no fragment field, so
    // the description names just the method.
    view = Utils.findRequiredView(source, R.id.ll_mine_info, "method 'onClick'");
    this.mineInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_about_us, "method 'onClick'");
    this.aboutUsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_mine_yue, "method 'onClick'");
    this.mineYueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_mine_redbag, "method 'onClick'");
    this.mineRedbagView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_mine_integral, "method 'onClick'");
    this.mineIntegralView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_invite_friends, "method 'onClick'");
    this.inviteFriendsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WaiMai_MineFragment target = this.target;
    // A second unbind finds target already null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are reset, so the null check above also guards any later call.
    this.target = null;

    // Only the nine fields set in the constructor are reset, so the fragment stops referencing
    // views from this layout.
    target.mineToolbar = null;
    target.ivMineHead = null;
    target.tvMineName = null;
    target.llMineLocation = null;
    target.llMineCollect = null;
    target.llMineCoupons = null;
    target.ivMineBg = null;
    target.scrollView = null;
    target.tvDropOut = null;

    // Each anonymous listener captures the fragment. Removing the listeners means the views no
    // longer reference the fragment through them, and nulling these fields drops this binding's
    // hold on the views.
    mineLocationView.setOnClickListener(null);
    mineLocationView = null;
    mineCollectView.setOnClickListener(null);
    mineCollectView = null;
    mineCouponsView.setOnClickListener(null);
    mineCouponsView = null;
    dropOutView.setOnClickListener(null);
    dropOutView = null;
    mineInfoView.setOnClickListener(null);
    mineInfoView = null;
    aboutUsView.setOnClickListener(null);
    aboutUsView = null;
    mineYueView.setOnClickListener(null);
    mineYueView = null;
    mineRedbagView.setOnClickListener(null);
    mineRedbagView = null;
    mineIntegralView.setOnClickListener(null);
    mineIntegralView = null;
    inviteFriendsView.setOnClickListener(null);
    inviteFriendsView = null;
  }
}
