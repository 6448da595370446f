/*
 * Wires ToPayNewActivity's fields to the views in its layout and routes taps on the back icon and
 * the four payment rows to onViewClicked. Each lookup is a required one, so a missing or wrongly
 * typed view fails at bind time with the field name in the message. The clickable views are kept
 * in fields so unbind can remove their listeners and clear every reference; unbind works once and
 * throws if called again.
 */
package com.dorronor.waimai.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.shahuniao.waimai.R;

/**
 * 新支付页面
 */
public class ToPayNewActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; set to null by unbind, which marks the binding as cleared.
   */
  private ToPayNewActivity target;

  /**
   * Binds against the window's decor view, so the layout must already be set when this runs.
   */
  @UiThread
  public ToPayNewActivity_ViewBinding(ToPayNewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ToPayNewActivity_ViewBinding(final ToPayNewActivity target, View source) {
    this.target = target;

    View view;
    // Each clickable view is looked up once, cast into its activity field and kept here; its
    // listener forwards to onViewClicked through ButterKnife's debouncing listener, which drops a
    // click that lands before the previous click's posted reset has run.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    this.backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views without click handlers are only looked up and cast; vBg and vBg2 stay plain Views, so
    // no cast is needed.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvMore = Utils.findRequiredViewAsType(source, R.id.tv_more, "field 'tvMore'", TextView.class);
    target.vBg = Utils.findRequiredView(source, R.id.v_bg, "field 'vBg'");
    target.tvPaymentAmount = Utils.findRequiredViewAsType(source, R.id.tv_payment_amount, "field 'tvPaymentAmount'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tag1 = Utils.findRequiredViewAsType(source, R.id.tag1, "field 'tag1'", TextView.class);
    target.tag2 = Utils.findRequiredViewAsType(source, R.id.tag2, "field 'tag2'", TextView.class);
    target.ivMoney = Utils.findRequiredViewAsType(source, R.id.iv_money, "field 'ivMoney'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.cl_money, "field 'clMoney' and method 'onViewClicked'");
    target.clMoney = Utils.castView(view, R.id.cl_money, "field 'clMoney'", ConstraintLayout.class);
    this.moneyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tag3 = Utils.findRequiredViewAsType(source, R.id.tag3, "field 'tag3'", TextView.class);
    target.ivAli = Utils.findRequiredViewAsType(source, R.id.iv_ali, "field 'ivAli'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.cl_ali, "field 'clAli' and method 'onViewClicked'");
    target.clAli = Utils.castView(view, R.id.cl_ali, "field 'clAli'", ConstraintLayout.class);
    this.aliView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tag4 = Utils.findRequiredViewAsType(source, R.id.tag4, "field 'tag4'", TextView.class);
    target.ivWechat = Utils.findRequiredViewAsType(source, R.id.iv_wechat, "field 'ivWechat'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.cl_wechat, "field 'clWechat' and method 'onViewClicked'");
    target.clWechat = Utils.castView(view, R.id.cl_wechat, "field 'clWechat'", ConstraintLayout.class);
    this.wechatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.vBg2 = Utils.findRequiredView(source, R.id.v_bg2, "field 'vBg2'");
    target.btConfirm = Utils.findRequiredViewAsType(source, R.id.bt_confirm, "field 'btConfirm'", Button.class);
    target.tvMoneyTip = Utils.findRequiredViewAsType(source, R.id.tv_money_tip, "field 'tvMoneyTip'", TextView.class);
    target.tvAliTip = Utils.findRequiredViewAsType(source, R.id.tv_ali_tip, "field 'tvAliTip'", TextView.class);
    target.tvWechatTip = Utils.findRequiredViewAsType(source, R.id.tv_wechat_tip, "field 'tvWechatTip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.clWechatFriend, "field 'clWechatFriend' and method 'onViewClicked'");
    target.clWechatFriend = Utils.castView(view, R.id.clWechatFriend, "field 'clWechatFriend'", ConstraintLayout.class);
    this.wechatFriendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivWechatFriend = Utils.findRequiredViewAsType(source, R.id.ivWechatFriend, "field 'ivWechatFriend'", ImageView.class);
  }

  /**
   * Clickable views held so unbind can still remove their listeners after the activity's fields
   * are cleared.
   */
  private View backView;
  private View moneyView;
  private View aliView;
  private View wechatView;
  private View wechatFriendView;

  @Override
  @CallSuper
  public void unbind() {
    ToPayNewActivity target = this.target;
    // A second unbind throws because target was set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's view references, which must not be used after this
    // point.
    target.ivBack = null;
    target.tvTitle = null;
    target.tvMore = null;
    target.vBg = null;
    target.tvPaymentAmount = null;
    target.tvTime = null;
    target.tag1 = null;
    target.tag2 = null;
    target.ivMoney = null;
    target.clMoney = null;
    target.tag3 = null;
    target.ivAli = null;
    target.clAli = null;
    target.tag4 = null;
    target.ivWechat = null;
    target.clWechat = null;
    target.vBg2 = null;
    target.btConfirm = null;
    target.tvMoneyTip = null;
    target.tvAliTip = null;
    target.tvWechatTip = null;
    target.clWechatFriend = null;
    target.ivWechatFriend = null;

    // Listeners are removed through the kept views, because the activity's own fields are already
    // null.
    backView.setOnClickListener(null);
    backView = null;
    moneyView.setOnClickListener(null);
    moneyView = null;
    aliView.setOnClickListener(null);
    aliView = null;
    wechatView.setOnClickListener(null);
    wechatView = null;
    wechatFriendView.setOnClickListener(null);
    wechatFriendView = null;
  }
}
