/*
 * ButterKnife binding for FilterPopWin: the constructor finds the three grids, the two buttons and
 * the root layout in the inflated view and stores them into the popup's fields. It also attaches
 * debounced click listeners that forward both buttons to target.onClick. unbind clears the fields
 * and removes those listeners.
 */
package com.dorronor.waimai.home.widget;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.shahuniao.waimai.R;

public class FilterPopWin_ViewBinding implements Unbinder {
  private FilterPopWin target;

  /**
   * Kept so that unbind can detach the click listener it set.
   */
  private View clearView;

  private View sureView;

  @UiThread
  public FilterPopWin_ViewBinding(final FilterPopWin target, View source) {
    this.target = target;

    View view;
    target.rvDelivery = Utils.findRequiredViewAsType(source, R.id.rv_delivery, "field 'rvDelivery'", RecyclerView.class);
    target.rvCoupons = Utils.findRequiredViewAsType(source, R.id.rv_coupons, "field 'rvCoupons'", RecyclerView.class);
    target.rvBizFeature = Utils.findRequiredViewAsType(source, R.id.rv_biz_feature, "field 'rvBizFeature'", RecyclerView.class);
    // The button is found as a plain View so the same reference can take the listener, then cast
    // for the field; either step throws if the id is missing or the type differs.
    view = Utils.findRequiredView(source, R.id.tv_clear, "field 'tvClear' and method 'onClick'");
    target.tvClear = Utils.castView(view, R.id.tv_clear, "field 'tvClear'", TextView.class);
    clearView = view;
    // DebouncingOnClickListener drops a click that arrives before it has re-enabled itself after
    // the previous one, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sure, "field 'tvSure' and method 'onClick'");
    target.tvSure = Utils.castView(view, R.id.tv_sure, "field 'tvSure'", TextView.class);
    sureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rlRoot = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'rlRoot'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FilterPopWin target = this.target;
    // A second unbind throws here; the target is cleared first so the fields below are nulled only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvDelivery = null;
    target.rvCoupons = null;
    target.rvBizFeature = null;
    target.tvClear = null;
    target.tvSure = null;
    target.rlRoot = null;

    // Removing the listeners drops their reference to the popup.
    clearView.setOnClickListener(null);
    clearView = null;
    sureView.setOnClickListener(null);
    sureView = null;
  }
}
