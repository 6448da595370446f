/*
 * Binds the four text views of a red-packet row to a RvRedPacketAdapter.ViewHolder and clears them
 * again. Each view is looked up by id and checked against its expected class, and unbind may run
 * only once.
 */
package com.dorronor.waimai.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.shahuniao.waimai.R;

public class RvRedPacketAdapter$ViewHolder_ViewBinding implements Unbinder {
  private RvRedPacketAdapter.ViewHolder target;

  @UiThread
  public RvRedPacketAdapter$ViewHolder_ViewBinding(RvRedPacketAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Throws if the row layout has no view with this id or the view is not a TextView.
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tvMoney, "field 'tvMoney'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tvType, "field 'tvType'", TextView.class);
    target.tvScale = Utils.findRequiredViewAsType(source, R.id.tvScale, "field 'tvScale'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The field is nulled before the views are cleared, so a second unbind call throws.
    RvRedPacketAdapter.ViewHolder target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.tvMoney = null;
    target.tvType = null;
    target.tvScale = null;
    target.tvDate = null;
  }
}
