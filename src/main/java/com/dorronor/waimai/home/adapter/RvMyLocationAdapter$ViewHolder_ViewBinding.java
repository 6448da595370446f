/*
 * Binds the row container and the main and sub title TextViews of a
 * RvMyLocationAdapter.ViewHolder, each looked up as a required view by id in the source view.
 * unbind nulls the three fields and the target reference. Calling unbind twice throws the
 * IllegalStateException, since the target is already null.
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

public class RvMyLocationAdapter$ViewHolder_ViewBinding implements Unbinder {
  private RvMyLocationAdapter.ViewHolder target;

  @UiThread
  public RvMyLocationAdapter$ViewHolder_ViewBinding(RvMyLocationAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.rlItem = Utils.findRequiredViewAsType(source, R.id.rl_item, "field 'rlItem'", RelativeLayout.class);
    target.tvMainTitle = Utils.findRequiredViewAsType(source, R.id.tv_main_title, "field 'tvMainTitle'", TextView.class);
    target.tvSubTitle = Utils.findRequiredViewAsType(source, R.id.tv_sub_title, "field 'tvSubTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RvMyLocationAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlItem = null;
    target.tvMainTitle = null;
    target.tvSubTitle = null;
  }
}
