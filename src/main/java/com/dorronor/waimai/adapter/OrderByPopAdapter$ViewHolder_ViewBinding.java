/*
 * Binds the two views of one sort-option row, the name text and the selection mark, into an
 * OrderByPopAdapter.ViewHolder, and clears them again on unbind. A second unbind throws because
 * target is already null.
 */
package com.dorronor.waimai.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.shahuniao.waimai.R;

public class OrderByPopAdapter$ViewHolder_ViewBinding implements Unbinder {
  private OrderByPopAdapter.ViewHolder target;

  @UiThread
  public OrderByPopAdapter$ViewHolder_ViewBinding(OrderByPopAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.orderbyName = Utils.findRequiredViewAsType(source, R.id.orderby_name, "field 'orderbyName'", TextView.class);
    target.selected = Utils.findRequiredViewAsType(source, R.id.selected, "field 'selected'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderByPopAdapter.ViewHolder target = this.target;
    // A null target means this binding was already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.orderbyName = null;
    target.selected = null;
  }
}
