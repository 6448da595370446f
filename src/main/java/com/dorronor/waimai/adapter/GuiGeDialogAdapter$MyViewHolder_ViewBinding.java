/*
 * Looks up the attribute label and the tag flow layout inside a specification row and stores them
 * in the holder's fields, then clears those fields on unbind. Butterknife's findRequiredViewAsType
 * fails when a view id is absent from the row layout or the view has another type.
 */
package com.dorronor.waimai.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.shahuniao.waimai.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class GuiGeDialogAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private GuiGeDialogAdapter.MyViewHolder target;

  @UiThread
  public GuiGeDialogAdapter$MyViewHolder_ViewBinding(GuiGeDialogAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    target.tvAttr = Utils.findRequiredViewAsType(source, R.id.tv_attr, "field 'tvAttr'", TextView.class);
    target.tflAttr = Utils.findRequiredViewAsType(source, R.id.tfl_attr, "field 'tflAttr'", TagFlowLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GuiGeDialogAdapter.MyViewHolder target = this.target;
    // The target is set to null on the first call, so a second unbind throws instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAttr = null;
    target.tflAttr = null;
  }
}
