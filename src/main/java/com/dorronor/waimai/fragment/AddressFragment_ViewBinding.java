/*
 * Looks up the fragment's RecyclerView and MultipleStatusView in the given root view and stores
 * them in its fields. ButterKnife's required-view lookup fails if either view is missing or of
 * another type. unbind clears both fields and the stored target, and a second call throws
 * IllegalStateException.
 */
package com.dorronor.waimai.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.classic.common.MultipleStatusView;
import com.shahuniao.waimai.R;

public class AddressFragment_ViewBinding implements Unbinder {
  private AddressFragment target;

  @UiThread
  public AddressFragment_ViewBinding(AddressFragment target, View source) {
    this.target = target;

    target.rvAddress = Utils.findRequiredViewAsType(source, R.id.content_view, "field 'rvAddress'", RecyclerView.class);
    target.statusview = Utils.findRequiredViewAsType(source, R.id.statusview, "field 'statusview'", MultipleStatusView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddressFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the fields means a repeated unbind fails at the check above instead of
    // clearing fields again.
    this.target = null;

    target.rvAddress = null;
    target.statusview = null;
  }
}
