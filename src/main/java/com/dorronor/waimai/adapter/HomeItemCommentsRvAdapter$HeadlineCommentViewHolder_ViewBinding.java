/*
 * Finds the custom comment text view in a comment row and stores it in the row holder, then clears
 * it on unbind. Butterknife's findRequiredViewAsType fails when the id is absent from the layout
 * or the view is not a UICommentTextView.
 */
package com.dorronor.waimai.adapter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorronor.waimai.widget.UICommentTextView;
import com.shahuniao.waimai.R;

public class HomeItemCommentsRvAdapter$HeadlineCommentViewHolder_ViewBinding implements Unbinder {
  private HomeItemCommentsRvAdapter.HeadlineCommentViewHolder target;

  @UiThread
  public HomeItemCommentsRvAdapter$HeadlineCommentViewHolder_ViewBinding(
      HomeItemCommentsRvAdapter.HeadlineCommentViewHolder target, View source) {
    this.target = target;

    target.uiCommentTextView = Utils.findRequiredViewAsType(source, R.id.ui_comment_text_view, "field 'uiCommentTextView'", UICommentTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeItemCommentsRvAdapter.HeadlineCommentViewHolder target = this.target;
    // The target is nulled on the first call, so calling unbind again throws rather than clearing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.uiCommentTextView = null;
  }
}
