/*
 * Fills one run-order list row from a CommonOrderItemBean and turns taps on the row into named
 * actions. ButterKnife fills the view fields in the constructor. bindData then sets the type label
 * and icon from the from value, and sets the product, message, address and amount texts. It picks
 * which of the two buttons, tvPay and tvOne, show from the code OrderStatusUtils.parseBtn derives
 * from btn. Every tap goes to the listener from getClickListener with an action key and the bound
 * bean.
 */
package com.dorronor.common.adapter;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.coorchice.library.SuperTextView;
import com.dorronor.common.model.CommonOrderItemBean;
import com.shahuniao.waimai.R;

import app.common.core.utils.OrderStatusUtils;
import app.cart.data.ToastUtils;
import org.jetbrains.annotations.NotNull;

public class RunOrderViewHolder extends BaseOrderItemHolder {

    private static final String LOG_TAG = "RunOrderViewHolder";

    /**
     * Fields are package-private so the RunOrderViewHolder_ViewBinding in the same package can
     * assign and clear them.
     */
    @BindView(R.id.stv_type)
    SuperTextView stvType;
    @BindView(R.id.tv_order_info)
    TextView tvOrderInfo;
    @BindView(R.id.tv_order_msg)
    TextView tvOrderMsg;
    @BindView(R.id.tv_gou_addr)
    TextView tvGouAddr;
    @BindView(R.id.tv_fa_addr)
    TextView tvFaAddr;
    @BindView(R.id.tv_pei_amount)
    TextView tvPeiAmount;
    @BindView(R.id.ll_pei_amount)
    LinearLayout llPeiAmount;
    @BindView(R.id.tv_one)
    TextView tvOne;
    @BindView(R.id.tv_pay)
    TextView tvPay;
    @BindView(R.id.ll_order)
    LinearLayout llOrder;
    @BindView(R.id.iv_gou)
    ImageView ivGou;
    @BindView(R.id.v_bg)
    View vBg;
    @BindView(R.id.tv_del)
    TextView tvDel;

