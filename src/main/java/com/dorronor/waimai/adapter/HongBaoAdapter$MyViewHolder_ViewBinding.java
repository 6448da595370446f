/*
 * Finds the amount, minimum-spend, title and time text views of a red-packet row and assigns them
 * to the holder, then clears all four on unbind. Butterknife's findRequiredViewAsType fails when
 * any id is missing or the view is not a TextView.
 */
package com.dorronor.waimai.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.shahuniao.waimai.R;

public class HongBaoAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private HongBaoAdapter.MyViewHolder target;

  @UiThread
  public HongBaoAdapter$MyViewHolder_ViewBinding(HongBaoAdapter.MyViewHolder target, View source) {
    this.target = target;

    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    target.tvMan = Utils.findRequiredViewAsType(source, R.id.tv_man, "field 'tvMan'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HongBaoAdapter.MyViewHolder target = this.target;
    // Because the first call nulls the target, a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNum = null;
    target.tvMan = null;
    target.tvTitle = null;
    target.tvTime = null;
  }
}
