/*
 * Wires the views of a BusinessListActivity to its fields, and routes clicks on the three sort,
 * sequence and filter rows to the activity's onClick. Binding happens once, in a constructor,
 * either against the window's decor view or against a given root. The three clickable rows are
 * also kept here so unbind can detach their listeners. unbind may run only once: it nulls the
 * target's view fields, then removes the listeners, and a second call throws.
 */
package com.dorronor.waimai.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.classic.common.MultipleStatusView;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.shahuniao.waimai.R;

public class BusinessListActivity_ViewBinding implements Unbinder {
  private BusinessListActivity target;

  /**
   * Held apart from target.llAllSort so unbind can still reach this view after that field is
   * nulled, and remove its listener.
   */
  private View llAllSortView;

  private View llSequenceView;

  private View llFilterView;

  @UiThread
  public BusinessListActivity_ViewBinding(BusinessListActivity target) {
    // Searches the activity's decor view, so the layout must already be set when this runs, or the
    // required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BusinessListActivity_ViewBinding(final BusinessListActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if source has no view with the id or the view has another type;
    // the quoted text names the field in that error.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvAllSort = Utils.findRequiredViewAsType(source, R.id.tv_allSort, "field 'tvAllSort'", TextView.class);
    target.ivAllSort = Utils.findRequiredViewAsType(source, R.id.iv_allSort, "field 'ivAllSort'", ImageView.class);
    // Found first as a plain View so the same instance can be cast for the field, kept for unbind
    // and given the listener.
    view = Utils.findRequiredView(source, R.id.ll_allSort, "field 'llAllSort' and method 'onClick'");
    target.llAllSort = Utils.castView(view, R.id.ll_allSort, "field 'llAllSort'", LinearLayout.class);
    llAllSortView = view;
    // The debouncing listener ignores a click that arrives before the previous click's re-enable
    // step has run on the main thread, so a fast double tap reaches target.onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvSequence = Utils.findRequiredViewAsType(source, R.id.tv_sequence, "field 'tvSequence'", TextView.class);
    target.ivSequence = Utils.findRequiredViewAsType(source, R.id.iv_sequence, "field 'ivSequence'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_sequence, "field 'llSequence' and method 'onClick'");
    target.llSequence = Utils.castView(view, R.id.ll_sequence, "field 'llSequence'", LinearLayout.class);
    llSequenceView = view;
    // The same target.onClick receives all three rows, so it must tell them apart by the view it
    // is passed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvFilter = Utils.findRequiredViewAsType(source, R.id.tv_filter, "field 'tvFilter'", TextView.class);
    target.ivFilter = Utils.findRequiredViewAsType(source, R.id.iv_filter, "field 'ivFilter'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_filter, "field 'llFilter' and method 'onClick'");
    target.llFilter = Utils.castView(view, R.id.ll_filter, "field 'llFilter'", LinearLayout.class);
    llFilterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.llBuss = Utils.findRequiredViewAsType(source, R.id.ll_buss, "field 'llBuss'", LinearLayout.class);
    target.businessList = Utils.findRequiredViewAsType(source, R.id.content_view, "field 'businessList'", LRecyclerView.class);
    target.statusview = Utils.findRequiredViewAsType(source, R.id.statusview, "field 'statusview'", MultipleStatusView.class);
    // Bound as a plain View with no cast, so a view of any type with this id is accepted.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
  }

  @Override
  @CallSuper
  public void unbind() {
    BusinessListActivity target = this.target;
    // Guards against a second unbind; after the first one, target and the stored row views are
    // already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else so the check above fails on any later call.
    this.target = null;

    target.tvTitle = null;
    target.ivBack = null;
    target.tvAllSort = null;
    target.ivAllSort = null;
    target.llAllSort = null;
    target.tvSequence = null;
    target.ivSequence = null;
    target.llSequence = null;
    target.tvFilter = null;
    target.ivFilter = null;
    target.llFilter = null;
    target.llBuss = null;
    target.businessList = null;
    target.statusview = null;
    target.line = null;

    // Uses the views held in this object, not the target's fields, which were nulled just above.
    llAllSortView.setOnClickListener(null);
    llAllSortView = null;
    llSequenceView.setOnClickListener(null);
    llSequenceView = null;
    llFilterView.setOnClickListener(null);
    llFilterView = null;
  }
}
