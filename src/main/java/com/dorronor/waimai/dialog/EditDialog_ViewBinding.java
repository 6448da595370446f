/*
 * Wires an EditDialog's view fields and click handling. The constructor finds each required view
 * under the source view, stores it in the dialog's package-private fields, and routes both button
 * clicks through debounced listeners to EditDialog.onClick. It keeps the two button views so
 * unbind can detach their listeners. unbind then clears every field it set and refuses to run
 * twice.
 */
package com.dorronor.waimai.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.shahuniao.waimai.R;

public class EditDialog_ViewBinding implements Unbinder {
    private EditDialog target;

    private View view2131298216;
    private View view2131298215;

    @UiThread
    public EditDialog_ViewBinding(EditDialog target) {
        // Searches the dialog window's decor view, so the content view must already be set, as
        // EditDialog.onCreate does before calling ButterKnife.bind.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public EditDialog_ViewBinding(final EditDialog target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws with this field description if the id is missing or the
        // view has the wrong type.
        target.tipTitle = Utils.findRequiredViewAsType(source, R.id.tip_title, "field 'tipTitle'", TextView.class);
        target.llTipTitle = Utils.findRequiredViewAsType(source, R.id.ll_tip_title, "field 'llTipTitle'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tip_negative, "field 'tipNegative' and method 'onClick'");
        target.tipNegative = Utils.castView(view, R.id.tip_negative, "field 'tipNegative'", TextView.class);
        view2131298216 = view;
        // The debouncing wrapper suppresses rapid repeat taps, so one quick double tap cannot run
        // onClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tip_positive, "field 'tipPositive' and method 'onClick'");
        target.tipPositive = Utils.castView(view, R.id.tip_positive, "field 'tipPositive'", TextView.class);
        view2131298215 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        EditDialog target = this.target;
        // A null target marks the bindings as already cleared, so a second unbind throws instead
        // of running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tipTitle = null;
        target.llTipTitle = null;
        target.tipNegative = null;
        target.tipPositive = null;
        target.etContent = null;

        // Detaching the listeners stops the button views from keeping the dialog reachable through
        // the anonymous click handlers.
        view2131298216.setOnClickListener(null);
        view2131298216 = null;
        view2131298215.setOnClickListener(null);
        view2131298215 = null;
    }
}
