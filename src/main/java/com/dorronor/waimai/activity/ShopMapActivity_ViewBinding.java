/*
 * Looks up the title, back-button and map views for ShopMapActivity and stores them in its fields.
 * unbind nulls the same three fields and rejects being called a second time.
 */
package com.dorronor.waimai.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.shahuniao.waimai.R;

public class ShopMapActivity_ViewBinding implements Unbinder {
  private ShopMapActivity target;

  @UiThread
  public ShopMapActivity_ViewBinding(ShopMapActivity target) {
    // Uses the whole window as the search root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShopMapActivity_ViewBinding(ShopMapActivity target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    // The map id must resolve to a MapView of that library, or the lookup throws.
    target.map = Utils.findRequiredViewAsType(source, R.id.map, "field 'map'", MapView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopMapActivity target = this.target;
    // Clearing target first makes the check above fail on any repeated call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.ivBack = null;
    target.map = null;
  }
}
