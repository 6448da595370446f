/*
 * Connects the login screen's views to the activity with ButterKnife. The constructor looks up the
 * title, the two input fields and six clickable views under a root view and stores each in the
 * activity's fields. Every clickable view sends its clicks to the activity's single onClick, which
 * must tell them apart by the view it receives. unbind nulls the activity's fields, then detaches
 * and drops the six listeners. It is valid only once for each binding.
 */
package com.dorronor.shequ.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorronor.common.widget.ClearEditText;
import com.shahuniao.waimai.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  /**
   * Each clickable view is kept in its own field so unbind can remove its listener after the
   * activity's field for that view is set to null.
   */
  private View ivBackView;

  private View accountTvView;

  private View loginTvView;

  private View quickLoginTvView;

  private View forgetTvView;

  private View wechatLlView;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // The decor view is the root, so the ids may sit anywhere in the activity's content hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent or the view is not the stated class. A
    // layout change that drops or retypes any of these views therefore fails when the binding is
    // built.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // The debouncing listener ignores a click that comes while an earlier one is still pending, so
    // a double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The two ClearEditText fields get no listener here; they are only stored in the activity.
    target.mobileEt = Utils.findRequiredViewAsType(source, R.id.mobile_et, "field 'mobileEt'", ClearEditText.class);
    target.passwordEt = Utils.findRequiredViewAsType(source, R.id.password_et, "field 'passwordEt'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.account_tv, "field 'accountTv' and method 'onClick'");
    target.accountTv = Utils.castView(view, R.id.account_tv, "field 'accountTv'", TextView.class);
    accountTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_tv, "field 'loginTv' and method 'onClick'");
    target.loginTv = Utils.castView(view, R.id.login_tv, "field 'loginTv'", TextView.class);
    loginTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.quick_login_tv, "field 'quickLoginTv' and method 'onClick'");
    target.quickLoginTv = Utils.castView(view, R.id.quick_login_tv, "field 'quickLoginTv'", TextView.class);
    quickLoginTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.forget_tv, "field 'forgetTv' and method 'onClick'");
    target.forgetTv = Utils.castView(view, R.id.forget_tv, "field 'forgetTv'", TextView.class);
    forgetTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.wechat_ll, "field 'wechatLl' and method 'onClick'");
    // Cast to LinearLayout, so the whole row under wechat_ll takes the click rather than a single
    // text view.
    target.wechatLl = Utils.castView(view, R.id.wechat_ll, "field 'wechatLl'", LinearLayout.class);
    wechatLlView = view;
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
    LoginActivity target = this.target;
    // Because target is nulled on the first call, a repeated unbind throws instead of clearing the
    // fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.ivBack = null;
    target.mobileEt = null;
    target.passwordEt = null;
    target.accountTv = null;
    target.loginTv = null;
    target.quickLoginTv = null;
    target.forgetTv = null;
    target.wechatLl = null;

    // Removing the listeners breaks the path from each view to the activity through its anonymous
    // handler.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    accountTvView.setOnClickListener(null);
    accountTvView = null;
    loginTvView.setOnClickListener(null);
    loginTvView = null;
    quickLoginTvView.setOnClickListener(null);
    quickLoginTvView = null;
    forgetTvView.setOnClickListener(null);
    forgetTvView = null;
    wechatLlView.setOnClickListener(null);
    wechatLlView = null;
  }
}
