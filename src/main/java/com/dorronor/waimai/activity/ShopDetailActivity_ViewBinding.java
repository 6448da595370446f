/*
 * Binds the shop detail activity's views to its fields and sends taps on thirteen of them to the
 * activity's onClick(View). Each tap passes the tapped view, so a single handler can tell them
 * apart. The two-argument constructor walks the layout under a root view and fails at once on a
 * missing or wrongly typed view. It also keeps each clickable view in a private field here. unbind
 * works only once: it clears target, nulls all forty-two bound fields and then removes all
 * thirteen listeners.
 */
package com.dorronor.waimai.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.classic.common.MultipleStatusView;
import com.coorchice.library.SuperTextView;
import com.flipboard.bottomsheet.BottomSheetLayout;
import com.dorronor.common.widget.ListenerScrollView;
import com.shahuniao.waimai.R;

public class ShopDetailActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and nulled by unbind. Its null state is what makes a second unbind
     * throw.
     */
    private ShopDetailActivity target;
    /**
     * This field and the twelve like it hold the raw clickable views, so unbind can detach each
     * listener after the matching target field has been nulled.
     */
    private View viewTvSelected;
    private View viewIvShopCall;
    private View viewTvAdd;
    private View viewTvMinus;
    private View viewTvShopName;
    private View viewTvZiti;
    private View viewTvTips;
    private View viewLlBottom;
    private View viewIvCoucou;
    private View viewTvBottomTip;
    private View viewRlShopCart;
    private View viewTvGuige;
    private View viewTvSubmit;

    @UiThread
    public ShopDetailActivity_ViewBinding(ShopDetailActivity target) {
        // Searches from the window's decor view, so the activity's content must already be set
        // before this constructor is called.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ShopDetailActivity_ViewBinding(final ShopDetailActivity target, View source) {
        // Stored before any lookup, since the views are written straight into this activity's
        // fields.
        this.target = target;

        // findRequiredViewAsType throws, quoting the given description, if the id is absent or the
        // view is not the stated class. A layout change that breaks a binding therefore shows up
        // as soon as the screen binds.
        target.ivCommPic = Utils.findRequiredViewAsType(source, R.id.iv_comm_pic, "field 'ivCommPic'", ImageView.class);
        target.tvCommTitle = Utils.findRequiredViewAsType(source, R.id.tv_comm_title, "field 'tvCommTitle'", TextView.class);
        target.tvCommentPrice = Utils.findRequiredViewAsType(source, R.id.tv_comment_price, "field 'tvCommentPrice'", TextView.class);
        target.tvCommentSales = Utils.findRequiredViewAsType(source, R.id.tv_comment_sales, "field 'tvCommentSales'", TextView.class);
        target.tvCommIntro = Utils.findRequiredViewAsType(source, R.id.tv_comm_intro, "field 'tvCommIntro'", TextView.class);
        // Clickable views are found as a plain View with a description naming both the field and
        // onClick. castView then checks the type, so a wrong class fails there with a message
        // naming only the field.
        View view = Utils.findRequiredView(source, R.id.tvMinus, "field 'tvMinus' and method 'onClick'");
        target.tvMinus = Utils.castView(view, R.id.tvMinus, "field 'tvMinus'", TextView.class);
        viewTvMinus = view;
        // Every listener in this constructor passes the tapped view through, so onClick must tell
        // tvMinus, tvAdd and the others apart by that argument.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        // Bound without a listener, unlike the minus and add views looked up on either side of it.
        target.count = Utils.findRequiredViewAsType(source, R.id.count, "field 'count'", TextView.class);
        // The local view variable is reused for each clickable lookup. The private field assigned
        // just after is what keeps each reference for unbind.
        view = Utils.findRequiredView(source, R.id.tvAdd, "field 'tvAdd' and method 'onClick'");
        target.tvAdd = Utils.castView(view, R.id.tvAdd, "field 'tvAdd'", TextView.class);
        viewTvAdd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_shop_name, "field 'tvShopName' and method 'onClick'");
        target.tvShopName = Utils.castView(view, R.id.tv_shop_name, "field 'tvShopName'", TextView.class);
        viewTvShopName = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_shop_call, "field 'ivShopCall' and method 'onClick'");
        target.ivShopCall = Utils.castView(view, R.id.iv_shop_call, "field 'ivShopCall'", ImageView.class);
        viewIvShopCall = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        // Here the field names differ from their ids: tvTitle uses title_tv and ivBack uses
        // back_iv. Renaming either the id or the field means changing this line too. ivBack is
        // bound without a click listener.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'tvTitle'", TextView.class);
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'ivBack'", ImageView.class);
        target.tvCost = Utils.findRequiredViewAsType(source, R.id.tvCost, "field 'tvCost'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tvTips, "field 'tvTips' and method 'onClick'");
        target.tvTips = Utils.castView(view, R.id.tvTips, "field 'tvTips'", TextView.class);
        viewTvTips = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvSubmit, "field 'tvSubmit' and method 'onClick'");
        target.tvSubmit = Utils.castView(view, R.id.tvSubmit, "field 'tvSubmit'", TextView.class);
        viewTvSubmit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_bottom, "field 'llBottom' and method 'onClick'");
        target.llBottom = Utils.castView(view, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
        viewLlBottom = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        target.imgCart = Utils.findRequiredViewAsType(source, R.id.imgCart, "field 'imgCart'", ImageView.class);
        target.tvCount = Utils.findRequiredViewAsType(source, R.id.tvCount, "field 'tvCount'", TextView.class);
        // The bottom layout and this shop cart layout are whole containers that take taps, not
        // just single text or image views.
        view = Utils.findRequiredView(source, R.id.rl_shopCart, "field 'rlShopCart' and method 'onClick'");
        target.rlShopCart = Utils.castView(view, R.id.rl_shopCart, "field 'rlShopCart'", RelativeLayout.class);
        viewRlShopCart = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ListenerScrollView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
        // These three fields also map to ids with other names: containerLayout to content_view,
        // shopCartLayout to bottomShopCartSheetLayout and statusview to multiplestatusview.
        target.containerLayout = Utils.findRequiredViewAsType(source, R.id.content_view, "field 'containerLayout'", RelativeLayout.class);
        // One of two BottomSheetLayout fields. The other, minatoSheetLayout, is bound from a
        // different id further down.
        target.shopCartLayout = Utils.findRequiredViewAsType(source, R.id.bottomShopCartSheetLayout, "field 'shopCartLayout'", BottomSheetLayout.class);
        target.statusview = Utils.findRequiredViewAsType(source, R.id.multiplestatusview, "field 'statusview'", MultipleStatusView.class);
        target.tvGoodRate = Utils.findRequiredViewAsType(source, R.id.tv_good_rate, "field 'tvGoodRate'", TextView.class);
        target.llNormal = Utils.findRequiredViewAsType(source, R.id.ll_normal, "field 'llNormal'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_guige, "field 'tvGuige' and method 'onClick'");
        // tvGuige and tvGuigeNum are both SuperTextView, but only tvGuige gets a click listener.
        target.tvGuige = Utils.castView(view, R.id.tv_guige, "field 'tvGuige'", SuperTextView.class);
        viewTvGuige = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        target.tvGuigeNum = Utils.findRequiredViewAsType(source, R.id.tv_guige_num, "field 'tvGuigeNum'", SuperTextView.class);
        target.llGuige = Utils.findRequiredViewAsType(source, R.id.ll_guige, "field 'llGuige'", LinearLayout.class);
        target.llSoldOut = Utils.findRequiredViewAsType(source, R.id.ll_sold_out, "field 'llSoldOut'", LinearLayout.class);
        target.minatoSheetLayout = Utils.findRequiredViewAsType(source, R.id.minatoSheetLayout, "field 'minatoSheetLayout'", BottomSheetLayout.class);
        target.tvActivitySymbol = Utils.findRequiredViewAsType(source, R.id.tv_activity_symbol, "field 'tvActivitySymbol'", TextView.class);
        target.tvXiangou = Utils.findRequiredViewAsType(source, R.id.tv_xiangou, "field 'tvXiangou'", TextView.class);
        target.tvShenyu = Utils.findRequiredViewAsType(source, R.id.tv_shenyu, "field 'tvShenyu'", TextView.class);
        target.llActivity = Utils.findRequiredViewAsType(source, R.id.ll_activity, "field 'llActivity'", LinearLayout.class);
        target.tvOriginalPrice = Utils.findRequiredViewAsType(source, R.id.tv_original_price, "field 'tvOriginalPrice'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_ziti, "field 'tvZiti' and method 'onClick'");
        target.tvZiti = Utils.castView(view, R.id.tv_ziti, "field 'tvZiti'", TextView.class);
        viewTvZiti = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_bottom_tip, "field 'tvBottomTip' and method 'onClick'");
        target.tvBottomTip = Utils.castView(view, R.id.tv_bottom_tip, "field 'tvBottomTip'", TextView.class);
        viewTvBottomTip = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_selected, "field 'tvSelected' and method 'onClick'");
        target.tvSelected = Utils.castView(view, R.id.tv_selected, "field 'tvSelected'", TextView.class);
        viewTvSelected = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        target.tvZan = Utils.findRequiredViewAsType(source, R.id.tv_zan, "field 'tvZan'", TextView.class);
        target.tvOldCost = Utils.findRequiredViewAsType(source, R.id.tv_old_cost, "field 'tvOldCost'", TextView.class);
        target.tvTimeLabel = Utils.findRequiredViewAsType(source, R.id.tv_time_label, "field 'tvTimeLabel'", TextView.class);
        // iv_coucou is bound for clicks only. The activity has no field for it, so the description
        // names just the method, and the view is held only in viewIvCoucou.
        view = Utils.findRequiredView(source, R.id.iv_coucou, "method 'onClick'");
        viewIvCoucou = view;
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
        // Copied to a local so the fields can still be cleared after this.target is nulled.
        ShopDetailActivity target = this.target;
        // Blocks a double unbind: the first call's nulling of this.target is what trips this
        // check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each field lets the activity let go of its views. Any use of these fields after
        // unbind sees null.
        target.ivCommPic = null;
        target.tvCommTitle = null;
        target.tvCommentPrice = null;
        target.tvCommentSales = null;
        target.tvCommIntro = null;
        target.tvMinus = null;
        target.count = null;
        target.tvAdd = null;
        target.tvShopName = null;
        target.ivShopCall = null;
        target.tvTitle = null;
        target.ivBack = null;
        target.tvCost = null;
        target.tvTips = null;
        target.tvSubmit = null;
        target.llBottom = null;
        target.imgCart = null;
        target.tvCount = null;
        target.rlShopCart = null;
        target.scrollView = null;
        target.progressBar = null;
        target.containerLayout = null;
        target.shopCartLayout = null;
        target.statusview = null;
        target.tvGoodRate = null;
        target.llNormal = null;
        target.tvGuige = null;
        target.tvGuigeNum = null;
        target.llGuige = null;
        target.llSoldOut = null;
        target.minatoSheetLayout = null;
        target.tvActivitySymbol = null;
        target.tvXiangou = null;
        target.tvShenyu = null;
        target.llActivity = null;
        target.tvOriginalPrice = null;
        target.tvZiti = null;
        target.tvBottomTip = null;
        target.tvSelected = null;
        target.tvZan = null;
        target.tvOldCost = null;
        target.tvTimeLabel = null;

        // Listeners are removed through the stored raw views, which stay set even though the
        // matching target fields were nulled above. Each removal drops the anonymous listener's
        // hold on the activity.
        viewTvMinus.setOnClickListener(null);
        viewTvMinus = null;
        viewTvAdd.setOnClickListener(null);
        viewTvAdd = null;
        viewTvShopName.setOnClickListener(null);
        viewTvShopName = null;
        viewIvShopCall.setOnClickListener(null);
        viewIvShopCall = null;
        viewTvTips.setOnClickListener(null);
        viewTvTips = null;
        viewTvSubmit.setOnClickListener(null);
        viewTvSubmit = null;
        viewLlBottom.setOnClickListener(null);
        viewLlBottom = null;
        viewRlShopCart.setOnClickListener(null);
        viewRlShopCart = null;
        viewTvGuige.setOnClickListener(null);
        viewTvGuige = null;
        viewTvZiti.setOnClickListener(null);
        viewTvZiti = null;
        viewTvBottomTip.setOnClickListener(null);
        viewTvBottomTip = null;
        viewTvSelected.setOnClickListener(null);
        viewTvSelected = null;
        // viewIvCoucou has no target field to match, so this is the only place its binding is
        // undone.
        viewIvCoucou.setOnClickListener(null);
        viewIvCoucou = null;
    }
}
