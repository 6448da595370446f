/*
 * Binds the dialog's card RecyclerView and cancel TextView into its fields, and routes cancel
 * clicks to onViewClicked. The one-argument constructor binds against the dialog window's decor
 * view. unbind reverses the binding and can succeed only once, throwing if the bindings were
 * already cleared.
 */
package com.dorronor.waimai.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.shahuniao.waimai.R;

public class VipCardSelectUseDialog_ViewBinding implements Unbinder {
  private VipCardSelectUseDialog target;

  /**
   * Kept so unbind can remove the click listener from the same view that received it.
   */
  private View cancelView;

  @UiThread
  public VipCardSelectUseDialog_ViewBinding(VipCardSelectUseDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VipCardSelectUseDialog_ViewBinding(final VipCardSelectUseDialog target, View source) {
    this.target = target;

    View view;
    target.rvCard = Utils.findRequiredViewAsType(source, R.id.rv_card, "field 'rvCard'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onViewClicked'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    cancelView = view;
    // DebouncingOnClickListener ignores taps arriving in quick succession, so a burst of taps does
    // not run onViewClicked several times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VipCardSelectUseDialog target = this.target;
    // Clearing target before the fields makes a repeated unbind fail here instead of touching a
    // released dialog.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvCard = null;
    target.tvCancel = null;

    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
