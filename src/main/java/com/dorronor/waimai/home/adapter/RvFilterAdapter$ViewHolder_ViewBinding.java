/*
 * Binds the title TextView and the RelativeLayout row container of a RvFilterAdapter.ViewHolder
 * from the source view by id. unbind nulls both fields and the target, so a second unbind throws
 * the IllegalStateException.
 */
package com.dorronor.waimai.home.adapter;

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

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rlItem = Utils.findRequiredViewAsType(source, R.id.rl_item, "field 'rlItem'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RvFilterAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.rlItem = null;
  }
}
