/*
 * Binds the one ImageView of a RvCoupons2Adapter.ViewHolder. The constructor finds the required
 * view by id in the source view and stores it in the holder. unbind clears both the field and the
 * target reference.
 */
package com.dorronor.waimai.home.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.shahuniao.waimai.R;

public class RvCoupons2Adapter$ViewHolder_ViewBinding implements Unbinder {
  private RvCoupons2Adapter.ViewHolder target;

  @UiThread
  public RvCoupons2Adapter$ViewHolder_ViewBinding(RvCoupons2Adapter.ViewHolder target, View source) {
    this.target = target;

    target.ivCoupons = Utils.findRequiredViewAsType(source, R.id.iv_coupons, "field 'ivCoupons'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RvCoupons2Adapter.ViewHolder target = this.target;
    // Because target is nulled below, a second unbind throws here. Each binding can be unbound
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCoupons = null;
  }
}
