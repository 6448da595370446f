/*
 * Binds OrderHongBaoDialog's amount text, packet panel, packet image, submit image and close image
 * from a source view, which defaults to the window's decor view. The submit and close images are
 * wired to the dialog's onViewClicked through debouncing listeners. Those two views are also held
 * here so unbind can detach them. unbind clears all five fields and both listeners, and throws if
 * called a second time.
 */
package com.dorronor.waimai.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.shahuniao.waimai.R;

public class OrderHongBaoDialog_ViewBinding implements Unbinder {
    private OrderHongBaoDialog target;

    /**
     * view2131297103 holds the submit image and view2131297066 the close image. Both are kept only
     * so unbind can remove their listeners.
     */
    private View view2131297103;
    private View view2131297066;

    @UiThread
    public OrderHongBaoDialog_ViewBinding(OrderHongBaoDialog target) {
        // Requires the content view to be set on the window already.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public OrderHongBaoDialog_ViewBinding(final OrderHongBaoDialog target, View source) {
        this.target = target;

        View view;
        target.tvHongbaonum = Utils.findRequiredViewAsType(source, R.id.tv_hongbaonum, "field 'tvHongbaonum'", TextView.class);
        // rlHongbao must be found here, because show and dismiss animate it.
        target.rlHongbao = Utils.findRequiredViewAsType(source, R.id.rl_hongbao, "field 'rlHongbao'", RelativeLayout.class);
        target.ivHongbao = Utils.findRequiredViewAsType(source, R.id.iv_hongbao, "field 'ivHongbao'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.iv_hongbao_submit, "field 'ivHongbaoSubmit' and method 'onViewClicked'");
        target.ivHongbaoSubmit = Utils.castView(view, R.id.iv_hongbao_submit, "field 'ivHongbaoSubmit'", ImageView.class);
        view2131297103 = view;
        // Both listeners pass the clicked view to one method, which branches on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onViewClicked'");
        target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
        view2131297066 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        OrderHongBaoDialog target = this.target;
        // target is cleared before the fields so that a repeated unbind throws rather than acting
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvHongbaonum = null;
        target.rlHongbao = null;
        target.ivHongbao = null;
        target.ivHongbaoSubmit = null;
        target.ivClose = null;

        // Each listener captured the dialog, so removing them keeps these views from holding it
        // after unbind.
        view2131297103.setOnClickListener(null);
        view2131297103 = null;
        view2131297066.setOnClickListener(null);
        view2131297066 = null;
    }
}
