/*
 * Looks up the payment screen's views for ToPayActivity: the title, toolbar, order id, amount,
 * three payment-method rows with their icons, and the submit view. It stores each in the matching
 * field. unbind clears every one of these fields once and throws if called again.
 */
package com.dorronor.waimai.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.shahuniao.waimai.R;

public class ToPayActivity_ViewBinding implements Unbinder {
  private ToPayActivity target;

  @UiThread
  public ToPayActivity_ViewBinding(ToPayActivity target) {
    // Searches the whole window's decor view when no source is given.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ToPayActivity_ViewBinding(ToPayActivity target, View source) {
    // Kept so unbind knows which activity's fields to clear.
    this.target = target;

    // Each lookup throws if its id is missing or its view is not the stated type, naming the field
    // in the message.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mTvOrderId = Utils.findRequiredViewAsType(source, R.id.OrderId, "field 'mTvOrderId'", TextView.class);
    target.mTvPayMoney = Utils.findRequiredViewAsType(source, R.id.PayMoney, "field 'mTvPayMoney'", TextView.class);
    // Several ids differ from their field names, so renaming an id or field means updating both
    // sides here.
    target.mLayalipay = Utils.findRequiredViewAsType(source, R.id.layzhifubao, "field 'mLayalipay'", LinearLayout.class);
    target.mIvalipay = Utils.findRequiredViewAsType(source, R.id.mIvAlipay, "field 'mIvalipay'", ImageView.class);
    target.mLaywechat = Utils.findRequiredViewAsType(source, R.id.wechat_ll, "field 'mLaywechat'", LinearLayout.class);
    target.mIvwechat = Utils.findRequiredViewAsType(source, R.id.mIvwechat, "field 'mIvwechat'", ImageView.class);
    target.mlaybalance = Utils.findRequiredViewAsType(source, R.id.layyue, "field 'mlaybalance'", LinearLayout.class);
    target.mIvbalance = Utils.findRequiredViewAsType(source, R.id.mIvyue, "field 'mIvbalance'", ImageView.class);
    // The submit view only needs to be a TextView, so any subclass in the layout satisfies the
    // cast.
    target.mTvSubmit = Utils.findRequiredViewAsType(source, R.id.submit_bt, "field 'mTvSubmit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ToPayActivity target = this.target;
    // A repeated call finds target already null and fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops this binding's references to the views once unbound.
    target.tvTitle = null;
    target.toolbar = null;
    target.mTvOrderId = null;
    target.mTvPayMoney = null;
    target.mLayalipay = null;
    target.mIvalipay = null;
    target.mLaywechat = null;
    target.mIvwechat = null;
    target.mlaybalance = null;
    target.mIvbalance = null;
    target.mTvSubmit = null;
  }
}
