/*
 * Connects the activity's annotated view fields to views found by id, and routes five clickable
 * views to its onViewClicked handler. The constructor looks up each required view, casts it to the
 * field's type, and keeps each clickable view in its own field so that unbind can detach its
 * listener later. Construction must happen after the layout is set, because a required lookup
 * throws when its id is missing. After unbind, the activity's view fields are null.
 */
package com.dorronor.waimai.activity;

import android.view.View;
import android.widget.FrameLayout;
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

public class MultiPersonOrderingActivity_ViewBinding implements Unbinder
{
    /**
     * Cleared by unbind; a null value marks the bindings as already released.
     */
    private MultiPersonOrderingActivity target;

    /**
     * Clickable views are kept only so that unbind can remove their listeners.
     */
    private View ivCloseView;
    private View addPersonView;
    private View settlementView;
    private View unlockView;
    private View goZitiView;

    /**
     * Uses the window's decor view as the lookup root, so the content view must already be set.
     */
    @UiThread
    public MultiPersonOrderingActivity_ViewBinding(MultiPersonOrderingActivity target)
    {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MultiPersonOrderingActivity_ViewBinding(final MultiPersonOrderingActivity target, View source)
    {
        this.target = target;

        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        // The description names both the field and the handler, so the error for a missing view
        // says which member needed it.
        View iv_close = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onViewClicked'");
        target.ivClose = Utils.castView(iv_close, R.id.iv_close, "field 'ivClose'", ImageView.class);
        this.ivCloseView = iv_close;
        // DebouncingOnClickListener drops rapid repeat taps. Every listener here forwards to the
        // same onViewClicked, which tells the views apart by id.
        iv_close.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View view)
            {
                target.onViewClicked(view);
            }
        });
        target.textView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'textView'", TextView.class);
        View fl_add_ordering_person = Utils.findRequiredView(source, R.id.fl_add_ordering_person, "field 'flAddOrderingPerson' and method 'onViewClicked'");
        target.flAddOrderingPerson = Utils.castView(fl_add_ordering_person, R.id.fl_add_ordering_person, "field 'flAddOrderingPerson'", FrameLayout.class);
        this.addPersonView = fl_add_ordering_person;
        fl_add_ordering_person.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View view)
            {
                target.onViewClicked(view);
            }
        });
        target.llTitle = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'llTitle'", LinearLayout.class);
        target.rvPersons = Utils.findRequiredViewAsType(source, R.id.rv_persons, "field 'rvPersons'", RecyclerView.class);
        // Plain lookups like this one only fill the field and attach no listener.
        target.flLocked = Utils.findRequiredViewAsType(source, R.id.fl_locked, "field 'flLocked'", FrameLayout.class);
        View tv_settlement = Utils.findRequiredView(source, R.id.tv_settlement, "field 'tvSettlement' and method 'onViewClicked'");
        target.tvSettlement = Utils.castView(tv_settlement, R.id.tv_settlement, "field 'tvSettlement'", TextView.class);
        this.settlementView = tv_settlement;
        tv_settlement.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View view)
            {
                target.onViewClicked(view);
            }
        });
        View tv_unlock = Utils.findRequiredView(source, R.id.tv_unlock, "field 'tvUnlock' and method 'onViewClicked'");
        target.tvUnlock = Utils.castView(tv_unlock, R.id.tv_unlock, "field 'tvUnlock'", TextView.class);
        this.unlockView = tv_unlock;
        tv_unlock.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View view)
            {
                target.onViewClicked(view);
            }
        });
        target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'tvTotalPrice'", TextView.class);
        target.flEmptyView = Utils.findRequiredViewAsType(source, R.id.fl_empty_view, "field 'flEmptyView'", FrameLayout.class);
        target.tvGoZiti = Utils.findRequiredViewAsType(source, R.id.tv_go_ziti, "field 'tvGoZiti'", TextView.class);
        target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
        View ll_go_ziti = Utils.findRequiredView(source, R.id.ll_go_ziti, "field 'llGoZiti' and method 'onViewClicked'");
        target.llGoZiti = Utils.castView(ll_go_ziti, R.id.ll_go_ziti, "field 'llGoZiti'", LinearLayout.class);
        this.goZitiView = ll_go_ziti;
        ll_go_ziti.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View view)
            {
                target.onViewClicked(view);
            }
        });
    }

    /**
     * Nulls all fourteen view fields, then removes the five click listeners so those views no
     * longer reach the activity through them.
     */
    @Override
    @CallSuper
    public void unbind()
    {
        MultiPersonOrderingActivity target = this.target;
        if (target == null)
        {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target before anything else makes a second unbind fail fast with the exception
        // above.
        this.target = null;

        target.tvTitle = null;
        target.ivClose = null;
        target.textView = null;
        target.flAddOrderingPerson = null;
        target.llTitle = null;
        target.rvPersons = null;
        target.flLocked = null;
        target.tvSettlement = null;
        target.tvUnlock = null;
        target.tvTotalPrice = null;
        target.flEmptyView = null;
        target.tvGoZiti = null;
        target.tvTips = null;
        target.llGoZiti = null;

        ivCloseView.setOnClickListener(null);
        ivCloseView = null;
        addPersonView.setOnClickListener(null);
        addPersonView = null;
        settlementView.setOnClickListener(null);
        settlementView = null;
        unlockView.setOnClickListener(null);
        unlockView = null;
        goZitiView.setOnClickListener(null);
        goZitiView = null;
    }
}
