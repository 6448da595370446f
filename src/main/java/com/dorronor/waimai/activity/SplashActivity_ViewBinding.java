/*
 * Looks up the banner, the countdown label and two frames for SplashActivity. It also wires the
 * label's click to onViewClicked through a debouncing listener. The clicked view is kept so unbind
 * can remove that listener along with clearing the fields.
 */
package com.dorronor.waimai.activity;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.coorchice.library.SuperTextView;
import com.shahuniao.waimai.R;

public class SplashActivity_ViewBinding implements Unbinder {
  private SplashActivity target;

  /**
   * Held only so unbind can detach the click listener later.
   */
  private View countTvView;

  @UiThread
  public SplashActivity_ViewBinding(SplashActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SplashActivity_ViewBinding(final SplashActivity target, View source) {
    this.target = target;

    View view;
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", ConvenientBanner.class);
    // One lookup serves both the field and the click method, so the message names both.
    view = Utils.findRequiredView(source, R.id.count_tv, "field 'countTv' and method 'onViewClicked'");
    // Casting separately gives an error naming the field if the view is not a SuperTextView.
    target.countTv = Utils.castView(view, R.id.count_tv, "field 'countTv'", SuperTextView.class);
    countTvView = view;
    // The debouncing listener ignores rapid repeat taps, so a double tap does not call
    // onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked();
      }
    });
    target.ffRoot = Utils.findRequiredViewAsType(source, R.id.ff_root, "field 'ffRoot'", FrameLayout.class);
    target.ffAd = Utils.findRequiredViewAsType(source, R.id.ff_ad, "field 'ffAd'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SplashActivity target = this.target;
    // Rejects a second unbind, since target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.banner = null;
    target.countTv = null;
    target.ffRoot = null;
    target.ffAd = null;

    // Detaching the listener stops a later tap from calling into the cleared activity.
    countTvView.setOnClickListener(null);
    countTvView = null;
  }
}
