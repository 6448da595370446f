/*
 * Binds the business search fragment's LRecyclerView and MultipleStatusView from a root view into
 * its fields, through ButterKnife's required lookups, which fail when a view is missing or of
 * another type. unbind clears them.
 */
package com.dorronor.waimai.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.classic.common.MultipleStatusView;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.shahuniao.waimai.R;

public class SearchForBusinessFragment_ViewBinding implements Unbinder {
  private SearchForBusinessFragment target;

  @UiThread
  public SearchForBusinessFragment_ViewBinding(SearchForBusinessFragment target, View source) {
    this.target = target;

    target.rvBusiness = Utils.findRequiredViewAsType(source, R.id.content_view, "field 'rvBusiness'", LRecyclerView.class);
    target.statusview = Utils.findRequiredViewAsType(source, R.id.statusview, "field 'statusview'", MultipleStatusView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchForBusinessFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled first, so unbind works once; a repeat call throws instead of clearing the
    // fields of a fragment already released.
    this.target = null;

    target.rvBusiness = null;
    target.statusview = null;
  }
}
