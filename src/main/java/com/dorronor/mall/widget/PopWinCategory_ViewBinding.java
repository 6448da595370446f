/*
 * Fills the two list fields and the root field of a PopWinCategory from their ids in a given
 * source view and clears all three on unbind. The caller passes the inflated content view, as
 * there is no one-argument form.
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

public class PopWinCategory_ViewBinding implements Unbinder {
  private PopWinCategory target;

  @UiThread
  public PopWinCategory_ViewBinding(PopWinCategory target, View source) {
    this.target = target;

    target.mRvPrimaryList = Utils.findRequiredViewAsType(source, R.id.rv_primary_list, "field 'mRvPrimaryList'", RecyclerView.class);
    target.mRvSecondaryList = Utils.findRequiredViewAsType(source, R.id.rv_secondary_list, "field 'mRvSecondaryList'", RecyclerView.class);
    target.llRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'llRoot'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PopWinCategory target = this.target;
    // Once the first unbind has cleared target, a second one throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, setCategoryList would act on null lists.
    target.mRvPrimaryList = null;
    target.mRvSecondaryList = null;
    target.llRoot = null;
  }
}
