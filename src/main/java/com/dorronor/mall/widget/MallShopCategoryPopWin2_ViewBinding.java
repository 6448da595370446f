/*
 * Sets the rvSort and rlRoot fields of a MallShopCategoryPopWin2 by looking up their ids, and
 * nulls them again on unbind. The one-argument constructor searches the popup itself, which works
 * because the popup is a View.
 */
package com.dorronor.mall.widget;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.shahuniao.waimai.R;

public class MallShopCategoryPopWin2_ViewBinding implements Unbinder {
  private MallShopCategoryPopWin2 target;

  @UiThread
  public MallShopCategoryPopWin2_ViewBinding(MallShopCategoryPopWin2 target) {
    // Uses the target as its own source view.
    this(target, target);
  }

  @UiThread
  public MallShopCategoryPopWin2_ViewBinding(MallShopCategoryPopWin2 target, View source) {
    this.target = target;

    target.rvSort = Utils.findRequiredViewAsType(source, R.id.rv_sort, "field 'rvSort'", RecyclerView.class);
    target.rlRoot = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'rlRoot'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MallShopCategoryPopWin2 target = this.target;
    // The first unbind clears target, so a second call throws instead of clearing the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here on, the popup's list methods would act on null views.
    target.rvSort = null;
    target.rlRoot = null;
  }
}
