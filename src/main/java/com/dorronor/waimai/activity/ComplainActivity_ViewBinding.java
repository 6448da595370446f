/*
 * Looks up six views of a ComplainActivity by id, stores them in its fields with no click
 * handling, and clears those fields again in unbind. The one-argument constructor searches the
 * activity's decor view, so the layout must be set before binding.
 */
package com.dorronor.waimai.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.shahuniao.waimai.R;

public class ComplainActivity_ViewBinding implements Unbinder {
  private ComplainActivity target;

  @UiThread
  public ComplainActivity_ViewBinding(ComplainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ComplainActivity_ViewBinding(ComplainActivity target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // Typed as the androidx Toolbar, so a layout that uses another toolbar class fails the type
    // check here.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mTvPhone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'mTvPhone'", TextView.class);
    target.mEdContent = Utils.findRequiredViewAsType(source, R.id.content, "field 'mEdContent'", EditText.class);
    // The field name and the id differ (mPhoneView, rv_photo); the id alone decides which view is
    // bound.
    target.mPhoneView = Utils.findRequiredViewAsType(source, R.id.rv_photo, "field 'mPhoneView'", RecyclerView.class);
    target.mTvSubmit = Utils.findRequiredViewAsType(source, R.id.submit_bt, "field 'mTvSubmit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ComplainActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.toolbar = null;
    target.mTvPhone = null;
    target.mEdContent = null;
    target.mPhoneView = null;
    target.mTvSubmit = null;
  }
}
