/*
 * Binds a shop-details fragment's text, image, list and status views from its inflated layout into
 * its fields, and routes taps on the phone and address rows to the fragment's onViewClicked. The
 * constructor must run with the fragment's root view before any of those fields are read. unbind
 * nulls every field and detaches both click listeners. It keeps its own references to the two rows
 * so it can still reach them after the fragment's fields are cleared.
 */
package com.dorronor.waimai.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.classic.common.MultipleStatusView;
import com.shahuniao.waimai.R;

public class ShopDetailsFragment_ViewBinding implements Unbinder {
  /**
   * Becomes null on unbind, which also marks the binding as spent.
   */
  private ShopDetailsFragment target;

  /**
   * Held only so unbind can detach the click listener.
   */
  private View llShopPhoneView;

  private View llShopAddressView;

  @UiThread
  public ShopDetailsFragment_ViewBinding(final ShopDetailsFragment target, View source) {
    this.target = target;

    target.tvShopPhone = Utils.findRequiredViewAsType(source, R.id.tv_shop_phone, "field 'tvShopPhone'", TextView.class);
    View view;
    // The row is fetched as a plain View so the same reference can carry the listener and be kept
    // here. castView then checks that it is a LinearLayout and throws if it is not.
    view = Utils.findRequiredView(source, R.id.ll_shop_phone, "field 'llShopPhone' and method 'onViewClicked'");
    target.llShopPhone = Utils.castView(view, R.id.ll_shop_phone, "field 'llShopPhone'", LinearLayout.class);
    llShopPhoneView = view;
    // DebouncingOnClickListener drops rapid repeat taps, so onViewClicked runs once per burst; both
    // rows share it and must tell them apart by the clicked view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvShopAddress = Utils.findRequiredViewAsType(source, R.id.tv_shop_address, "field 'tvShopAddress'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_shop_address, "field 'llShopAddress' and method 'onViewClicked'");
    target.llShopAddress = Utils.castView(view, R.id.ll_shop_address, "field 'llShopAddress'", LinearLayout.class);
    llShopAddressView = view;
    // Same wiring as the phone row; the shared handler separates the two rows by the clicked
    // view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvYyPeitime = Utils.findRequiredViewAsType(source, R.id.tv_yy_peitime, "field 'tvYyPeitime'", TextView.class);
    target.allYouhui = Utils.findRequiredViewAsType(source, R.id.all_youhui, "field 'allYouhui'", LinearLayout.class);
    target.rvQualification = Utils.findRequiredViewAsType(source, R.id.rv_qualification, "field 'rvQualification'", RecyclerView.class);
    target.rvRealScene = Utils.findRequiredViewAsType(source, R.id.rv_real_scene, "field 'rvRealScene'", RecyclerView.class);
    target.tvPeiType = Utils.findRequiredViewAsType(source, R.id.tv_pei_type, "field 'tvPeiType'", TextView.class);
    target.statusview = Utils.findRequiredViewAsType(source, R.id.statusview, "field 'statusview'", MultipleStatusView.class);
    target.ivPlaceLogo = Utils.findRequiredViewAsType(source, R.id.iv_place_logo, "field 'ivPlaceLogo'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopDetailsFragment target = this.target;
    // A second unbind throws here instead of failing on the null row views below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvShopPhone = null;
    target.llShopPhone = null;
    target.tvShopAddress = null;
    target.llShopAddress = null;
    target.tvYyPeitime = null;
    target.allYouhui = null;
    target.rvQualification = null;
    target.rvRealScene = null;
    target.tvPeiType = null;
    target.statusview = null;
    target.ivPlaceLogo = null;

    // Removing the listeners drops the anonymous classes' captured references to the fragment, so
    // the row views no longer hold it.
    llShopPhoneView.setOnClickListener(null);
    llShopPhoneView = null;
    llShopAddressView.setOnClickListener(null);
    llShopAddressView = null;
  }
}
