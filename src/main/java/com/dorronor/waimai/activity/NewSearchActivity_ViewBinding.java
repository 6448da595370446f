/*
 * Binds NewSearchActivity's views the Butter Knife way: each field is looked up by id in a source
 * view and cast to its declared type, and a missing or mistyped view is reported with the quoted
 * field description. The back and clean views get debounced click listeners that forward to
 * onViewClicked. unbind reverses the work, nulling every bound field and detaching both listeners,
 * and can run only once.
 */
package com.dorronor.waimai.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.shahuniao.waimai.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class NewSearchActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which also serves as the marker that bindings were cleared.
     */
    private NewSearchActivity target;

    /**
     * Kept only so unbind can detach the click listeners it set.
     */
    private View ivBackView;
    private View ivCleanView;

    @UiThread
    public NewSearchActivity_ViewBinding(NewSearchActivity target) {
        // Uses the window's decor view as the root, so the whole activity layout is searched.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public NewSearchActivity_ViewBinding(final NewSearchActivity target, View source) {
        this.target = target;

        View view;
        // The description string is what appears in the error if the id is missing from the
        // layout.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        ivBackView = view;
        // Debounced, so a rapid repeat click is dropped rather than triggering onViewClicked
        // twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvBtn = Utils.findRequiredViewAsType(source, R.id.tv_btn, "field 'tvBtn'", TextView.class);
        target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
        target.clTitle = Utils.findRequiredViewAsType(source, R.id.cl_title, "field 'clTitle'", ConstraintLayout.class);
        // Bound as a plain View, so no cast or type check is applied.
        target.vDivider = Utils.findRequiredView(source, R.id.v_divider, "field 'vDivider'");
        target.rvShop = Utils.findRequiredViewAsType(source, R.id.rv_shop, "field 'rvShop'", RecyclerView.class);
        target.srlReferesh = Utils.findRequiredViewAsType(source, R.id.srl_referesh, "field 'srlReferesh'", SmartRefreshLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_clean, "field 'ivClean' and method 'onViewClicked'");
        target.ivClean = Utils.castView(view, R.id.iv_clean, "field 'ivClean'", ImageView.class);
        ivCleanView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tflHistorySearch = Utils.findRequiredViewAsType(source, R.id.tfl_history_search, "field 'tflHistorySearch'", TagFlowLayout.class);
        target.rlHistorySearch = Utils.findRequiredViewAsType(source, R.id.rl_history_search, "field 'rlHistorySearch'", RelativeLayout.class);
        target.tflHotSearch = Utils.findRequiredViewAsType(source, R.id.tfl_hot_search, "field 'tflHotSearch'", TagFlowLayout.class);
        target.llHotSearch = Utils.findRequiredViewAsType(source, R.id.ll_hot_search, "field 'llHotSearch'", LinearLayout.class);
        target.nsvList = Utils.findRequiredViewAsType(source, R.id.nsv_list, "field 'nsvList'", NestedScrollView.class);
        target.rvList = Utils.findRequiredViewAsType(source, R.id.rvList, "field 'rvList'", RecyclerView.class);
        target.tvNext = Utils.findRequiredViewAsType(source, R.id.tv_next, "field 'tvNext'", TextView.class);
        target.llTip = Utils.findRequiredView(source, R.id.ll_tip, "field 'llTip'");
    }

    @Override
    @CallSuper
    public void unbind() {
        NewSearchActivity target = this.target;
        // A second unbind throws instead of silently repeating the cleanup.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivBack = null;
        target.tvBtn = null;
        target.etSearch = null;
        target.clTitle = null;
        target.vDivider = null;
        target.rvShop = null;
        target.srlReferesh = null;
        target.ivClean = null;
        target.tflHistorySearch = null;
        target.rlHistorySearch = null;
        target.tflHotSearch = null;
        target.llHotSearch = null;
        target.nsvList = null;
        target.rvList = null;
        target.tvNext = null;
        target.llTip = null;

        // Detaching the listeners drops their references to the activity before the view fields
        // are cleared.
        ivBackView.setOnClickListener(null);
        ivBackView = null;
        ivCleanView.setOnClickListener(null);
        ivCleanView = null;
    }
}
