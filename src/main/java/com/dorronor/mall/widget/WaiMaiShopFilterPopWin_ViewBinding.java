/*
 * Binds the filter panel's seven view fields and sends clicks on the clear and confirm buttons to
 * the panel's onClick through ButterKnife's DebouncingOnClickListener, which drops clicks that
 * come too soon after a previous one. The two clickable views are also kept here, so unbind can
 * remove their click listeners as well as null the panel's fields. The lookups throw if a required
 * view is missing or has the wrong type, and a second unbind throws IllegalStateException.
 */
package com.dorronor.mall.widget;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorronor.waimai.widget.WaveView;
import com.shahuniao.waimai.R;

public class WaiMaiShopFilterPopWin_ViewBinding implements Unbinder {
  private WaiMaiShopFilterPopWin target;

  private View clearView;

  private View sureView;

  @UiThread
  public WaiMaiShopFilterPopWin_ViewBinding(WaiMaiShopFilterPopWin target) {
    this(target, target);
  }

  @UiThread
  public WaiMaiShopFilterPopWin_ViewBinding(final WaiMaiShopFilterPopWin target, View source) {
    this.target = target;

    target.rvDelivery = Utils.findRequiredViewAsType(source, R.id.rv_delivery, "field 'rvDelivery'", RecyclerView.class);
    target.rvCoupons = Utils.findRequiredViewAsType(source, R.id.rv_coupons, "field 'rvCoupons'", RecyclerView.class);
    target.rvBizFeature = Utils.findRequiredViewAsType(source, R.id.rv_biz_feature, "field 'rvBizFeature'", RecyclerView.class);
    // Finds the view and casts it in separate steps because the same view is both a field and a
    // click source; the description names both uses for the error message.
    View view = Utils.findRequiredView(source, R.id.tv_clear, "field 'tvClear' and method 'onClick'");
    target.tvClear = Utils.castView(view, R.id.tv_clear, "field 'tvClear'", TextView.class);
    // Kept so unbind can still reach the view after the panel's field has been nulled.
    clearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View clicked) {
        // Passes the clicked view through, so onClick chooses its branch by that view's id.
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sure, "field 'tvSure' and method 'onClick'");
    target.tvSure = Utils.castView(view, R.id.tv_sure, "field 'tvSure'", TextView.class);
    sureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View clicked) {
        target.onClick(clicked);
      }
    });
    target.rlRoot = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'rlRoot'", RelativeLayout.class);
    target.mWaveView = Utils.findRequiredViewAsType(source, R.id.waveView, "field 'mWaveView'", WaveView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WaiMaiShopFilterPopWin target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so a repeat unbind fails at the check above.
    this.target = null;

    target.rvDelivery = null;
    target.rvCoupons = null;
    target.rvBizFeature = null;
    target.tvClear = null;
    target.tvSure = null;
    target.rlRoot = null;
    target.mWaveView = null;

    // Removing the listeners drops the anonymous classes, and with them each button's reference to
    // the panel.
    clearView.setOnClickListener(null);
    clearView = null;
    sureView.setOnClickListener(null);
    sureView = null;
  }
}
