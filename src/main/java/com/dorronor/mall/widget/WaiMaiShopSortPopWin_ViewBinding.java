/*
 * Assigns the sort panel's list and root layout by id, searching the panel's own view tree in the
 * one-argument form. unbind clears both fields and the target, and a second unbind throws
 * IllegalStateException.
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

public class WaiMaiShopSortPopWin_ViewBinding implements Unbinder {
  private WaiMaiShopSortPopWin target;

  @UiThread
  public WaiMaiShopSortPopWin_ViewBinding(WaiMaiShopSortPopWin target) {
    this(target, target);
  }

  @UiThread
  public WaiMaiShopSortPopWin_ViewBinding(WaiMaiShopSortPopWin target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the source view or the view found has the wrong
    // type.
    target.rvSort = Utils.findRequiredViewAsType(source, R.id.rv_sort, "field 'rvSort'", RecyclerView.class);
    target.rlRoot = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'rlRoot'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WaiMaiShopSortPopWin target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvSort = null;
    target.rlRoot = null;
  }
}
