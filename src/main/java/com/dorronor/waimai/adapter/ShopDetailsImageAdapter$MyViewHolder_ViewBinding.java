/*
 * Fills a MyViewHolder's image and card fields with views looked up by id in the item view it is
 * given, and nulls them again on unbind so the holder stops referring to those views.
 */
package com.dorronor.waimai.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.shahuniao.waimai.R;

public class ShopDetailsImageAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private ShopDetailsImageAdapter.MyViewHolder target;

  @UiThread
  public ShopDetailsImageAdapter$MyViewHolder_ViewBinding(ShopDetailsImageAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    // A missing id or a view of another type makes the lookup throw, with the quoted field name in
    // the message.
    target.ivShopLogo = Utils.findRequiredViewAsType(source, R.id.iv_shop_logo, "field 'ivShopLogo'", ImageView.class);
    target.cvRoot = Utils.findRequiredViewAsType(source, R.id.cv_root, "field 'cvRoot'", CardView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopDetailsImageAdapter.MyViewHolder target = this.target;
    // Unbinding works once: the first call nulls target, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivShopLogo = null;
    target.cvRoot = null;
  }
}
