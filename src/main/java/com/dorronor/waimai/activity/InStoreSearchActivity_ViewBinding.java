/*
 * Connects an InStoreSearchActivity to its layout through Butter Knife. The constructor finds each
 * required view by id, stores twenty of them in the activity's fields and attaches debounced click
 * listeners to nine, all of which forward to the single method onViewClicked(View). The
 * listener-bearing views are also kept in this object's private fields so unbind() can detach the
 * listeners later. unbind() clears the activity's fields and then the listeners, and it can run
 * only once. A missing id or wrong view type makes construction throw at that lookup, and fields
 * bound before it stay set.
 */
package com.dorronor.waimai.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.classic.common.MultipleStatusView;
import com.flipboard.bottomsheet.BottomSheetLayout;
import com.dorronor.common.widget.ClearEditText;
import com.shahuniao.waimai.R;

public class InStoreSearchActivity_ViewBinding implements Unbinder {
  private InStoreSearchActivity target;

  /**
   * Each of these nine fields mirrors one view that is given a click listener below, and unbind()
   * relies on all of them being non-null.
   */
  private View viewLlSearch;

  private View viewTvTips;

  private View viewTvSubmit;

  private View viewLlBottom;

  private View viewRlShopCart;

  private View viewTvBottomTip;

  private View viewTvSelected;

  private View viewTvZiti;

  private View viewIvCoucou;

  @UiThread
  public InStoreSearchActivity_ViewBinding(InStoreSearchActivity target) {
    // The decor view covers the whole window, so every id below is searched across the activity's
    // full view tree, and setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InStoreSearchActivity_ViewBinding(final InStoreSearchActivity target, View source) {
    this.target = target;

    // Reused for every view that needs both a field and a listener, so it only holds the view
    // currently being wired.
    View view;
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", ClearEditText.class);
    // Butter Knife puts the description string into its error message if the id is missing, so the
    // string names both the field and the method.
    view = Utils.findRequiredView(source, R.id.ll_search, "field 'llSearch' and method 'onViewClicked'");
    target.llSearch = Utils.castView(view, R.id.ll_search, "field 'llSearch'", LinearLayout.class);
    viewLlSearch = view;
    // Every listener here calls the same onViewClicked, so that method has to branch on v's id. A
    // new clickable view means handling its id there too.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // The field name differs from the id: the RecyclerView is looked up under content_view.
    target.rvSearch = Utils.findRequiredViewAsType(source, R.id.content_view, "field 'rvSearch'", RecyclerView.class);
    target.tvCost = Utils.findRequiredViewAsType(source, R.id.tvCost, "field 'tvCost'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvTips, "field 'tvTips' and method 'onViewClicked'");
    target.tvTips = Utils.castView(view, R.id.tvTips, "field 'tvTips'", TextView.class);
    viewTvTips = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvSubmit, "field 'tvSubmit' and method 'onViewClicked'");
    target.tvSubmit = Utils.castView(view, R.id.tvSubmit, "field 'tvSubmit'", TextView.class);
    viewTvSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_bottom, "field 'llBottom' and method 'onViewClicked'");
    target.llBottom = Utils.castView(view, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    viewLlBottom = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.imgCart = Utils.findRequiredViewAsType(source, R.id.imgCart, "field 'imgCart'", ImageView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tvCount, "field 'tvCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_shopCart, "field 'rlShopCart' and method 'onViewClicked'");
    target.rlShopCart = Utils.castView(view, R.id.rl_shopCart, "field 'rlShopCart'", RelativeLayout.class);
    viewRlShopCart = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rlRoot = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'rlRoot'", RelativeLayout.class);
    // Three BottomSheetLayout containers are bound from distinct ids. The types match, so swapping
    // two ids would put a sheet in the wrong field without raising any error.
    target.minatoSheetLayout = Utils.findRequiredViewAsType(source, R.id.minatoSheetLayout, "field 'minatoSheetLayout'", BottomSheetLayout.class);
    target.shopCartLayout = Utils.findRequiredViewAsType(source, R.id.bottomShopCartSheetLayout, "field 'shopCartLayout'", BottomSheetLayout.class);
    target.formatLayout = Utils.findRequiredViewAsType(source, R.id.bottomFormatSheetLayout, "field 'formatLayout'", BottomSheetLayout.class);
    target.statusView = Utils.findRequiredViewAsType(source, R.id.statusview, "field 'statusView'", MultipleStatusView.class);
    view = Utils.findRequiredView(source, R.id.tv_bottom_tip, "field 'tvBottomTip' and method 'onViewClicked'");
    target.tvBottomTip = Utils.castView(view, R.id.tv_bottom_tip, "field 'tvBottomTip'", TextView.class);
    viewTvBottomTip = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_selected, "field 'tvSelected' and method 'onViewClicked'");
    target.tvSelected = Utils.castView(view, R.id.tv_selected, "field 'tvSelected'", TextView.class);
    viewTvSelected = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvOldCost = Utils.findRequiredViewAsType(source, R.id.tv_old_cost, "field 'tvOldCost'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_ziti, "field 'tvZiti' and method 'onViewClicked'");
    target.tvZiti = Utils.castView(view, R.id.tv_ziti, "field 'tvZiti'", TextView.class);
    viewTvZiti = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Only a listener is attached here, with no activity field, so unbind() clears just the
    // listener for this view.
    view = Utils.findRequiredView(source, R.id.iv_coucou, "method 'onViewClicked'");
    viewIvCoucou = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Order matters: target is read and cleared first, so a second call throws this exception
   * instead of reaching the listener fields, which are already null and would raise a
   * NullPointerException.
   */
  @Override
  @CallSuper
  public void unbind() {
    InStoreSearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All twenty view fields are nulled so the activity holds no views after unbinding, and code
    // that touches them afterwards sees null.
    target.etContent = null;
    target.llSearch = null;
    target.toolbar = null;
    target.rvSearch = null;
    target.tvCost = null;
    target.tvTips = null;
    target.tvSubmit = null;
    target.llBottom = null;
    target.imgCart = null;
    target.tvCount = null;
    target.rlShopCart = null;
    target.rlRoot = null;
    target.minatoSheetLayout = null;
    target.shopCartLayout = null;
    target.formatLayout = null;
    target.statusView = null;
    target.tvBottomTip = null;
    target.tvSelected = null;
    target.tvOldCost = null;
    target.tvZiti = null;

    // Removing each listener drops that view's reference to the anonymous listener, which holds
    // the activity.
    viewLlSearch.setOnClickListener(null);
    viewLlSearch = null;
    viewTvTips.setOnClickListener(null);
    viewTvTips = null;
    viewTvSubmit.setOnClickListener(null);
    viewTvSubmit = null;
    viewLlBottom.setOnClickListener(null);
    viewLlBottom = null;
    viewRlShopCart.setOnClickListener(null);
    viewRlShopCart = null;
    viewTvBottomTip.setOnClickListener(null);
    viewTvBottomTip = null;
    viewTvSelected.setOnClickListener(null);
    viewTvSelected = null;
    viewTvZiti.setOnClickListener(null);
    viewTvZiti = null;
    viewIvCoucou.setOnClickListener(null);
    viewIvCoucou = null;
  }
}
