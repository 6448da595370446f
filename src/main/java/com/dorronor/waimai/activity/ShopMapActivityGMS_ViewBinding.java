/*
 * Looks up the title text and back button views of ShopMapActivityGMS and stores them in its
 * fields. unbind clears those fields again and can run only once.
 */
package com.dorronor.waimai.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.shahuniao.waimai.R;

public class ShopMapActivityGMS_ViewBinding implements Unbinder {
  private ShopMapActivityGMS target;

  @UiThread
  public ShopMapActivityGMS_ViewBinding(ShopMapActivityGMS target) {
    // Without an explicit source, views are searched from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShopMapActivityGMS_ViewBinding(ShopMapActivityGMS target, View source) {
    this.target = target;

    // Throws when the id is missing or has a different view type, naming the field in the message.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopMapActivityGMS target = this.target;
    // A second call fails because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.ivBack = null;
  }
}
