/*
 * Binds the address screen's views into a ConsigneeAddressActivity with Butter Knife helpers and
 * releases them in unbind(). The back icon and the add-address text both get debounced listeners
 * that call the activity's single onClick(View). unbind() may run only once, and afterwards the
 * view fields are null and both listeners are removed.
 */
package com.dorronor.waimai.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.classic.common.MultipleStatusView;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.shahuniao.waimai.R;

public class ConsigneeAddressActivity_ViewBinding implements Unbinder {
  private ConsigneeAddressActivity target;

  private View viewIvBack;

  private View viewTvAddAdress;

  @UiThread
  public ConsigneeAddressActivity_ViewBinding(ConsigneeAddressActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConsigneeAddressActivity_ViewBinding(final ConsigneeAddressActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // Looked up as a plain View first because the same instance is both cast into the field and
    // given a listener.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.adressRecycleView = Utils.findRequiredViewAsType(source, R.id.content_view, "field 'adressRecycleView'", LRecyclerView.class);
    target.statusview = Utils.findRequiredViewAsType(source, R.id.multiplestatusview, "field 'statusview'", MultipleStatusView.class);
    // This view gets a listener but no activity field, so the activity's onClick must tell it
    // apart from the back icon by the clicked view's id.
    view = Utils.findRequiredView(source, R.id.tv_add_adress, "method 'onClick'");
    viewTvAddAdress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ConsigneeAddressActivity target = this.target;
    // A second call lands here because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.ivBack = null;
    target.adressRecycleView = null;
    target.statusview = null;

    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewTvAddAdress.setOnClickListener(null);
    viewTvAddAdress = null;
  }
}
