/*
 * Copies views from a layout into the fields of OrderDetailsGMSActivity and sends clicks on
 * sixteen of them to the activity's single onClick. The constructor walks the layout in a fixed
 * order. It looks up each view by resource id under a root view, casts it to the field's type and
 * assigns it into the activity. Each clickable view is also kept in a field of this binding so
 * that unbind can later detach its listener. Construct it on the UI thread once the layout is set,
 * and call unbind at most once; a second call throws IllegalStateException.
 */
package com.dorronor.waimai.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.iwgang.countdownview.CountdownView;

import com.classic.common.MultipleStatusView;
import com.coorchice.library.SuperTextView;
import com.google.android.gms.maps.MapView;
import com.dorronor.common.widget.ListViewForListView;
import com.shahuniao.waimai.R;

public class OrderDetailsGMSActivity_ViewBinding implements Unbinder {
    /**
     * Activity that receives the views; unbind sets it to null, which is how a repeated unbind is
     * detected.
     */
    private OrderDetailsGMSActivity target;

    /**
     * Each of these sixteen fields holds the same view object as the matching activity field, kept
     * here so unbind can still remove the listener after it has nulled the activity's fields.
     */
    private View tvOrderStatusView;
    private View stvFourView;
    private View stvThreeView;
    private View stvTwoView;
    private View stvOneView;
    private View ivStaffCallView;
    private View llShopNameView;
    private View ivSaomaView;
    private View ivRedbagView;
    private View ivCallView;
    private View ivComplainView;
    private View stvSevenView;
    private View stvEightView;
    private View stvFiveView;
    private View stvSixView;
    private View againView;

