/*
 * Connects a ShopTipDialog to the views in its window. The image, the tip text and the confirm
 * button are found by id and stored in the dialog's fields, and taps on the button call
 * onViewClicked(). unbind() nulls those fields and removes the listener, and may run only once.
 */
package com.dorronor.waimai.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.shahuniao.waimai.R;

public class ShopTipDialog_ViewBinding implements Unbinder {
    private ShopTipDialog target;

    /**
     * Kept apart from target.btConfirm so that the listener can still be removed after that field
     * is cleared.
     */
    private View btConfirmView;

    @UiThread
    public ShopTipDialog_ViewBinding(ShopTipDialog target) {
        // The dialog's content view must be set before this runs; ShopTipDialog binds right after
        // setContentView() in onCreate().
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ShopTipDialog_ViewBinding(final ShopTipDialog target, View source) {
        this.target = target;

        View view;
        target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", ImageView.class);
        target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
        view = Utils.findRequiredView(source, R.id.bt_confirm, "field 'btConfirm' and method 'onViewClicked'");
        target.btConfirm = Utils.castView(view, R.id.bt_confirm, "field 'btConfirm'", Button.class);
        btConfirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ShopTipDialog target = this.target;
        // Clearing target first makes any later unbind() call fail here instead of touching views
        // that are already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivImage = null;
        target.tvTip = null;
        target.btConfirm = null;

        btConfirmView.setOnClickListener(null);
        btConfirmView = null;
    }
}
