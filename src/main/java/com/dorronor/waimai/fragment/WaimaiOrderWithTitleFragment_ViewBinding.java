/*
 * Binds the views of a WaimaiOrderWithTitleFragment layout to that fragment's fields and clears
 * them again. The constructor looks up each view by id in the given root and casts it to the
 * field's type; unbind nulls every field so the fragment keeps no view references after its view
 * is gone. Create one instance per inflated view and call unbind exactly once, since a second call
 * throws.
 */
package com.dorronor.waimai.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.classic.common.MultipleStatusView;
import com.dorronor.waimai.widget.MySlideRecyclerViewWithStatus;
import com.shahuniao.waimai.R;

public class WaimaiOrderWithTitleFragment_ViewBinding implements Unbinder {
    private WaimaiOrderWithTitleFragment target;

    @UiThread
    public WaimaiOrderWithTitleFragment_ViewBinding(WaimaiOrderWithTitleFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has a different type; the
        // quoted field name appears in that error message.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.llRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'llRoot'", LinearLayout.class);
        // The view with id content_view is bound to the field orderReclcleView.
        target.orderReclcleView = Utils.findRequiredViewAsType(source, R.id.content_view, "field 'orderReclcleView'", MySlideRecyclerViewWithStatus.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.statusview = Utils.findRequiredViewAsType(source, R.id.multiplestatusview, "field 'statusview'", MultipleStatusView.class);
        target.tvSubTitle = Utils.findRequiredViewAsType(source, R.id.tv_sub_title, "field 'tvSubTitle'", TextView.class);
        target.mIvSearch = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'mIvSearch'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WaimaiOrderWithTitleFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target before the fields makes any later unbind fail with the exception above.
        this.target = null;

        target.toolbar = null;
        target.llRoot = null;
        target.orderReclcleView = null;
        target.tvTitle = null;
        target.statusview = null;
        target.tvSubTitle = null;
        target.mIvSearch = null;
    }
}
