/*
 * Binds WaiMai_HomeFragment's view fields to its layout and sends clicks on the address text and
 * the back-to-top image to the fragment's click method. Both clickable views are also kept in
 * fields of this object, so unbind can still remove their listeners after it has nulled the
 * fragment's references. The other three fields are plain lookups by id, and unbind may run only
 * once.
 */
package com.dorronor.waimai.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.classic.common.MultipleStatusView;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.dorronor.common.widget.AutoScrollTextView;
import com.shahuniao.waimai.R;

public class WaiMai_HomeFragment_ViewBinding implements Unbinder {
  private WaiMai_HomeFragment target;

  /**
   * Held so unbind can detach the click listener.
   */
  private View addressView;

  private View backTopView;

  @UiThread
  public WaiMai_HomeFragment_ViewBinding(final WaiMai_HomeFragment target, View source) {
    this.target = target;

    View view;
    // Looked up first as a plain View, so one lookup serves both the field and the listener;
    // castView then checks that it is an AutoScrollTextView.
    view = Utils.findRequiredView(source, R.id.address, "field 'tvAddress' and method 'click'");
    target.tvAddress = Utils.castView(view, R.id.address, "field 'tvAddress'", AutoScrollTextView.class);
    addressView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so click is not fired twice for a double
    // tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Both listeners call the same click method with the tapped view, so click gets the view
        // and can tell the address from the back-top image by its id.
        target.click(v);
      }
    });
    target.homeToolbar = Utils.findRequiredViewAsType(source, R.id.home_toolbar, "field 'homeToolbar'", Toolbar.class);
    target.shopList = Utils.findRequiredViewAsType(source, R.id.shop_list, "field 'shopList'", LRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.back_top_iv, "field 'backTopIv' and method 'click'");
    target.backTopIv = Utils.castView(view, R.id.back_top_iv, "field 'backTopIv'", ImageView.class);
    backTopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    target.statusview = Utils.findRequiredViewAsType(source, R.id.home_statusview, "field 'statusview'", MultipleStatusView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WaiMai_HomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAddress = null;
    target.homeToolbar = null;
    target.shopList = null;
    target.backTopIv = null;
    target.statusview = null;

    // Removing the listeners drops their hold on the fragment, which each anonymous listener keeps
    // as target.
    addressView.setOnClickListener(null);
    addressView = null;
    backTopView.setOnClickListener(null);
    backTopView = null;
  }
}
