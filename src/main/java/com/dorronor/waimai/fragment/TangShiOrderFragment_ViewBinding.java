/*
 * Connects TangShiOrderFragment's five annotated view fields to the views of its inflated layout:
 * the constructor looks each one up by id and casts it to the field's type, and unbind clears them
 * again. ButterKnife.bind in the fragment's createContentView builds this object, and
 * onDestroyView calls its unbind, so the fields are set only between those two calls.
 */
package com.dorronor.waimai.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.classic.common.MultipleStatusView;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.shahuniao.waimai.R;

public class TangShiOrderFragment_ViewBinding implements Unbinder {
  private TangShiOrderFragment target;

  @UiThread
  public TangShiOrderFragment_ViewBinding(TangShiOrderFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type, and the quoted text names the field in that message.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.orderReclcleView = Utils.findRequiredViewAsType(source, R.id.content_view, "field 'orderReclcleView'", LRecyclerView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.statusview = Utils.findRequiredViewAsType(source, R.id.multiplestatusview, "field 'statusview'", MultipleStatusView.class);
    target.tvSubTitle = Utils.findRequiredViewAsType(source, R.id.tv_sub_title, "field 'tvSubTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TangShiOrderFragment target = this.target;
    // A second unbind throws instead of passing quietly, because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.orderReclcleView = null;
    target.tvTitle = null;
    target.statusview = null;
    target.tvSubTitle = null;
  }
}
