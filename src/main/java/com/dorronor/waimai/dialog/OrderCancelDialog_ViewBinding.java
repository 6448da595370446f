/*
 * Connects an OrderCancelDialog's reason views and its two buttons to the dialog's fields, looking
 * each up by id in a source view that defaults to the window's decor view. The give-up and ok
 * buttons both report to the dialog's single onClick through debouncing listeners, so that method
 * receives the clicked view and must tell the two apart. unbind nulls the five fields and detaches
 * both listeners, and may run only once.
 */
package com.dorronor.waimai.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.shahuniao.waimai.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class OrderCancelDialog_ViewBinding implements Unbinder {
    private OrderCancelDialog target;

    private View viewTvGiveup;
    private View viewTvOk;

    @UiThread
    public OrderCancelDialog_ViewBinding(OrderCancelDialog target) {
        // The dialog's content must already be set on its window, or the required lookups throw.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public OrderCancelDialog_ViewBinding(final OrderCancelDialog target, View source) {
        this.target = target;

        View view;
        // A missing id or a view of another type throws here, with the quoted field name in the
        // message.
        target.flowlayout = Utils.findRequiredViewAsType(source, R.id.flowlayout, "field 'flowlayout'", TagFlowLayout.class);
        target.etReason = Utils.findRequiredViewAsType(source, R.id.et_reason, "field 'etReason'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_giveup, "field 'tvGiveup' and method 'onClick'");
        target.tvGiveup = Utils.castView(view, R.id.tv_giveup, "field 'tvGiveup'", TextView.class);
        viewTvGiveup = view;
        // Debouncing drops a repeat tap that arrives before the reset posted after the previous
        // click has run, so a double tap on give-up calls onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_ok, "field 'tvOk' and method 'onClick'");
        // The same view object becomes both tvOk and the listener's host, so later changes to the
        // field affect the clickable view.
        target.tvOk = Utils.castView(view, R.id.tv_ok, "field 'tvOk'", TextView.class);
        viewTvOk = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.gvReason = Utils.findRequiredViewAsType(source, R.id.gv_reason, "field 'gvReason'", GridView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OrderCancelDialog target = this.target;
        // A second unbind throws, since the first one nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.flowlayout = null;
        target.etReason = null;
        target.tvGiveup = null;
        target.tvOk = null;
        target.gvReason = null;

        // The listeners hold the final target, so clearing them releases the dialog from these
        // views.
        viewTvGiveup.setOnClickListener(null);
        viewTvGiveup = null;
        viewTvOk.setOnClickListener(null);
        viewTvOk = null;
    }
}
