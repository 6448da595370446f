/*
 * Connects a RvFilterAdapter.ViewHolder's tvTitle and rlItem fields to the views with matching ids
 * in a row, and unbind nulls them; unbinding twice throws.
 */
package com.dorronor.mall.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.shahuniao.waimai.R;

public class RvFilterAdapter$ViewHolder_ViewBinding implements Unbinder {
  private RvFilterAdapter.ViewHolder target;

  @UiThread
  public RvFilterAdapter$ViewHolder_ViewBinding(RvFilterAdapter.ViewHolder target, View source) {
    this.target = target;

    // Throws immediately if tv_title is missing from the row or is not a TextView.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rlItem = Utils.findRequiredViewAsType(source, R.id.rl_item, "field 'rlItem'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RvFilterAdapter.ViewHolder target = this.target;
    // Clearing target first makes a repeated unbind call fail here instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.rlItem = null;
  }
}
