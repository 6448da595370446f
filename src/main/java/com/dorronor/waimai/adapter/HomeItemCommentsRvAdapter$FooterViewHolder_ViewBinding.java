/*
 * Finds the "see more" text view in the comment footer layout and assigns it to the footer holder,
 * then nulls it on unbind. Butterknife's findRequiredViewAsType fails when the id is missing or
 * the view has another type.
 */
package com.dorronor.waimai.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.shahuniao.waimai.R;

public class HomeItemCommentsRvAdapter$FooterViewHolder_ViewBinding implements Unbinder {
  private HomeItemCommentsRvAdapter.FooterViewHolder target;

  @UiThread
  public HomeItemCommentsRvAdapter$FooterViewHolder_ViewBinding(
      HomeItemCommentsRvAdapter.FooterViewHolder target, View source) {
    this.target = target;

    target.tvSeeMore = Utils.findRequiredViewAsType(source, R.id.tv_see_more, "field 'tvSeeMore'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeItemCommentsRvAdapter.FooterViewHolder target = this.target;
    // A second unbind throws because the first call set the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSeeMore = null;
  }
}
