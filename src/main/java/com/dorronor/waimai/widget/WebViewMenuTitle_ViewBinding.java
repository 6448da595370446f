/*
 * Binds the title bar's views by id onto WebViewMenuTitle's fields when it is constructed, and
 * unbind clears them. Every lookup is required, so a missing id or a wrong view type throws during
 * construction. The ll_back view is kept in its own field so unbind can remove its click listener.
 */
package com.dorronor.waimai.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorronor.common.widget.GridRecyclerView;
import com.shahuniao.waimai.R;

/** Binds WebViewMenuTitle's views in its inflated content and routes taps on ll_back to onClick(). */
public class WebViewMenuTitle_ViewBinding implements Unbinder {
  private WebViewMenuTitle target;
  private View llBackView;

  @UiThread
  public WebViewMenuTitle_ViewBinding(final WebViewMenuTitle target, View source) {
    this.target = target;
    View view;
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.ivIcon, "field 'ivIcon'", ImageView.class);
    target.tvLeftTitle = Utils.findRequiredViewAsType(source, R.id.tv_leftTitle, "field 'tvLeftTitle'", TextView.class);
    target.ivClose = Utils.findRequiredViewAsType(source, R.id.ivClose, "field 'ivClose'", ImageView.class);
    target.llTitle = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'llTitle'", LinearLayout.class);
    // Looks the view up as a plain View first, so the same reference serves both the cast field
    // and the listener.
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'onClick'");
    target.llBack = Utils.castView(view, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    llBackView = view;
    // DebouncingOnClickListener drops taps that come too close together, so a quick double tap
    // reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rvMenu = Utils.findRequiredViewAsType(source, R.id.rv_menu, "field 'rvMenu'", GridRecyclerView.class);
    target.llContentMenu = Utils.findRequiredViewAsType(source, R.id.ll_content_menu, "field 'llContentMenu'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebViewMenuTitle target = this.target;
    // A second unbind throws; nulling target first marks this binding as spent.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.ivIcon = null;
    target.tvLeftTitle = null;
    target.ivClose = null;
    target.llTitle = null;
    target.llBack = null;
    target.rvMenu = null;
    target.llContentMenu = null;
    // Removing the listener drops the anonymous listener's reference to target.
    llBackView.setOnClickListener(null);
    llBackView = null;
  }
}
