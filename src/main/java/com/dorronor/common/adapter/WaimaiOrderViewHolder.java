/*
 * Binds one order bean to a row and builds the row's action buttons from the bean's show_btn map,
 * where a key set to "1" turns its button on. Every button, countdown end and tapped area calls
 * the holder's click listener with an action string and the bean, and the receiver decides what
 * each action does. Two buttons carry countdowns: a pay button timed from pay_ltime and dateline,
 * and a refund button timed from refund_ltime and shop_jiedan_time. Each countdown button hides
 * itself when its time runs out.
 */
package com.dorronor.common.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.StringRes;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.iwgang.countdownview.CountdownView;

import com.dorronor.common.model.CommonOrderItemBean;
import com.dorronor.common.model.OrderdetailModel;
import com.dorronor.common.widget.RoundImageView;
import com.shahuniao.waimai.R;

import app.cart.data.AppUtils;
import app.cart.data.NumberFormats;
import app.cart.data.ToastUtils;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class WaimaiOrderViewHolder extends BaseOrderItemHolder {

    private static final String TAG = "jyw";
    @BindView(R.id.iv_shop_head)
    RoundImageView ivShopHead;
    @BindView(R.id.tv_shop_name)
    TextView tvShopName;
    @BindView(R.id.tv_order_time)
    TextView tvOrderTime;
    @BindView(R.id.tv_order_status)
    TextView tvOrderStatus;
    @BindView(R.id.order_commodity)
    TextView orderCommodity;
    @BindView(R.id.tv_order_price)
    TextView tvOrderPrice;
    @BindView(R.id.tv_left)
    TextView tvLeft;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.bottom_lay)
    LinearLayout Laybottom;
    @BindView(R.id.left1_tv)
    TextView mtvLeft1;
    @BindView(R.id.left2_tv)
    TextView mTvleft2;
    @BindView(R.id.all_rlay)
    LinearLayout all;
    @BindView(R.id.laytime)
    LinearLayout laytime;
    @BindView(R.id.countdown)
    CountdownView time;
    @BindView(R.id.layshop)
    LinearLayout shoplayout;
    @BindView(R.id.v_bg)
    View vBg;
    @BindView(R.id.tv_del)
    TextView tvDel;

    private LayoutInflater inflater;
    private Context context;

    public WaimaiOrderViewHolder(@NotNull View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        context = itemView.getContext();
        inflater = LayoutInflater.from(context);
    }

    /**
     * Inflates a bordered text button and labels it from a string resource. The tag is stored as
     * the view tag and is also sent as the action on tap. Buttons are appended to parent, so the
     * order of calls sets the order of the buttons.
     */
    private void addButton(ViewGroup parent, @StringRes int text, String tag, final CommonOrderItemBean data) {
        TextView button = (TextView) inflater.inflate(R.layout.item_btn_layout_withborder, parent, false);
        button.setText(text);
        button.setTag(tag);
        button.setOnClickListener(v -> {
            if (getClickListener() != null) {
                getClickListener().onAction(tag, data);
            }
        });
        parent.addView(button);
    }

    /**
     * Works like addButton, except that the layout holds a label and a CountdownView started with
     * the given milliseconds. When the countdown ends, the whole button is hidden. The inflated
     * view is returned to the caller.
     */
    private View addCountdownButton(ViewGroup parent, @StringRes int text, String tag, final CommonOrderItemBean data,
                                    Long time) {
        View ret = inflater.inflate(R.layout.item_btn_layout_withtime, parent, false);
        ret.setTag(tag);
        ret.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getClickListener() != null) {
                    getClickListener().onAction(tag, data);
                }
            }
        });
        TextView button = (TextView) ret.findViewById(R.id.tv_btn);
        CountdownView countdownView = ret.findViewById(R.id.refund_countdown);
        countdownView.start(time);
        countdownView.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
            @Override
            public void onEnd(CountdownView countdownView) {
                ret.setVisibility(View.GONE);
            }
        });
        button.setText(text);
        parent.addView(ret);

        return ret;
    }

    private void addCountdownPayButton(LinearLayout parent, String tag, String payLtime, String dateline, final CommonOrderItemBean data) {
        // pay_ltime is a number of minutes, so zero or a negative value adds no pay button.
        int payTotalTime = AppUtils.parseInt(payLtime);
        if (payTotalTime <= 0) {
            return;
        }

        long time = payTotalTime * 60 * 1000;
        Date date = new Date();
        long cur = date.getTime();
        // dateline is in seconds, so it is scaled to milliseconds to match Date.getTime.
        long start = Long.parseLong(dateline) * 1000;

        // For example, pay_ltime "15" gives 900000 ms. If dateline is 300 seconds before now, cur
        // - start is 300000, so remains is 600000, a ten-minute countdown.
        long remains = time - (cur - start);

        final View ret = inflater.inflate(R.layout.item_btn_time_layout, parent, false);
        CountdownView countdown = ret.findViewById(R.id.countdown);
        countdown.start(remains);
        ret.setTag(tag);
        // When the pay window runs out, the button hides and its tag is sent, so the receiver can
        // act on the lapsed order without a tap.
        countdown.setOnCountdownEndListener(v -> {
            ret.setVisibility(View.GONE);
            if (getClickListener() != null) {
                getClickListener().onAction(tag, data);
            }
        });
        ret.setOnClickListener(v -> {
            // Rapid repeated taps are dropped, so "waimai_topay" is not sent twice.
            if (AppUtils.isFastClick()) {
                return;
            }
            if (getClickListener() != null) {
                getClickListener().onAction("waimai_topay", data);
            }
        });
        parent.addView(ret);
    }

    private boolean isFlagSet(String flag) {
        // Only the exact string "1" counts as on; null, "0" and "true" are all off.
        return "1".equals(flag);
    }

    private void initButtons(LinearLayout parent, final CommonOrderItemBean data) {
        // Laybottom is reused when the holder is recycled, so old buttons are removed on every
        // bind before any new ones are added.
        boolean isHidden = data.show_btn == null || data.show_btn.size() == 0;
        parent.setVisibility(isHidden ? View.GONE : View.VISIBLE);
        parent.removeAllViews();

        if (isHidden) {
            return;
        }

        HashMap<String, String> buttons = data.show_btn;
        // The checks run in a fixed order, and that order is the order in which the buttons
        // appear.
        if (buttons.containsKey("endtime") && isFlagSet(buttons.get("endtime"))) {
            addCountdownPayButton(parent, "waimai_CancleOrder2", data.pay_ltime, data.getDateline(), data);
        }
        if (buttons.containsKey("admin") && isFlagSet(buttons.get("admin"))) {
            addButton(parent, R.string.申请客服介入, "waimai_kefu", data);
        }
        if (buttons.containsKey("see") && isFlagSet(buttons.get("see"))) {
            addButton(parent, R.string.查看评价, "waimai_lookevaluate", data);
        }
        if (buttons.containsKey("confirm") && isFlagSet(buttons.get("confirm"))) {
            // pei_type "3" picks R.string.确认自提 and any other value picks R.string.确认送达. Both send
            // "waimai_confirm".
            addButton(parent, "3".equals(data.pei_type) ? R.string.确认自提 : R.string.确认送达, "waimai_confirm", data);
        }
        if (buttons.containsKey("comment") && isFlagSet(buttons.get("comment"))) {
            addButton(parent, R.string.去评论, "waimai_toevaluate", data);
        }
        if (buttons.containsKey("payback") && isFlagSet(buttons.get("payback"))) {
            // refund_ltime is in minutes and shop_jiedan_time is in seconds, so sum is the refund
            // deadline in seconds. Both strings must be numeric, or parsing throws
            // NumberFormatException.
            int maxTime = Integer.parseInt(data.refund_ltime);
            long sum = maxTime * 60 + Long.parseLong(data.shop_jiedan_time);
            Log.d(TAG, "initBtn: 计算后得到后台传递的可退款时间点 == " + sum);

            Date date = new Date();
            long time = date.getTime() / 1000;
            Log.d(TAG, "initBtn: 当前的long时间点 == " + time);

            // For example, refund_ltime "30" and shop_jiedan_time "1000" give a sum of 2800. At
            // time 2000, remains is 800 s, which is passed on as 800000 ms. Once time reaches sum,
            // no refund button is added.
            if (sum > time) {
                long remains = sum - time;
                if (remains > 0) {
                    remains = remains * 1000;
                }


                addCountdownButton(parent, R.string.申请退款, "waimai_refundorder", data, remains);
            }
        }
        if (buttons.containsKey("cui") && isFlagSet(buttons.get("cui"))) {
            addButton(parent, R.string.催单, "waimai_reminder", data);
        }
        if (buttons.containsKey("again") && isFlagSet(buttons.get("again"))) {
            addButton(parent, R.string.再来一单, "waimai_again", data);
        }
        if (buttons.containsKey("canel") && isFlagSet(buttons.get("canel"))) {
            addButton(parent, R.string.取消订单, "waimai_CancleOrder", data);
        }
        if (buttons.containsKey("refund_detail") && isFlagSet(buttons.get("refund_detail"))) {
            addButton(parent, R.string.退款进度, "waimai_refund_detail", data);
        }
        // Unlike the other keys, detail only has to be present; its value is not checked.
        if (buttons.containsKey("detail")) {
            addButton(parent, R.string.查看详情, "waimai_all", data);
        }
    }

    @Override
    public void bindData(@NotNull final CommonOrderItemBean data) {
        // Listeners are read at tap time, so one set after binding still receives
        // "waimai_order_list".
        vBg.setOnClickListener(v -> {
            if (getClickListener() != null) {
                getClickListener().onAction("waimai_order_list", data);
            }
        });

        com.bumptech.glide.Glide.with(context).load("" + data.getShop_logo()).into(ivShopHead);
        tvShopName.setText(data.getShop_title());
        // The dateline must be numeric, or Long.parseLong throws and binding stops.
        tvOrderTime.setText(AppUtils.formatTime(Long.parseLong(data.getDateline()), null));
        orderCommodity.setText(data.product_title);
        // For example, amount "20" and money "2.5" are summed and 22.5 is passed to the formatter.
        tvOrderPrice.setText(NumberFormats.getYuanFormat().format(AppUtils.parseDouble(data.amount) + AppUtils.parseDouble(data.money)));
        tvOrderStatus.setTextColor(context.getResources().getColor(R.color.title_color));
        // The status text comes from getMsg, and the color is reset on every bind so a recycled
        // row shows title_color.
        tvOrderStatus.setText(data.getMsg());

        final ArrayList<OrderdetailModel.ProductBean> list = data.products;
        int productsSize = (list != null) ? list.size() : 0;

        // The button row is rebuilt from show_btn on each bind, so it reflects only the current
        // bean.
        initButtons(Laybottom, data);

        all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != getClickListener()) {
                    getClickListener().onAction("waimai_all", data);
                }
            }
        });

        // The shop name and the shop logo both send "waimai_goShop".
        tvShopName.setOnClickListener(v -> {
            if (getClickListener() != null) {
                getClickListener().onAction("waimai_goShop", data);
            }
        });

        ivShopHead.setOnClickListener(v -> {
            if (getClickListener() != null) {
                getClickListener().onAction("waimai_goShop", data);
            }
        });

        tvDel.setOnClickListener(v -> {
            // Delete only shows a toast and logs the order id; the click listener is not called.
            ToastUtils.show("准备删除该订单");
            Log.d(TAG, "bindData: 准备删除该订单 === " +data.getOrder_id());
        });
    }
}
