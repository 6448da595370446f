/*
 * Connects a GuiGeDialog's views to its fields and its click handler. The one-argument constructor
 * looks each view up by id in the window's decor view, so the dialog's content must already be
 * set. The two-argument constructor fills sixteen fields in order and attaches debounced click
 * listeners to the minus, add and close views. It keeps those three views so unbind can later
 * detach them. unbind nulls every field and listener and may run once; a second call throws.
 */
package com.dorronor.waimai.dialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.shahuniao.waimai.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class GuiGeDialog_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; a null value here is how unbind detects a
     * repeated call.
     */
    private GuiGeDialog target;

    /**
     * These three views are held only so unbind can remove their click listeners. The close view
     * is stored nowhere else, because it is bound only to the handler and not to a field of the
     * dialog.
     */
    private View viewTvMinus;
    private View viewTvAdd;
    private View viewIvClose;

    @UiThread
    public GuiGeDialog_ViewBinding(GuiGeDialog target) {
        // getWindow() must be non-null and the layout already inflated into the window. Otherwise
        // the required lookups below throw.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GuiGeDialog_ViewBinding(final GuiGeDialog target, View source) {
        this.target = target;

        View view;
        // Each findRequired call throws if the id is missing from source or the view has another
        // type, and the quoted text names the field in that error. A layout change that drops or
        // retypes one of these views therefore fails here rather than later inside the dialog.
        target.tvCommentName = Utils.findRequiredViewAsType(source, R.id.tv_comment_name, "field 'tvCommentName'", TextView.class);
        target.tflSpec = Utils.findRequiredViewAsType(source, R.id.tfl_spec, "field 'tflSpec'", TagFlowLayout.class);
        target.llSpec = Utils.findRequiredViewAsType(source, R.id.ll_spec, "field 'llSpec'", LinearLayout.class);
        target.rvAttr = Utils.findRequiredViewAsType(source, R.id.rv_attr, "field 'rvAttr'", RecyclerView.class);
        target.llAttr = Utils.findRequiredViewAsType(source, R.id.ll_attr, "field 'llAttr'", LinearLayout.class);
        target.tvCommPices = Utils.findRequiredViewAsType(source, R.id.tv_comm_pices, "field 'tvCommPices'", TextView.class);
        target.tvCommProduct = Utils.findRequiredViewAsType(source, R.id.tv_comm_product, "field 'tvCommProduct'", TextView.class);
        // The minus view is fetched once and used twice, cast into the field and given a listener,
        // so both refer to the same instance.
        view = Utils.findRequiredView(source, R.id.tvMinus, "field 'tvMinus' and method 'onViewClicked'");
        target.tvMinus = Utils.castView(view, R.id.tvMinus, "field 'tvMinus'", TextView.class);
        viewTvMinus = view;
        // The debouncing listener drops a second click that arrives before the main thread has run
        // the reset posted after the first. A quick double tap on minus therefore counts once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvCommCount = Utils.findRequiredViewAsType(source, R.id.tv_comm_count, "field 'tvCommCount'", TextView.class);
        // Add uses the same pattern as minus: one lookup serves both the field and the listener,
        // and clicks reach the same onViewClicked.
        view = Utils.findRequiredView(source, R.id.tvAdd, "field 'tvAdd' and method 'onViewClicked'");
        target.tvAdd = Utils.castView(view, R.id.tvAdd, "field 'tvAdd'", TextView.class);
        viewTvAdd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvActivitySymbol = Utils.findRequiredViewAsType(source, R.id.tv_activity_symbol, "field 'tvActivitySymbol'", TextView.class);
        target.tvXiangou = Utils.findRequiredViewAsType(source, R.id.tv_xiangou, "field 'tvXiangou'", TextView.class);
        target.tvShenyu = Utils.findRequiredViewAsType(source, R.id.tv_shenyu, "field 'tvShenyu'", TextView.class);
        target.llActivity = Utils.findRequiredViewAsType(source, R.id.ll_activity, "field 'llActivity'", LinearLayout.class);
        target.tvOriginalPrice = Utils.findRequiredViewAsType(source, R.id.tv_original_price, "field 'tvOriginalPrice'", TextView.class);
        target.tvStartSale = Utils.findRequiredViewAsType(source, R.id.tv_start_sale, "field 'tvStartSale'", TextView.class);
        // Looked up only for its click; the description mentions just the method because no dialog
        // field receives this view.
        view = Utils.findRequiredView(source, R.id.iv_close, "method 'onViewClicked'");
        viewIvClose = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        GuiGeDialog target = this.target;
        // Reading and clearing target first makes a second unbind fail fast instead of nulling
        // fields of a dialog that has already been released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvCommentName = null;
        target.tflSpec = null;
        target.llSpec = null;
        target.rvAttr = null;
        target.llAttr = null;
        target.tvCommPices = null;
        target.tvCommProduct = null;
        target.tvMinus = null;
        target.tvCommCount = null;
        target.tvAdd = null;
        target.tvActivitySymbol = null;
        target.tvXiangou = null;
        target.tvShenyu = null;
        target.llActivity = null;
        target.tvOriginalPrice = null;
        target.tvStartSale = null;

        // Each anonymous listener captured the final target, so removing the listeners stops a
        // surviving view from keeping the dialog reachable.
        viewTvMinus.setOnClickListener(null);
        viewTvMinus = null;
        viewTvAdd.setOnClickListener(null);
        viewTvAdd = null;
        viewIvClose.setOnClickListener(null);
        viewIvClose = null;
    }
}
