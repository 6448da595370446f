/*
 * Looks up the three views of an RvSortAdapter.ViewHolder row by id and assigns them to the
 * holder's fields. findRequiredViewAsType fails when a view is missing or has another type. unbind
 * nulls those fields and clears the target, so it can succeed only once per binding.
 */
package com.dorronor.mall.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.shahuniao.waimai.R;

public class RvSortAdapter$ViewHolder_ViewBinding implements Unbinder {
  private RvSortAdapter.ViewHolder target;

  @UiThread
  public RvSortAdapter$ViewHolder_ViewBinding(RvSortAdapter.ViewHolder target, View source) {
    this.target = target;

    target.rlRootItem = Utils.findRequiredViewAsType(source, R.id.rl_root_item, "field 'rlRootItem'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivChooseState = Utils.findRequiredViewAsType(source, R.id.iv_choose_state, "field 'ivChooseState'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RvSortAdapter.ViewHolder target = this.target;
    // A second unbind hits the null target and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlRootItem = null;
    target.tvTitle = null;
    target.ivChooseState = null;
  }
}
