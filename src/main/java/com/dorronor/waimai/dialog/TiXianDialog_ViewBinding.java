/*
 * Connects a TiXianDialog's four view fields to views found under a source view. It routes taps on
 * both buttons to the same onViewClicked, passing the tapped view. The constructor does the
 * binding, and unbind undoes it once by clearing the fields and listeners; a second unbind throws.
 */
package com.dorronor.waimai.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.shahuniao.waimai.R;

/** Binds TiXianDialog's fields and routes taps on tv_negative and tv_positive to onViewClicked(). */
public class TiXianDialog_ViewBinding implements Unbinder {
  private TiXianDialog target;
  private View negativeView;
  private View positiveView;

  @UiThread
  public TiXianDialog_ViewBinding(TiXianDialog target) {
    // Without an explicit source view, views are looked up under the dialog window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TiXianDialog_ViewBinding(final TiXianDialog target, View source) {
    this.target = target;
    View view;
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_negative, "field 'tvNegative' and method 'onViewClicked'");
    target.tvNegative = Utils.castView(view, R.id.tv_negative, "field 'tvNegative'", TextView.class);
    negativeView = view;
    // DebouncingOnClickListener drops rapid repeat taps, so a quick double tap does not call
    // onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_positive, "field 'tvPositive' and method 'onViewClicked'");
    target.tvPositive = Utils.castView(view, R.id.tv_positive, "field 'tvPositive'", TextView.class);
    positiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etMoney = Utils.findRequiredViewAsType(source, R.id.et_money, "field 'etMoney'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TiXianDialog target = this.target;
    // target also records whether binding is still active: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.etCode = null;
    target.tvNegative = null;
    target.tvPositive = null;
    target.etMoney = null;
    // The saved view references let the listeners be removed after the target's fields have been
    // cleared.
    negativeView.setOnClickListener(null);
    negativeView = null;
    positiveView.setOnClickListener(null);
    positiveView = null;
  }
}
