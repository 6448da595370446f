/*
 * Connects a ShopEvaluationFragment to its views: the constructor finds the comment list and
 * refresh layout under the given root view and stores them in the fragment's fields, and unbind
 * clears them again.
 */
package com.dorronor.waimai.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.shahuniao.waimai.R;

public class ShopEvaluationFragment_ViewBinding implements Unbinder {
  private ShopEvaluationFragment target;

  @UiThread
  public ShopEvaluationFragment_ViewBinding(ShopEvaluationFragment target, View source) {
    this.target = target;

    // Butter Knife throws here if the id is absent or the view has another type; the quoted field
    // name appears in that error.
    target.rvComment = Utils.findRequiredViewAsType(source, R.id.rv_comment, "field 'rvComment'", LRecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopEvaluationFragment target = this.target;
    // A second unbind finds target already null and throws, so each binding must be unbound only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvComment = null;
    target.smartRefreshLayout = null;
  }
}
