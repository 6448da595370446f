/*
 * ButterKnife binding for AllCategoryPopWin: the constructor finds the two RecyclerViews and the
 * root layout in the inflated view and stores them into the popup's fields, and unbind clears them
 * again.
 */
package com.dorronor.waimai.home.widget;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.shahuniao.waimai.R;

public class AllCategoryPopWin_ViewBinding implements Unbinder {
  private AllCategoryPopWin target;

  @UiThread
  public AllCategoryPopWin_ViewBinding(AllCategoryPopWin target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type; the quoted text names
    // the field in that error.
    target.mRvPrimaryList = Utils.findRequiredViewAsType(source, R.id.rv_primary_list, "field 'mRvPrimaryList'", RecyclerView.class);
    target.mRvSecondaryList = Utils.findRequiredViewAsType(source, R.id.rv_secondary_list, "field 'mRvSecondaryList'", RecyclerView.class);
    target.llRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'llRoot'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AllCategoryPopWin target = this.target;
    // A second call to unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvPrimaryList = null;
    target.mRvSecondaryList = null;
    target.llRoot = null;
  }
}
