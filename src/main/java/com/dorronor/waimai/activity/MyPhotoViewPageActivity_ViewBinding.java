/*
 * Binds the photo viewer's back button, title and pager fields by id on construction and nulls
 * them on unbind, which throws if called a second time.
 */
package com.dorronor.waimai.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorronor.common.widget.HackyViewPager;
import com.shahuniao.waimai.R;

public class MyPhotoViewPageActivity_ViewBinding implements Unbinder
{
    private MyPhotoViewPageActivity target;

    @UiThread
    public MyPhotoViewPageActivity_ViewBinding(MyPhotoViewPageActivity target)
    {
        // Looks up views under the window's decor view, so setContentView must already have run.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyPhotoViewPageActivity_ViewBinding(MyPhotoViewPageActivity target, View source)
    {
        this.target = target;

        target.titleBack = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'titleBack'", ImageView.class);
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
        target.ptViewpager = Utils.findRequiredViewAsType(source, R.id.pt_viewpager, "field 'ptViewpager'", HackyViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind()
    {
        MyPhotoViewPageActivity target = this.target;
        if (target == null)
        {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.titleBack = null;
        target.titleTv = null;
        target.ptViewpager = null;
    }
}