    public RunOrderViewHolder(@NotNull View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void bindData(@NotNull CommonOrderItemBean bean) {
        // The listener is looked up when the view is tapped, not when the row is bound, so one set
        // after binding still receives taps; if it is null, the tap does nothing. Each bind
        // replaces the earlier click listener, so a reused row reports its latest bean.
        vBg.setOnClickListener(view -> {
            if (getClickListener() != null) {
                getClickListener().onItemAction("run_order_list", bean);
            }
        });

        // Only the exact values mai and song change the label and icon; calling equals on the
        // literal means a null from value does not throw.
        if ("mai".equals(bean.getFrom())) // 我来买
        {
            stvType.setText(R.string.帮我买);
            ivGou.setImageResource(R.mipmap.icon_gou);
        } else if ("song".equals(bean.getFrom())) // 我要送
        {
            stvType.setText(R.string.帮我送);
            ivGou.setImageResource(R.mipmap.icon_fa);
        }
        tvOrderMsg.setText(bean.getMsg());
        // Appends a space after each product, so a list of a and b shows "a b " with a trailing
        // space. A null or empty list clears the text, so a reused row shows nothing from an
        // earlier order.
        if (bean.getProduct() != null && bean.getProduct().size() > 0) {
            StringBuilder tvOrderInfoStr = new StringBuilder();
            for (int i = 0; i < bean.getProduct().size(); i++) {
                tvOrderInfoStr.append(bean.getProduct().get(i)).append(" ");
            }
            tvOrderInfo.setText(tvOrderInfoStr.toString());
        } else {
            tvOrderInfo.setText(null);
        }
        tvGouAddr.setText(bean.getM_addr());
        tvFaAddr.setText(bean.getS_addr());
        // Prefixes the currency sign to the amount's string form, so 8.5 shows as ￥8.5.
        tvPeiAmount.setText("￥" + bean.getPei_amount());

        // A tap on the order block sends run_detail, separate from the run_order_list sent by the
        // background view.
        llOrder.setOnClickListener(view -> {
            if (getClickListener() != null) {
                getClickListener().onItemAction("run_detail", bean);
            }
        });

        // Button state code derived from the order's btn field
        switch (OrderStatusUtils.parseBtn(bean.getBtn())) {
            // 103 hides tvPay and offers only run_cui on tvOne.
            case 103:
                tvPay.setVisibility(View.GONE);
                tvOne.setVisibility(View.VISIBLE);
                tvOne.setText("催单");
                tvOne.setOnClickListener(view -> {
                    if (getClickListener() != null) {
                        getClickListener().onItemAction("run_cui", bean);
                    }
                });
                break;
            // 105 is the only code that shows both buttons: run_pay on tvPay and run_cancel on
            // tvOne.
            case 105:
                tvPay.setVisibility(View.VISIBLE);
                tvPay.setText("立即支付");
                tvPay.setOnClickListener(view -> {
                    if (getClickListener() != null) {
                        getClickListener().onItemAction("run_pay", bean);
                    }
                });
                tvOne.setVisibility(View.VISIBLE);
                tvOne.setText("取消订单");
                tvOne.setOnClickListener(view -> {
                    if (getClickListener() != null) {
                        getClickListener().onItemAction("run_cancel", bean);
                    }
                });
                break;
            // 106 keeps only the payment button; 104 hides both.
            case 106:
                tvPay.setVisibility(View.VISIBLE);
                tvPay.setText("立即支付");
                tvPay.setOnClickListener(view -> {
                    if (getClickListener() != null) {
                        getClickListener().onItemAction("run_pay", bean);
                    }
                });
                tvOne.setVisibility(View.GONE);
                break;
            case 104:
                tvPay.setVisibility(View.GONE);
                tvOne.setVisibility(View.GONE);
                break;
            // 108 and 109 both offer run_again on tvOne; only 108 also shows tvPay for
            // run_comment.
            case 108:
                tvPay.setVisibility(View.VISIBLE);
                tvPay.setText("评价");
                tvPay.setOnClickListener(view -> {
                    if (getClickListener() != null) {
                        getClickListener().onItemAction("run_comment", bean);
                    }
                });
                tvOne.setVisibility(View.VISIBLE);
                tvOne.setText("再来一单");
                tvOne.setOnClickListener(view -> {
                    if (getClickListener() != null) {
                        getClickListener().onItemAction("run_again", bean);
                    }
                });
                break;
            case 109:
                tvPay.setVisibility(View.GONE);
                tvOne.setVisibility(View.VISIBLE);
                tvOne.setText("再来一单");
                tvOne.setOnClickListener(view -> {
                    if (getClickListener() != null) {
                        getClickListener().onItemAction("run_again", bean);
                    }
                });
                break;
            case 107:
                tvPay.setVisibility(View.GONE);
                tvOne.setVisibility(View.VISIBLE);
                tvOne.setText("取消订单");
                tvOne.setOnClickListener(view -> {
                    if (getClickListener() != null) {
                        getClickListener().onItemAction("run_cancel", bean);
                    }
                });
                break;
            case 110:
                tvPay.setVisibility(View.GONE);
                tvOne.setVisibility(View.VISIBLE);
                tvOne.setText("确认订单");
                tvOne.setOnClickListener(view -> {
                    if (getClickListener() != null) {
                        getClickListener().onItemAction("run_confirm", bean);
                    }
                });
                break;
            default:
                break;
        }

        // The toast and the log line with the order id appear on every tap, even with no listener
        // set; only the del action needs the listener.
        tvDel.setOnClickListener(v -> {
            ToastUtils.show("准备删除该订单");
            Log.d(LOG_TAG, "bindData: 准备删除该订单 === " + bean.getOrder_id());
            if (getClickListener() != null) {
                getClickListener().onItemAction("del", bean);
            }
        });
    }
}
