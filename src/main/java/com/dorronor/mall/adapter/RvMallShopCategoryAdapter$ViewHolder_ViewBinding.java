/*
 * Connects a RvMallShopCategoryAdapter.ViewHolder's rlRootItem, tvTitle and ivChooseState fields
 * to the views with matching ids in a row. unbind nulls all three again, and can succeed only once
 * per instance.
 */
package com.dorronor.mall.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.shahuniao.waimai.R;

public class RvMallShopCategoryAdapter$ViewHolder_ViewBinding implements Unbinder {
  private RvMallShopCategoryAdapter.ViewHolder target;

  @UiThread
  public RvMallShopCategoryAdapter$ViewHolder_ViewBinding(RvMallShopCategoryAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.rlRootItem = Utils.findRequiredViewAsType(source, R.id.rl_root_item, "field 'rlRootItem'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // Like the two lookups above, this throws at once if iv_choose_state is absent from the row or
    // is not an ImageView.
    target.ivChooseState = Utils.findRequiredViewAsType(source, R.id.iv_choose_state, "field 'ivChooseState'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RvMallShopCategoryAdapter.ViewHolder target = this.target;
    // Because target is nulled just below, any later unbind reaches this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlRootItem = null;
    target.tvTitle = null;
    target.ivChooseState = null;
  }
}
