/*
 * Binds the single label view of a cancel-reason row into OrderCancelAdapter.MyViewHolder and
 * releases it on unbind, which may run only once.
 */
package com.dorronor.waimai.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.shahuniao.waimai.R;

public class OrderCancelAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private OrderCancelAdapter.MyViewHolder target;

  @UiThread
  public OrderCancelAdapter$MyViewHolder_ViewBinding(OrderCancelAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    target.tvLabel = Utils.findRequiredViewAsType(source, R.id.tv_label, "field 'tvLabel'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Target is cleared before the field, so a repeated unbind fails fast with
    // IllegalStateException.
    OrderCancelAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLabel = null;
  }
}
