/*
 * Connects MineFragment to its inflated layout. The constructor looks up each required view by id,
 * stores it in the fragment's matching field and, for the six clickable views, attaches a
 * debouncing click listener that forwards to the fragment's onClick. unbind undoes this by
 * clearing the fields and listeners, and it can succeed only once per binding.
 */
package com.dorronor.waimai.mine.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorronor.waimai.mine.widget.CircleImage;
import com.shahuniao.waimai.R;

public class MineFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; the null check there uses this to detect a second call.
     */
    private MineFragment target;

    /**
     * Held only so unbind can remove their listeners; ll_balance, ll_red_packets, ll_coupon and
     * ll_integral have no field in the fragment, so these are their only references.
     */
    private View viewLoginOrRegister;
    private View viewBasicInfo;
    private View viewBalance;
    private View viewRedPackets;
    private View viewCoupon;
    private View viewIntegral;

    @UiThread
    public MineFragment_ViewBinding(final MineFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent from the layout, naming the field and method
        // in the message; castView throws the same way if the view is not a TextView.
        view = Utils.findRequiredView(source, R.id.tv_login_or_register, "field 'tvLoginOrRegister' and method 'onClick'");
        target.tvLoginOrRegister = Utils.castView(view, R.id.tv_login_or_register, "field 'tvLoginOrRegister'", TextView.class);
        viewLoginOrRegister = view;
        // DebouncingOnClickListener drops further clicks until it re-enables on the next
        // main-thread pass, so a quick double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        // Views with no click binding are found and cast in a single call.
        target.tvLoginHintLabel = Utils.findRequiredViewAsType(source, R.id.tv_login_hint_label, "field 'tvLoginHintLabel'", TextView.class);
        view = Utils.findRequiredView(source, R.id.cl_basic_info, "field 'clBasicInfo' and method 'onClick'");
        target.clBasicInfo = Utils.castView(view, R.id.cl_basic_info, "field 'clBasicInfo'", ConstraintLayout.class);
        viewBasicInfo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        target.clBackground = Utils.findRequiredViewAsType(source, R.id.cl_background, "field 'clBackground'", ConstraintLayout.class);
        target.llWealth = Utils.findRequiredViewAsType(source, R.id.ll_wealth, "field 'llWealth'", LinearLayout.class);
        target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
        target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
        target.ivHeader = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'ivHeader'", CircleImage.class);
        target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tvBalance'", TextView.class);
        target.tvRedPackets = Utils.findRequiredViewAsType(source, R.id.tv_red_packets, "field 'tvRedPackets'", TextView.class);
        target.tvCoupon = Utils.findRequiredViewAsType(source, R.id.tv_coupon, "field 'tvCoupon'", TextView.class);
        target.tvIntegral = Utils.findRequiredViewAsType(source, R.id.tv_integral, "field 'tvIntegral'", TextView.class);
        target.rvFunctions = Utils.findRequiredViewAsType(source, R.id.rv_function, "field 'rvFunctions'", RecyclerView.class);
        target.nsvList = Utils.findRequiredViewAsType(source, R.id.nsv_list, "field 'nsvList'", NestedScrollView.class);
        // This layout only triggers onClick and has no fragment field, so its view is stored here
        // just for unbind.
        view = Utils.findRequiredView(source, R.id.ll_balance, "method 'onClick'");
        viewBalance = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_red_packets, "method 'onClick'");
        viewRedPackets = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_coupon, "method 'onClick'");
        viewCoupon = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_integral, "method 'onClick'");
        viewIntegral = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MineFragment target = this.target;
        // A second unbind finds target already null and throws instead of clearing nothing
        // silently.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Clearing the fields lets the fragment drop its references to views of a layout that is
        // being torn down.
        target.tvLoginOrRegister = null;
        target.tvLoginHintLabel = null;
        target.clBasicInfo = null;
        target.clBackground = null;
        target.llWealth = null;
        target.tvNickname = null;
        target.tvPhone = null;
        target.ivHeader = null;
        target.tvBalance = null;
        target.tvRedPackets = null;
        target.tvCoupon = null;
        target.tvIntegral = null;
        target.rvFunctions = null;
        target.nsvList = null;

        // Each listener captures target; removing them and dropping these views lets both the
        // views and the fragment be collected.
        viewLoginOrRegister.setOnClickListener(null);
        viewLoginOrRegister = null;
        viewBasicInfo.setOnClickListener(null);
        viewBasicInfo = null;
        viewBalance.setOnClickListener(null);
        viewBalance = null;
        viewRedPackets.setOnClickListener(null);
        viewRedPackets = null;
        viewCoupon.setOnClickListener(null);
        viewCoupon = null;
        viewIntegral.setOnClickListener(null);
        viewIntegral = null;
    }
}