    /**
     * Uses the window's decor view as the root, so any id inside the activity's window can be
     * found; the activity must already have set its content view, or the required lookups fail.
     */
    @UiThread
    public OrderDetailsGMSActivity_ViewBinding(OrderDetailsGMSActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each lookup goes through Butter Knife's Utils, which throws when the id is not found under
     * source or the view is not of the expected class. The quoted text only names the field and
     * method in that error.
     */
    @UiThread
    public OrderDetailsGMSActivity_ViewBinding(final OrderDetailsGMSActivity target, View source) {
        this.target = target;

        // Scratch reference reused for each clickable view: it is found untyped, cast into the
        // activity field, saved in the binding field, then given its listener.
        View view;
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        // Clickable views are found and cast in two steps so the untyped reference stays at hand
        // for the listener; views without a click handler use findRequiredViewAsType in one step.
        view = Utils.findRequiredView(source, R.id.tv_order_status, "field 'tvOrderStatus' and method 'onClick'");
        target.tvOrderStatus = Utils.castView(view, R.id.tv_order_status, "field 'tvOrderStatus'", TextView.class);
        // Saved before the listener is attached, because unbind clears target.tvOrderStatus first
        // and then needs this reference to remove the listener.
        tvOrderStatusView = view;
        // DebouncingOnClickListener drops clicks that come too soon after the last one, so a quick
        // double tap runs onClick only once. All sixteen listeners call the same onClick, which
        // must tell the views apart by their id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Each lookup writes its own field, so the order of lookups only decides which missing id
        // is reported first when several are absent.
        target.mLayOrderDescription = Utils.findRequiredViewAsType(source, R.id.order_description, "field 'mLayOrderDescription'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.stv_four, "field 'stvFour' and method 'onClick'");
        target.stvFour = Utils.castView(view, R.id.stv_four, "field 'stvFour'", SuperTextView.class);
        stvFourView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.stv_three, "field 'stvThree' and method 'onClick'");
        target.stvThree = Utils.castView(view, R.id.stv_three, "field 'stvThree'", SuperTextView.class);
        stvThreeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.stv_two, "field 'stvTwo' and method 'onClick'");
        target.stvTwo = Utils.castView(view, R.id.stv_two, "field 'stvTwo'", SuperTextView.class);
        stvTwoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.stv_one, "field 'stvOne' and method 'onClick'");
        target.stvOne = Utils.castView(view, R.id.stv_one, "field 'stvOne'", SuperTextView.class);
        stvOneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvStaff = Utils.findRequiredViewAsType(source, R.id.tv_staff, "field 'tvStaff'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_staff_call, "field 'ivStaffCall' and method 'onClick'");
        target.ivStaffCall = Utils.castView(view, R.id.iv_staff_call, "field 'ivStaffCall'", ImageView.class);
        ivStaffCallView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The map view is only found and assigned here; this binding forwards no lifecycle calls
        // to it.
        target.mapStaff = Utils.findRequiredViewAsType(source, R.id.map_staff, "field 'mapStaff'", MapView.class);
        target.rlStaffInfo = Utils.findRequiredViewAsType(source, R.id.rl_staff_info, "field 'rlStaffInfo'", RelativeLayout.class);
        target.tvShopName = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'tvShopName'", TextView.class);
        // The listener sits on the whole LinearLayout, so onClick receives the layout itself, with
        // id ll_shop_name, as its view.
        view = Utils.findRequiredView(source, R.id.ll_shop_name, "field 'llShopName' and method 'onClick'");
        target.llShopName = Utils.castView(view, R.id.ll_shop_name, "field 'llShopName'", LinearLayout.class);
        llShopNameView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.llAllcomm = Utils.findRequiredViewAsType(source, R.id.ll_allcomm, "field 'llAllcomm'", LinearLayout.class);
        target.tvDeliveryPrices = Utils.findRequiredViewAsType(source, R.id.tv_delivery_prices, "field 'tvDeliveryPrices'", TextView.class);
        target.tvPackingPrices = Utils.findRequiredViewAsType(source, R.id.tv_packing_prices, "field 'tvPackingPrices'", TextView.class);
        // Field and id names differ here: R.id.youhui fills mYouhuiListview, a
        // ListViewForListView.
        target.mYouhuiListview = Utils.findRequiredViewAsType(source, R.id.youhui, "field 'mYouhuiListview'", ListViewForListView.class);
        target.tvDeliveryTime = Utils.findRequiredViewAsType(source, R.id.tv_delivery_time, "field 'tvDeliveryTime'", TextView.class);
        target.tvDeliveryAddress = Utils.findRequiredViewAsType(source, R.id.tv_delivery_address, "field 'tvDeliveryAddress'", TextView.class);
        target.tvDeliveryMode = Utils.findRequiredViewAsType(source, R.id.tv_delivery_mode, "field 'tvDeliveryMode'", TextView.class);
        target.llDelivery = Utils.findRequiredViewAsType(source, R.id.ll_delivery, "field 'llDelivery'", LinearLayout.class);
        target.tvOrderNum = Utils.findRequiredViewAsType(source, R.id.tv_order_num, "field 'tvOrderNum'", TextView.class);
        target.tvOrderPayway = Utils.findRequiredViewAsType(source, R.id.tv_order_payway, "field 'tvOrderPayway'", TextView.class);
        target.tvOrderTime = Utils.findRequiredViewAsType(source, R.id.tv_order_time, "field 'tvOrderTime'", TextView.class);
        target.tvOrderNote = Utils.findRequiredViewAsType(source, R.id.tv_order_note, "field 'tvOrderNote'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_saoma, "field 'ivSaoma' and method 'onClick'");
        target.ivSaoma = Utils.castView(view, R.id.iv_saoma, "field 'ivSaoma'", ImageView.class);
        ivSaomaView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_redbag, "field 'ivRedbag' and method 'onClick'");
        target.ivRedbag = Utils.castView(view, R.id.iv_redbag, "field 'ivRedbag'", ImageView.class);
        ivRedbagView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_call, "field 'ivCall' and method 'onClick'");
        target.ivCall = Utils.castView(view, R.id.iv_call, "field 'ivCall'", ImageView.class);
        ivCallView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_complain, "field 'ivComplain' and method 'onClick'");
        target.ivComplain = Utils.castView(view, R.id.iv_complain, "field 'ivComplain'", ImageView.class);
        ivComplainView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // From here ids and field names differ in case and prefix, so match them by the code.
        // R.id.StvSeven fills StvSeven and stvSevenView, R.id.Stvfive fills STvFive and
        // stvFiveView, and R.id.StvSix fills mStvSix and stvSixView.
        view = Utils.findRequiredView(source, R.id.StvSeven, "field 'StvSeven' and method 'onClick'");
        target.StvSeven = Utils.castView(view, R.id.StvSeven, "field 'StvSeven'", SuperTextView.class);
        stvSevenView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.StvEight, "field 'StvEight' and method 'onClick'");
        target.StvEight = Utils.castView(view, R.id.StvEight, "field 'StvEight'", SuperTextView.class);
        stvEightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.Stvfive, "field 'STvFive' and method 'onClick'");
        target.STvFive = Utils.castView(view, R.id.Stvfive, "field 'STvFive'", SuperTextView.class);
        stvFiveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.StvSix, "field 'mStvSix' and method 'onClick'");
        target.mStvSix = Utils.castView(view, R.id.StvSix, "field 'mStvSix'", SuperTextView.class);
        stvSixView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // R.id.again fills mTvagain and againView; it is the last of the sixteen clickable views.
        view = Utils.findRequiredView(source, R.id.again, "field 'mTvagain' and method 'onClick'");
        target.mTvagain = Utils.castView(view, R.id.again, "field 'mTvagain'", SuperTextView.class);
        againView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The remaining views take no clicks, so they are bound only into the activity and unbind
        // does nothing with them beyond nulling the fields.
        target.multiplestatusview = Utils.findRequiredViewAsType(source, R.id.multiplestatusview, "field 'multiplestatusview'", MultipleStatusView.class);
        target.countdownView = Utils.findRequiredViewAsType(source, R.id.countdown, "field 'countdownView'", CountdownView.class);
        target.persongUser = Utils.findRequiredViewAsType(source, R.id.personguser, "field 'persongUser'", TextView.class);
        // R.id.SwipeRefreshLayout is a resource id that happens to share the widget's class name.
        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.SwipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
        target.tvYouhui = Utils.findRequiredViewAsType(source, R.id.tv_youhui, "field 'tvYouhui'", TextView.class);
        target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'tvTotalPrice'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Reads target into a local and clears the field before anything else, so any second call
        // fails at the null check instead of touching the views again.
        OrderDetailsGMSActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls every activity field the constructor set, so the activity holds no views after
        // unbind.
        target.tvTitle = null;
        target.toolbar = null;
        target.tvOrderStatus = null;
        target.mLayOrderDescription = null;
        target.stvFour = null;
        target.stvThree = null;
        target.stvTwo = null;
        target.stvOne = null;
        target.tvStaff = null;
        target.ivStaffCall = null;
        target.mapStaff = null;
        target.rlStaffInfo = null;
        target.tvShopName = null;
        target.llShopName = null;
        target.llAllcomm = null;
        target.tvDeliveryPrices = null;
        target.tvPackingPrices = null;
        target.mYouhuiListview = null;
        target.tvDeliveryTime = null;
        target.tvDeliveryAddress = null;
        target.tvDeliveryMode = null;
        target.llDelivery = null;
        target.tvOrderNum = null;
        target.tvOrderPayway = null;
        target.tvOrderTime = null;
        target.tvOrderNote = null;
        target.ivSaoma = null;
        target.ivRedbag = null;
        target.ivCall = null;
        target.ivComplain = null;
        target.StvSeven = null;
        target.StvEight = null;
        target.STvFive = null;
        target.mStvSix = null;
        target.mTvagain = null;
        target.multiplestatusview = null;
        target.countdownView = null;
        target.persongUser = null;
        target.mSwipeRefreshLayout = null;
        target.tvYouhui = null;
        target.tvTotalPrice = null;

        // The anonymous listeners capture target, so a view that outlives the activity would keep
        // it reachable through its listener. Removing each listener and then dropping this
        // binding's reference breaks that chain.
        tvOrderStatusView.setOnClickListener(null);
        tvOrderStatusView = null;
        stvFourView.setOnClickListener(null);
        stvFourView = null;
        stvThreeView.setOnClickListener(null);
        stvThreeView = null;
        stvTwoView.setOnClickListener(null);
        stvTwoView = null;
        stvOneView.setOnClickListener(null);
        stvOneView = null;
        ivStaffCallView.setOnClickListener(null);
        ivStaffCallView = null;
        llShopNameView.setOnClickListener(null);
        llShopNameView = null;
        ivSaomaView.setOnClickListener(null);
        ivSaomaView = null;
        ivRedbagView.setOnClickListener(null);
        ivRedbagView = null;
        ivCallView.setOnClickListener(null);
        ivCallView = null;
        ivComplainView.setOnClickListener(null);
        ivComplainView = null;
        stvSevenView.setOnClickListener(null);
        stvSevenView = null;
        stvEightView.setOnClickListener(null);
        stvEightView = null;
        stvFiveView.setOnClickListener(null);
        stvFiveView = null;
        stvSixView.setOnClickListener(null);
        stvSixView = null;
        // After this the binding holds neither views nor target, so it cannot be reused; construct
        // a new one to bind again.
        againView.setOnClickListener(null);
        againView = null;
    }
}
