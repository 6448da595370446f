/*
 * Connects a PickerViewDialog to the views in its window. The constructor looks up the time label,
 * the picker and the confirm label by id, stores them in the dialog's fields, and routes taps on
 * the confirm label to the dialog's onClick(). unbind() clears those fields and the listener
 * again. Binding needs the dialog's content view to be set already, and unbind() may run only
 * once.
 */
package com.dorronor.waimai.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorronor.common.widget.PickerView;
import com.shahuniao.waimai.R;

public class PickerViewDialog_ViewBinding implements Unbinder {
    private PickerViewDialog target;

    /**
     * Kept apart from target.tvDetermine so that unbind() can still detach the listener after the
     * dialog's fields are nulled.
     */
    private View tvDetermineView;

    @UiThread
    public PickerViewDialog_ViewBinding(PickerViewDialog target) {
        // Looks up views under the decor view, so the dialog's content view must already be set;
        // otherwise the required lookups below throw IllegalStateException.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PickerViewDialog_ViewBinding(final PickerViewDialog target, View source) {
        this.target = target;

        View view;
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.pickerView = Utils.findRequiredViewAsType(source, R.id.pickerview, "field 'pickerView'", PickerView.class);
        view = Utils.findRequiredView(source, R.id.tv_determine, "field 'tvDetermine' and method 'onClick'");
        target.tvDetermine = Utils.castView(view, R.id.tv_determine, "field 'tvDetermine'", TextView.class);
        tvDetermineView = view;
        // DebouncingOnClickListener drops further taps posted before the first one is handled, so
        // onClick() is not run twice for a double tap.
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
        PickerViewDialog target = this.target;
        // A second unbind() finds target already null and throws instead of clearing the views
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTime = null;
        target.pickerView = null;
        target.tvDetermine = null;

        tvDetermineView.setOnClickListener(null);
        tvDetermineView = null;
    }
}
