/*
 * Looks up the row layout's root and title views by id and stores them into the holder's fields,
 * then clears those fields again on unbind.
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

public class RvPrimaryListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private RvPrimaryListAdapter.ViewHolder target;

  @UiThread
  public RvPrimaryListAdapter$ViewHolder_ViewBinding(RvPrimaryListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Throws if the view is absent or has a different type, and names the field in that error.
    target.rlRootItem = Utils.findRequiredViewAsType(source, R.id.rl_root_item, "field 'rlRootItem'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RvPrimaryListAdapter.ViewHolder target = this.target;
    // A second unbind call fails here, because the first one already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlRootItem = null;
    target.tvTitle = null;
  }
}
