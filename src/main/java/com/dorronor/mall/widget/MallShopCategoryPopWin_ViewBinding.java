/*
 * Looks up the list and root views of a MallShopCategoryPopWin inside a given source view and
 * clears them on unbind. There is only the two-argument constructor, so the caller must pass the
 * inflated content view.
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

public class MallShopCategoryPopWin_ViewBinding implements Unbinder {
  private MallShopCategoryPopWin target;

  @UiThread
  public MallShopCategoryPopWin_ViewBinding(MallShopCategoryPopWin target, View source) {
    this.target = target;

    target.rvSort = Utils.findRequiredViewAsType(source, R.id.rv_sort, "field 'rvSort'", RecyclerView.class);
    target.rlRoot = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'rlRoot'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MallShopCategoryPopWin target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any second unbind throw at the check above.
    this.target = null;

    target.rvSort = null;
    target.rlRoot = null;
  }
}
