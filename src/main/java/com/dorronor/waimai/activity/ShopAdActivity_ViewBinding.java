/*
 * Binds ShopAdActivity's views by resource id into the activity's fields and routes clicks on
 * seven of them to onViewClicked through DebouncingOnClickListener. Construction looks every view
 * up at once and throws on the first missing or mistyped id. The clickable views are also held in
 * private fields so unbind, after nulling the activity's fields, can still detach their listeners.
 * unbind may run only once.
 */
package com.dorronor.waimai.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.classic.common.MultipleStatusView;
import com.flipboard.bottomsheet.BottomSheetLayout;
import com.shahuniao.waimai.R;

public class ShopAdActivity_ViewBinding implements Unbinder {
  private ShopAdActivity target;

  /**
   * Private copies of the seven clickable views. unbind needs them after the activity's fields
   * have been cleared.
   */
  private View tvTips;

  private View tvSubmit;

  private View tvSelected;

  private View llBottom;

  private View tvBottomTip;

  private View tvZiti;

  private View rlShopCart;

  @UiThread
  public ShopAdActivity_ViewBinding(ShopAdActivity target) {
    // Uses the decor view as the search root, so the activity's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShopAdActivity_ViewBinding(final ShopAdActivity target, View source) {
    this.target = target;

    View view;
    target.backIv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'backIv'", ImageView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    // Here content_view must be a RecyclerView or a subclass of it; any other view with that id
    // fails the cast.
    target.contentView = Utils.findRequiredViewAsType(source, R.id.content_view, "field 'contentView'", RecyclerView.class);
    target.statusview = Utils.findRequiredViewAsType(source, R.id.statusview, "field 'statusview'", MultipleStatusView.class);
    target.minatoSheetLayout = Utils.findRequiredViewAsType(source, R.id.minatoSheetLayout, "field 'minatoSheetLayout'", BottomSheetLayout.class);
    target.bottomShopCartSheetLayout = Utils.findRequiredViewAsType(source, R.id.bottomShopCartSheetLayout, "field 'bottomShopCartSheetLayout'", BottomSheetLayout.class);
    // iv_coucou is bound as an ImageView field only and gets no click listener from this binding.
    target.ivCoucou = Utils.findRequiredViewAsType(source, R.id.iv_coucou, "field 'ivCoucou'", ImageView.class);
    target.tvCost = Utils.findRequiredViewAsType(source, R.id.tvCost, "field 'tvCost'", TextView.class);
    target.tvOldCost = Utils.findRequiredViewAsType(source, R.id.tv_old_cost, "field 'tvOldCost'", TextView.class);
    // The untyped view is kept separately so it can receive the listener and be stored for unbind.
    view = Utils.findRequiredView(source, R.id.tvTips, "field 'tvTips' and method 'onViewClicked'");
    target.tvTips = Utils.castView(view, R.id.tvTips, "field 'tvTips'", TextView.class);
    tvTips = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the clicked view itself, and onViewClicked has only it to tell the seven sources
        // apart.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvSubmit, "field 'tvSubmit' and method 'onViewClicked'");
    target.tvSubmit = Utils.castView(view, R.id.tvSubmit, "field 'tvSubmit'", TextView.class);
    tvSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_selected, "field 'tvSelected' and method 'onViewClicked'");
    target.tvSelected = Utils.castView(view, R.id.tv_selected, "field 'tvSelected'", TextView.class);
    tvSelected = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_bottom, "field 'llBottom' and method 'onViewClicked'");
    target.llBottom = Utils.castView(view, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    llBottom = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_bottom_tip, "field 'tvBottomTip' and method 'onViewClicked'");
    target.tvBottomTip = Utils.castView(view, R.id.tv_bottom_tip, "field 'tvBottomTip'", TextView.class);
    tvBottomTip = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ziti, "field 'tvZiti' and method 'onViewClicked'");
    target.tvZiti = Utils.castView(view, R.id.tv_ziti, "field 'tvZiti'", TextView.class);
    tvZiti = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.imgCart = Utils.findRequiredViewAsType(source, R.id.imgCart, "field 'imgCart'", ImageView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tvCount, "field 'tvCount'", TextView.class);
    // The cart container is a click target here, so it is stored in rlShopCart for unbind as well
    // as cast into the activity field.
    view = Utils.findRequiredView(source, R.id.rl_shopCart, "field 'rlShopCart' and method 'onViewClicked'");
    target.rlShopCart = Utils.castView(view, R.id.rl_shopCart, "field 'rlShopCart'", RelativeLayout.class);
    rlShopCart = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlRoot = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'rlRoot'", RelativeLayout.class);
    target.bottomFormatSheetLayout = Utils.findRequiredViewAsType(source, R.id.bottomFormatSheetLayout, "field 'bottomFormatSheetLayout'", BottomSheetLayout.class);
  }

  /**
   * Clears target first, so a repeated call sees null and throws. The fields of the activity are
   * null from then on.
   */
  @Override
  @CallSuper
  public void unbind() {
    ShopAdActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backIv = null;
    target.titleTv = null;
    target.contentView = null;
    target.statusview = null;
    target.minatoSheetLayout = null;
    target.bottomShopCartSheetLayout = null;
    target.ivCoucou = null;
    target.tvCost = null;
    target.tvOldCost = null;
    target.tvTips = null;
    target.tvSubmit = null;
    target.tvSelected = null;
    target.llBottom = null;
    target.tvBottomTip = null;
    target.tvZiti = null;
    target.imgCart = null;
    target.tvCount = null;
    target.rlShopCart = null;
    target.rlRoot = null;
    target.bottomFormatSheetLayout = null;

    // Removing each listener drops the view's reference to the activity captured by the anonymous
    // class. The private copies are used because the activity's fields were nulled above.
    tvTips.setOnClickListener(null);
    tvTips = null;
    tvSubmit.setOnClickListener(null);
    tvSubmit = null;
    tvSelected.setOnClickListener(null);
    tvSelected = null;
    llBottom.setOnClickListener(null);
    llBottom = null;
    tvBottomTip.setOnClickListener(null);
    tvBottomTip = null;
    tvZiti.setOnClickListener(null);
    tvZiti = null;
    rlShopCart.setOnClickListener(null);
    rlShopCart = null;
  }
}
