/*
 * Wires the personal-settings screen's views to fields of a PersonalActivity and routes clicks on
 * eleven of them to the activity's single onClick method. The constructor looks up each view by
 * resource id under a source view and stores typed references on the activity. It also keeps every
 * clickable view in its own field, so that unbind can later remove the listener. unbind may run
 * only once: it drops the activity reference, nulls each bound activity field and detaches all
 * eleven listeners.
 */
package com.dorronor.shequ.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorronor.waimai.mine.widget.CircleImage;
import com.shahuniao.waimai.R;

public class PersonalActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind sets it to null, and that is how a repeat unbind is detected.
   */
  private PersonalActivity target;

  /**
   * Each of these View fields holds a clickable view so that unbind can detach its listener even
   * after the activity's own field for it has been nulled.
   */
  private View ivBackView;

  private View tvExitLoginView;

  private View rlHeaderView;

  private View rlNicknameView;

  private View rlSexView;

  private View rlPhoneView;

  private View rlBindWechatView;

  private View rlPasswordView;

  private View rlDiancantipView;

  /**
   * rlVersionView and rlRemoveView have no matching activity field, so these two fields are the
   * only references the binding keeps to those views.
   */
  private View rlVersionView;

  private View rlRemoveView;

  /**
   * Uses the activity window's decor view as the root, so every id is searched across the whole
   * window content.
   */
  @UiThread
  public PersonalActivity_ViewBinding(PersonalActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalActivity_ViewBinding(final PersonalActivity target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // Reused for every clickable view: it is found once untyped, cast for the activity field,
    // saved for unbind, then given a listener.
    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // Every listener forwards to the same target.onClick, which must tell the views apart by v's
    // id; the debouncing base class ignores further clicks until the main thread has processed the
    // first.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Display-only views: they are bound with a type check but get no listener.
    target.headIv = Utils.findRequiredViewAsType(source, R.id.head_iv, "field 'headIv'", CircleImage.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
    target.sexTv = Utils.findRequiredViewAsType(source, R.id.sex_tv, "field 'sexTv'", TextView.class);
    target.mobileTv = Utils.findRequiredViewAsType(source, R.id.mobile_tv, "field 'mobileTv'", TextView.class);
    target.statusTv = Utils.findRequiredViewAsType(source, R.id.status_tv, "field 'statusTv'", TextView.class);
    target.changeTv = Utils.findRequiredViewAsType(source, R.id.change_tv, "field 'changeTv'", TextView.class);
    target.versionNameTv = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'versionNameTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_exit_login, "field 'tvExitLogin' and method 'onClick'");
    target.tvExitLogin = Utils.castView(view, R.id.tv_exit_login, "field 'tvExitLogin'", TextView.class);
    tvExitLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_header, "field 'rlHeader' and method 'onClick'");
    target.rlHeader = Utils.castView(view, R.id.rl_header, "field 'rlHeader'", RelativeLayout.class);
    rlHeaderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_nickname, "field 'rlNickname' and method 'onClick'");
    target.rlNickname = Utils.castView(view, R.id.rl_nickname, "field 'rlNickname'", RelativeLayout.class);
    rlNicknameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_sex, "field 'rlSex' and method 'onClick'");
    target.rlSex = Utils.castView(view, R.id.rl_sex, "field 'rlSex'", RelativeLayout.class);
    rlSexView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_phone, "field 'rlPhone' and method 'onClick'");
    target.rlPhone = Utils.castView(view, R.id.rl_phone, "field 'rlPhone'", RelativeLayout.class);
    rlPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_bind_wecat, "field 'rlBindWechat' and method 'onClick'");
    target.rlBindWechat = Utils.castView(view, R.id.rl_bind_wecat, "field 'rlBindWechat'", RelativeLayout.class);
    rlBindWechatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_password, "field 'rlPassword' and method 'onClick'");
    target.rlPassword = Utils.castView(view, R.id.rl_password, "field 'rlPassword'", RelativeLayout.class);
    rlPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_diancantip, "field 'rlDiancantip' and method 'onClick'");
    target.rlDiancantip = Utils.castView(view, R.id.rl_diancantip, "field 'rlDiancantip'", RelativeLayout.class);
    rlDiancantipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Click-only binding: the view is neither cast nor stored on the activity, so only
    // rlVersionView refers to it.
    view = Utils.findRequiredView(source, R.id.rl_version, "method 'onClick'");
    rlVersionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_remove, "method 'onClick'");
    rlRemoveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * CallSuper requires a subclass override to still call this cleanup.
   */
  @Override
  @CallSuper
  public void unbind() {
    PersonalActivity target = this.target;
    // Example: the first unbind sets this.target to null, so a second call throws here before it
    // touches any field that is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding is marked cleared before any field is nulled.
    this.target = null;

    // Nulling the activity's view fields lets the views be released while the activity object
    // lives on; code that reads these fields after unbind gets null.
    target.tvTitle = null;
    target.ivBack = null;
    target.headIv = null;
    target.nameTv = null;
    target.sexTv = null;
    target.mobileTv = null;
    target.statusTv = null;
    target.changeTv = null;
    target.versionNameTv = null;
    target.tvExitLogin = null;
    target.rlHeader = null;
    target.rlNickname = null;
    target.rlSex = null;
    target.rlPhone = null;
    target.rlBindWechat = null;
    target.rlPassword = null;
    target.rlDiancantip = null;

    // Each anonymous listener captures target, so a view that outlived the binding would otherwise
    // keep the activity reachable; the listener is removed first, then the view reference is
    // dropped.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvExitLoginView.setOnClickListener(null);
    tvExitLoginView = null;
    rlHeaderView.setOnClickListener(null);
    rlHeaderView = null;
    rlNicknameView.setOnClickListener(null);
    rlNicknameView = null;
    rlSexView.setOnClickListener(null);
    rlSexView = null;
    rlPhoneView.setOnClickListener(null);
    rlPhoneView = null;
    rlBindWechatView.setOnClickListener(null);
    rlBindWechatView = null;
    rlPasswordView.setOnClickListener(null);
    rlPasswordView = null;
    rlDiancantipView.setOnClickListener(null);
    rlDiancantipView = null;
    rlVersionView.setOnClickListener(null);
    rlVersionView = null;
    rlRemoveView.setOnClickListener(null);
    rlRemoveView = null;
  }
}
