/*
 * Binds the shop announcement activity's views to its fields and sends taps on the close image to
 * the activity's no-argument onClick. The two-argument constructor looks up each view under a root
 * view and fails at once if one is missing or has the wrong type. unbind undoes that work a single
 * time: it clears every bound field and detaches the click listener.
 */
package com.dorronor.waimai.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.coorchice.library.SuperTextView;
import com.dorronor.common.widget.RatingBar;
import com.shahuniao.waimai.R;

public class ShopAnnouncementActivity_ViewBinding implements Unbinder {
    /**
     * Set only until unbind runs. A null value afterwards marks the binding as already cleared.
     */
    private ShopAnnouncementActivity target;
    /**
     * The close view is kept here, apart from the target's field, so unbind can still remove its
     * listener after that field is nulled.
     */
    private View viewIvClose;

    @UiThread
    public ShopAnnouncementActivity_ViewBinding(ShopAnnouncementActivity target) {
        // Searches from the window's decor view, so the layout must already be set before this
        // constructor runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ShopAnnouncementActivity_ViewBinding(final ShopAnnouncementActivity target, View source) {
        this.target = target;

        target.tvShopName = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'tvShopName'", TextView.class);
        target.tvShopStatus = Utils.findRequiredViewAsType(source, R.id.tv_shop_status, "field 'tvShopStatus'", SuperTextView.class);
        target.rbService = Utils.findRequiredViewAsType(source, R.id.rb_service, "field 'rbService'", RatingBar.class);
        target.allYouhui = Utils.findRequiredViewAsType(source, R.id.all_youhui, "field 'allYouhui'", LinearLayout.class);
        target.tvAnnouncment = Utils.findRequiredViewAsType(source, R.id.tv_announcment, "field 'tvAnnouncment'", TextView.class);
        // Looked up as a plain View first, because the same view both fills the typed field and
        // hosts the listener.
        View view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onClick'");
        target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
        viewIvClose = view;
        // The debouncing wrapper stops rapid repeat taps from reaching onClick more than once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ShopAnnouncementActivity target = this.target;
        // A second unbind call ends here and throws, because the first call already nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvShopName = null;
        target.tvShopStatus = null;
        target.rbService = null;
        target.allYouhui = null;
        target.tvAnnouncment = null;
        target.ivClose = null;

        // Removing the listener drops the anonymous class's reference to the activity.
        viewIvClose.setOnClickListener(null);
        viewIvClose = null;
    }
}
