/*
 * Connects the three views of the location-search row holder by id and clears them again on
 * unbind. Construct one per holder and unbind it at most once; a second unbind throws because
 * target is already null.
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

public class RvNearbyLocationAdapter$ViewHolder_ViewBinding implements Unbinder {
  private RvNearbyLocationAdapter.ViewHolder target;

  @UiThread
  public RvNearbyLocationAdapter$ViewHolder_ViewBinding(RvNearbyLocationAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws, naming the quoted field, when the id is missing or the view has a
    // different type.
    target.rlItem = Utils.findRequiredViewAsType(source, R.id.rl_item, "field 'rlItem'", RelativeLayout.class);
    target.tvMainTitle = Utils.findRequiredViewAsType(source, R.id.tv_main_title, "field 'tvMainTitle'", TextView.class);
    target.tvSubTitle = Utils.findRequiredViewAsType(source, R.id.tv_sub_title, "field 'tvSubTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RvNearbyLocationAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlItem = null;
    target.tvMainTitle = null;
    target.tvSubTitle = null;
  }
}
