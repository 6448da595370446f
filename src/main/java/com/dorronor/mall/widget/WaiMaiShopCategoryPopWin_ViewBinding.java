/*
 * Fills the category panel's three view fields by id. The one-argument constructor searches the
 * panel's own view tree. unbind nulls the fields and the target, so a second unbind throws
 * IllegalStateException.
 */
package com.dorronor.mall.widget;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.shahuniao.waimai.R;

/**
 * Binds the three views by id. Binding throws through Utils.findRequiredViewAsType if a required view is missing or has
 * the wrong type.
 */
public class WaiMaiShopCategoryPopWin_ViewBinding implements Unbinder {
  private WaiMaiShopCategoryPopWin target;

  @UiThread
  public WaiMaiShopCategoryPopWin_ViewBinding(WaiMaiShopCategoryPopWin target) {
    // The panel is itself a View, so it serves both as the object being bound and as the root that
    // is searched.
    this(target, target);
  }

  @UiThread
  public WaiMaiShopCategoryPopWin_ViewBinding(WaiMaiShopCategoryPopWin target, View source) {
    this.target = target;

    target.mRvPrimaryList = Utils.findRequiredViewAsType(source, R.id.rv_primary_list, "field 'mRvPrimaryList'", RecyclerView.class);
    target.mRvSecondaryList = Utils.findRequiredViewAsType(source, R.id.rv_secondary_list, "field 'mRvSecondaryList'", RecyclerView.class);
    target.llRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'llRoot'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WaiMaiShopCategoryPopWin target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so any later unbind fails at the check above.
    this.target = null;

    target.mRvPrimaryList = null;
    target.mRvSecondaryList = null;
    target.llRoot = null;
  }
}
