/*
 * Connects a RedPacketDialog to the views in its window. The constructor finds the close icon,
 * background image, item list, content layout and action label by id and writes them into the
 * dialog's fields. Taps on the close icon and the action label both go to the same onClick(View),
 * which tells them apart by id. unbind() reverses all of this once; a second call throws
 * IllegalStateException.
 */
package com.dorronor.waimai.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.shahuniao.waimai.R;

public class RedPacketDialog_ViewBinding implements Unbinder {
    private RedPacketDialog target;

    /**
     * The two clickable views are held here as well as in the dialog, so unbind() can remove their
     * listeners after the dialog's fields are cleared.
     */
    private View ivCloseView;
    private View tvGetRedPacketView;

    @UiThread
    public RedPacketDialog_ViewBinding(RedPacketDialog target) {
        // Lookups run under the decor view, so the dialog's content must be set first;
        // RedPacketDialog calls setContentView() before it binds.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RedPacketDialog_ViewBinding(final RedPacketDialog target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.ivClose, "field 'ivClose' and method 'onClick'");
        target.ivClose = Utils.castView(view, R.id.ivClose, "field 'ivClose'", ImageView.class);
        ivCloseView = view;
        // The listener passes the tapped view through, so onClick(View) can switch on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.ivBackground = Utils.findRequiredViewAsType(source, R.id.ivBackground, "field 'ivBackground'", ImageView.class);
        target.rvRedPacket = Utils.findRequiredViewAsType(source, R.id.rvRedPacket, "field 'rvRedPacket'", RecyclerView.class);
        target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
        // findRequiredView throws when an id is absent from the layout, so a layout without this
        // label fails at bind time rather than on the first tap.
        view = Utils.findRequiredView(source, R.id.tvGetRedPacket, "field 'tvGetRedPacket' and method 'onClick'");
        target.tvGetRedPacket = Utils.castView(view, R.id.tvGetRedPacket, "field 'tvGetRedPacket'", TextView.class);
        tvGetRedPacketView = view;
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
        RedPacketDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivClose = null;
        target.ivBackground = null;
        target.rvRedPacket = null;
        target.llContent = null;
        target.tvGetRedPacket = null;

        ivCloseView.setOnClickListener(null);
        ivCloseView = null;
        tvGetRedPacketView.setOnClickListener(null);
        tvGetRedPacketView = null;
    }
}
