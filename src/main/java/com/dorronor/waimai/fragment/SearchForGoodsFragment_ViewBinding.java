/*
 * Copies the search fragment's goods list and status view out of its inflated layout into its
 * fields, and nulls them again on unbind. The goods list comes from the view with id content_view.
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

public class SearchForGoodsFragment_ViewBinding implements Unbinder {
  private SearchForGoodsFragment target;

  @UiThread
  public SearchForGoodsFragment_ViewBinding(SearchForGoodsFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has the wrong type, so a
    // mismatched layout fails here at bind time.
    target.rvGoods = Utils.findRequiredViewAsType(source, R.id.content_view, "field 'rvGoods'", LRecyclerView.class);
    target.statusview = Utils.findRequiredViewAsType(source, R.id.statusview, "field 'statusview'", MultipleStatusView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchForGoodsFragment target = this.target;
    // Unbinding works once only: target is cleared first, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvGoods = null;
    target.statusview = null;
  }
}
