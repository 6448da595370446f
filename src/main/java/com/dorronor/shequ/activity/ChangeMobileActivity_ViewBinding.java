/*
 * Looks up the views of a ChangeMobileActivity layout, stores them in the activity's fields, and
 * sends clicks on the verify, commit and back views to the activity's onClick. unbind then
 * reverses all of this. The two-argument constructor does the lookups against a given root, and
 * the one-argument form passes the window's decor view. The three view fields exist so that unbind
 * can detach the listeners it set. unbind works once per binding; a second call throws.
 */
package com.dorronor.shequ.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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

public class ChangeMobileActivity_ViewBinding implements Unbinder {
  private ChangeMobileActivity target;

  /**
   * Kept only so unbind can remove the click listener set on the verify view; the same applies to
   * the commit and back views below.
   */
  private View viewVerifyBtn;

  private View viewCommitBtn;

  private View viewIvBack;

  @UiThread
  public ChangeMobileActivity_ViewBinding(ChangeMobileActivity target) {
    // Searches the whole window hierarchy, so the activity's content view must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangeMobileActivity_ViewBinding(final ChangeMobileActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has the wrong type; the
    // quoted text names the field in that error message.
    target.mMobileEt = Utils.findRequiredViewAsType(source, R.id.mobile_et, "field 'mMobileEt'", ClearEditText.class);
    target.mNewMobileEt = Utils.findRequiredViewAsType(source, R.id.new_mobile_et, "field 'mNewMobileEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.verify_btn, "field 'mVerifyBtn' and method 'onClick'");
    target.mVerifyBtn = Utils.castView(view, R.id.verify_btn, "field 'mVerifyBtn'", TextView.class);
    viewVerifyBtn = view;
    // The debouncing listener ignores further clicks until it re-enables itself on a later
    // main-thread pass, so a quick double tap calls onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All three clickable views call the same onClick, which has to tell them apart by the id
        // of v.
        target.onClick(v);
      }
    });
    target.mConfirmPasswordEt = Utils.findRequiredViewAsType(source, R.id.confirm_password_et, "field 'mConfirmPasswordEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.commit_btn, "field 'mCommitBtn' and method 'onClick'");
    target.mCommitBtn = Utils.castView(view, R.id.commit_btn, "field 'mCommitBtn'", Button.class);
    viewCommitBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mtvPhone = Utils.findRequiredViewAsType(source, R.id.mtvPhone, "field 'mtvPhone'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.top = Utils.findRequiredViewAsType(source, R.id.top, "field 'top'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangeMobileActivity target = this.target;
    // The first unbind nulls target, so a second call fails here instead of clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMobileEt = null;
    target.mNewMobileEt = null;
    target.mVerifyBtn = null;
    target.mConfirmPasswordEt = null;
    target.mCommitBtn = null;
    target.mtvPhone = null;
    target.tvTitle = null;
    target.ivBack = null;
    target.top = null;

    // Removing the listeners drops the references that the anonymous listener classes hold to the
    // activity.
    viewVerifyBtn.setOnClickListener(null);
    viewVerifyBtn = null;
    viewCommitBtn.setOnClickListener(null);
    viewCommitBtn = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
  }
}
