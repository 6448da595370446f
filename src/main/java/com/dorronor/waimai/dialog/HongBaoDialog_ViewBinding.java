/*
 * Binds HongBaoDialog's title image, list and close button from a source view, which defaults to
 * the window's decor view. Clicks on the close button reach the dialog's onClick through a
 * debouncing listener. unbind clears the three fields and that listener, and may run once; calling
 * it again throws IllegalStateException.
 */
package com.dorronor.waimai.dialog;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.shahuniao.waimai.R;

public class HongBaoDialog_ViewBinding implements Unbinder {
    private HongBaoDialog target;

    /**
     * Holds the close view only so unbind can detach its listener.
     */
    private View view2131297066;

    @UiThread
    public HongBaoDialog_ViewBinding(HongBaoDialog target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public HongBaoDialog_ViewBinding(final HongBaoDialog target, View source) {
        this.target = target;

        View view;
        target.ivTitle = Utils.findRequiredViewAsType(source, R.id.iv_title, "field 'ivTitle'", ImageView.class);
        target.rvHongbao = Utils.findRequiredViewAsType(source, R.id.rv_hongbao, "field 'rvHongbao'", RecyclerView.class);
        // The same view instance is both stored in ivClose and given the listener.
        view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onClick'");
        target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
        view2131297066 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        HongBaoDialog target = this.target;
        // Reading and clearing target first means a second unbind fails here instead of touching a
        // released dialog.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivTitle = null;
        target.rvHongbao = null;
        target.ivClose = null;

        // The listener captured the dialog, so it is removed to stop the view keeping the dialog
        // alive.
        view2131297066.setOnClickListener(null);
        view2131297066 = null;
    }
}
