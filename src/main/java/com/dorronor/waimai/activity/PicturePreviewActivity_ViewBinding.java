/*
 * Copies the three views of PicturePreviewActivity's layout into its fields and clears them again
 * on unbind. The one-argument constructor uses the window's decor view as the root, and each
 * lookup throws if its id is missing or the view is of another type. unbind may run only once: it
 * clears target first, so a second call throws IllegalStateException. No listeners are set, so
 * unbind only nulls fields.
 */
package com.dorronor.waimai.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorronor.common.widget.HackyViewPager;
import com.shahuniao.waimai.R;

public class PicturePreviewActivity_ViewBinding implements Unbinder {
    private PicturePreviewActivity target;

    @UiThread
    public PicturePreviewActivity_ViewBinding(PicturePreviewActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PicturePreviewActivity_ViewBinding(PicturePreviewActivity target, View source) {
        this.target = target;

        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", HackyViewPager.class);
        target.tabViewpager = Utils.findRequiredViewAsType(source, R.id.tab_viewpager, "field 'tabViewpager'", TextView.class);
        target.save = Utils.findRequiredViewAsType(source, R.id.save, "field 'save'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PicturePreviewActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewPager = null;
        target.tabViewpager = null;
        target.save = null;
    }
}
