/*
 * Connects ProofingDialog's annotated fields and close handler to views under a given root. The
 * constructor finds each view by id and fails with a message naming the field if the view is
 * missing or has the wrong type. It keeps the close icon so its listener can be removed later.
 * unbind clears the fields and that listener, and it may run only once.
 */
package com.dorronor.waimai.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.shahuniao.waimai.R;

public class ProofingDialog_ViewBinding implements Unbinder {
  private ProofingDialog target;

  private View closeView;

  @UiThread
  public ProofingDialog_ViewBinding(ProofingDialog target) {
    // When only the dialog is given, the lookup root is its window's decor view, so the content
    // view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProofingDialog_ViewBinding(final ProofingDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onClick'");
    target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    closeView = view;
    // The debouncing listener ignores taps that arrive before the previous one has been handled,
    // so a quick double tap dismisses only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.ivStylePicture = Utils.findRequiredViewAsType(source, R.id.iv_pic_style, "field 'ivStylePicture'", ImageView.class);
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tvMessage'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProofingDialog target = this.target;
    // A second unbind throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivClose = null;
    target.ivStylePicture = null;
    target.tvMessage = null;

    closeView.setOnClickListener(null);
    closeView = null;
  }
}
