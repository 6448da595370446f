/*
 * Connects a ShareDialog to the views in its window. The share list and the cancel label are
 * looked up by id and written into the dialog's fields, and taps on the cancel label call the
 * dialog's onClick(). unbind() clears the fields and the listener, and throws if it is called a
 * second time.
 */
package com.dorronor.waimai.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.shahuniao.waimai.R;

public class ShareDialog_ViewBinding implements Unbinder {
    private ShareDialog target;

    /**
     * Held so that unbind() can detach the click listener after target.tvCancle is nulled.
     */
    private View tvCancleView;

    @UiThread
    public ShareDialog_ViewBinding(ShareDialog target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ShareDialog_ViewBinding(final ShareDialog target, View source) {
        this.target = target;

        View view;
        target.rlShare = Utils.findRequiredViewAsType(source, R.id.rl_share, "field 'rlShare'", RecyclerView.class);
        // findRequiredView throws IllegalStateException when tv_cancle is absent from the layout,
        // so a missing view fails at bind time rather than on first use.
        view = Utils.findRequiredView(source, R.id.tv_cancle, "field 'tvCancle' and method 'onClick'");
        target.tvCancle = Utils.castView(view, R.id.tv_cancle, "field 'tvCancle'", TextView.class);
        tvCancleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ShareDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rlShare = null;
        target.tvCancle = null;

        tvCancleView.setOnClickListener(null);
        tvCancleView = null;
    }
}
