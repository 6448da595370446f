/*
 * Connects a RvCategoryAdapter.ViewHolder's rlRootItem and tvTitle fields to the views with
 * matching ids inside a row, and unbind sets them back to null; each instance can be unbound only
 * once.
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

public class RvCategoryAdapter$ViewHolder_ViewBinding implements Unbinder {
  private RvCategoryAdapter.ViewHolder target;

  @UiThread
  public RvCategoryAdapter$ViewHolder_ViewBinding(RvCategoryAdapter.ViewHolder target, View source) {
    this.target = target;

    // A required lookup: if the row has no view with this id, or the view is of a different type,
    // ButterKnife throws at once.
    target.rlRootItem = Utils.findRequiredViewAsType(source, R.id.rl_root_item, "field 'rlRootItem'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RvCategoryAdapter.ViewHolder target = this.target;
    // target is nulled before the fields are cleared, so a second unbind call ends up in this
    // throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlRootItem = null;
    target.tvTitle = null;
  }
}
