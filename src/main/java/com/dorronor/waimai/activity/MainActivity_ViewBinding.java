/*
 * Binds the main screen's bottom bar and placeholder frame from a view tree into the activity's
 * fields, and clears them again on unbind. Construct it only after the content view is set, and
 * call unbind once, because a second call throws.
 */
package com.dorronor.waimai.activity;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorronor.waimai.home.widget.AppBottomBar;
import com.shahuniao.waimai.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Searches from the window's decor view, so the layout must already be inflated or the
    // required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.mBottomBar = Utils.findRequiredViewAsType(source, R.id.appbar_bottom, "field 'mBottomBar'", AppBottomBar.class);
    target.flPlaceholder = Utils.findRequiredViewAsType(source, R.id.fl_placeholder, "field 'flPlaceholder'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBottomBar = null;
    target.flPlaceholder = null;
  }
}
