/*
 * Binds the category image and title views of a home title cell to the holder's fields, and nulls
 * them again on unbind. Butterknife's findRequiredViewAsType fails when either id is missing or
 * the view has a different type.
 */
package com.dorronor.waimai.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.shahuniao.waimai.R;

public class HomeTitleItemAdapter$ViewHolder_ViewBinding implements Unbinder {
  private HomeTitleItemAdapter.ViewHolder target;

  @UiThread
  public HomeTitleItemAdapter$ViewHolder_ViewBinding(HomeTitleItemAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.titleImg = Utils.findRequiredViewAsType(source, R.id.title_img, "field 'titleImg'", ImageView.class);
    target.titleName = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'titleName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeTitleItemAdapter.ViewHolder target = this.target;
    // The first call nulls the target, so a repeated unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleImg = null;
    target.titleName = null;
  }
}
