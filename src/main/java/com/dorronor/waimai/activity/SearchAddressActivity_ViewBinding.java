/*
 * Connects the five view fields of SearchAddressActivity to views under a root view, and routes
 * clicks on the city label, back icon and cancel text to its onViewClicked. The constructor looks
 * each view up by id, casting it to the field's type, and keeps the three clicked views so unbind
 * can detach their listeners. unbind nulls the activity's fields and may run only once.
 */
package com.dorronor.waimai.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.dorronor.common.widget.ClearEditText;
import com.shahuniao.waimai.R;

public class SearchAddressActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, and a null value marks the binding as already cleared.
     */
    private SearchAddressActivity target;

    private View tvCityView;
    private View ivBackView;
    private View tvCancelView;

    @UiThread
    public SearchAddressActivity_ViewBinding(SearchAddressActivity target) {
        // Uses the window's decor view as the search root, so the activity's content view must
        // already be set.
        this(target, target.getWindow().getDecorView());
    }

    @Override
    @CallSuper
    public void unbind() {
        SearchAddressActivity target = this.target;
        if (target == null) {
            // A second call to unbind fails here instead of touching views that were already
            // released.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tvCity = null;
        target.inputAddress = null;
        target.toolbarTab = null;
        target.vpAddress = null;
        target.rvAddress = null;

        // Listeners are removed before the references are dropped, so the views keep no callbacks
        // into the activity.
        tvCityView.setOnClickListener(null);
        tvCityView = null;
        ivBackView.setOnClickListener(null);
        ivBackView = null;
        tvCancelView.setOnClickListener(null);
        tvCancelView = null;
    }

    @UiThread
    public SearchAddressActivity_ViewBinding(final SearchAddressActivity target, View source) {
        this.target = target;

        View view;
        // A single lookup serves both the tvCity field and the click handler.
        view = Utils.findRequiredView(source, R.id.tv_city, "field 'tvCity' and method 'onViewClicked'");
        target.tvCity = Utils.castView(view, R.id.tv_city, "field 'tvCity'", TextView.class);
        tvCityView = view;
        // DebouncingOnClickListener ignores a click that comes too soon after another, so rapid
        // taps reach onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.inputAddress = Utils.findRequiredViewAsType(source, R.id.input_address, "field 'inputAddress'", ClearEditText.class);
        target.toolbarTab = Utils.findRequiredViewAsType(source, R.id.toolbar_tab, "field 'toolbarTab'", TabLayout.class);
        target.vpAddress = Utils.findRequiredViewAsType(source, R.id.vp_address, "field 'vpAddress'", ViewPager.class);
        target.rvAddress = Utils.findRequiredViewAsType(source, R.id.rv_address, "field 'rvAddress'", RecyclerView.class);
        // iv_back and tv_cancle have no field on the activity; the View is kept here only so
        // unbind can clear its listener.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        ivBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_cancle, "method 'onViewClicked'");
        tvCancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }
}
