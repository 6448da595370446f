/*
 * Connects each view of a RunOrderViewHolder to its field, and later clears them, in the form
 * ButterKnife expects. The constructor looks up each id in the row view and writes the result
 * straight into the holder's package-private fields. unbind undoes this and may run only once.
 */
package com.dorronor.common.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.coorchice.library.SuperTextView;
import com.shahuniao.waimai.R;

public class RunOrderViewHolder_ViewBinding implements Unbinder {
    /**
     * Tells unbind which holder to clear; a null value marks the bindings as already cleared.
     */
    private RunOrderViewHolder holder;

    @UiThread
    public RunOrderViewHolder_ViewBinding(RunOrderViewHolder runOrderViewHolder, View view) {
        this.holder = runOrderViewHolder;
        // findRequiredViewAsType throws if the id is missing from view or the view is not of the
        // given class; the quoted field name appears in that error.
        runOrderViewHolder.stvType = Utils.findRequiredViewAsType(view, R.id.stv_type, "field 'stvType'", SuperTextView.class);
        runOrderViewHolder.tvOrderInfo = Utils.findRequiredViewAsType(view, R.id.tv_order_info, "field 'tvOrderInfo'", TextView.class);
        runOrderViewHolder.tvOrderMsg = Utils.findRequiredViewAsType(view, R.id.tv_order_msg, "field 'tvOrderMsg'", TextView.class);
        runOrderViewHolder.tvGouAddr = Utils.findRequiredViewAsType(view, R.id.tv_gou_addr, "field 'tvGouAddr'", TextView.class);
        runOrderViewHolder.tvFaAddr = Utils.findRequiredViewAsType(view, R.id.tv_fa_addr, "field 'tvFaAddr'", TextView.class);
        runOrderViewHolder.tvPeiAmount = Utils.findRequiredViewAsType(view, R.id.tv_pei_amount, "field 'tvPeiAmount'", TextView.class);
        runOrderViewHolder.llPeiAmount = Utils.findRequiredViewAsType(view, R.id.ll_pei_amount, "field 'llPeiAmount'", LinearLayout.class);
        runOrderViewHolder.tvOne = Utils.findRequiredViewAsType(view, R.id.tv_one, "field 'tvOne'", TextView.class);
        runOrderViewHolder.tvPay = Utils.findRequiredViewAsType(view, R.id.tv_pay, "field 'tvPay'", TextView.class);
        runOrderViewHolder.llOrder = Utils.findRequiredViewAsType(view, R.id.ll_order, "field 'llOrder'", LinearLayout.class);
        runOrderViewHolder.ivGou = Utils.findRequiredViewAsType(view, R.id.iv_gou, "field 'ivGou'", ImageView.class);
        // vBg is a plain View, so its lookup needs no type check.
        runOrderViewHolder.vBg = Utils.findRequiredView(view, R.id.v_bg, "field 'vBg'");
        runOrderViewHolder.tvDel = Utils.findRequiredViewAsType(view, R.id.tv_del, "field 'tvDel'", TextView.class);
    }

    @Override // butterknife.Unbinder
    @CallSuper
    public void unbind() {
        RunOrderViewHolder runOrderViewHolder = this.holder;
        // A second call finds holder null and throws.
        if (runOrderViewHolder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // After this, every view field of the holder is null, so bindData must not run on it
        // again.
        this.holder = null;
        runOrderViewHolder.stvType = null;
        runOrderViewHolder.tvOrderInfo = null;
        runOrderViewHolder.tvOrderMsg = null;
        runOrderViewHolder.tvGouAddr = null;
        runOrderViewHolder.tvFaAddr = null;
        runOrderViewHolder.tvPeiAmount = null;
        runOrderViewHolder.llPeiAmount = null;
        runOrderViewHolder.tvOne = null;
        runOrderViewHolder.tvPay = null;
        runOrderViewHolder.llOrder = null;
        runOrderViewHolder.ivGou = null;
        runOrderViewHolder.vBg = null;
        runOrderViewHolder.tvDel = null;
    }
}
