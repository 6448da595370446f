/*
 * Shows one errand order and runs its actions. The order is fetched on every onResume and bound
 * into a shared order row whose action buttons call back into onAction. Most actions either post
 * the order id to a server endpoint and reload, or open the pay, rate or repeat screen; returning
 * from those screens reloads the order through onResume.
 */
package com.dorronor.common.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.cart.data.AppUtils
import app.cart.data.HttpClient
import app.cart.data.JsonCallback
import app.cart.data.NumberFormats
import app.cart.data.RequestCallback
import app.cart.data.ToastUtils
import com.dorronor.common.adapter.OrderActionListener
import com.dorronor.common.adapter.RunOrderViewHolder
import com.dorronor.common.model.BaseResponse
import com.dorronor.common.model.CommonOrderItemBean
import com.dorronor.common.model.SharedResponse
import com.dorronor.waimai.MyApplication
import com.dorronor.waimai.activity.ToPayNewActivity
import com.dorronor.waimai.dialog.CallDialog
import com.google.gson.Gson
import com.shahuniao.waimai.R

/**
 * Detail of an errand order: its row (kind, status, what, where, fee and the actions its status
 * allows, handled as the order list handles them), its number, time and amount.
 */
class RunOrderDetailsActivity : AppCompatActivity() {

    companion object {
        @JvmStatic
        fun start(context: Context?, orderId: String) {
            context?.startActivity(Intent(context, RunOrderDetailsActivity::class.java).putExtra("order_id", orderId))
        }
    }

    /**
     * Read once from the intent on first use; a missing extra gives "", which is still sent as the
     * order id.
     */
    private val orderId: String by lazy { intent.getStringExtra("order_id") ?: "" }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_run_order_details)
        findViewById<View>(R.id.back_iv).setOnClickListener { finish() }
    }

    /**
     * Loading here rather than in onCreate brings the status up to date after paying, rating or
     * repeating the order and coming back.
     */
    override fun onResume() {
        super.onResume()
        load()
    }

    private fun load() {
        HttpClient.request(this, "client/paotui/order/detail", "{\"order_id\":\"$orderId\"}", true,
            object : JsonCallback<BaseResponse<CommonOrderItemBean>>() {
                override fun onData(msg: String?, response: BaseResponse<CommonOrderItemBean>) {
                    show(response.data)
                }

                override fun onError(e: Exception?) {
                    ToastUtils.show(e?.message)
                }
            })
    }

    private fun show(order: CommonOrderItemBean) {
        // A new holder is made on each load over the same included row view, so the listener and
        // the data are bound again every time.
        val row = RunOrderViewHolder(findViewById(R.id.run_order))
        row.clickListener = OrderActionListener { action, item -> onAction(action, item) }
        row.bindData(order)
        findViewById<TextView>(R.id.tv_order_num).text = order.order_id
        findViewById<TextView>(R.id.tv_order_time).text = AppUtils.formatTime(AppUtils.parseLong(order.dateline), null)
        findViewById<TextView>(R.id.tv_order_price).text = NumberFormats.getYuanFormat().format(AppUtils.parseDouble(order.amount))
    }

    /**
     * Cancel asks for confirmation first. Pay charges pei_amount, not the order amount. "again"
     * opens the delivery form when the order's from field is "song" and the buy form otherwise, in
     * both cases with the shared recent items and this order id.
     */
    private fun onAction(action: String, order: CommonOrderItemBean) {
        when (action) {
            "run_cui" -> post("client/paotui/order/cui")
            "run_confirm" -> post("client/paotui/order/confirm")
            "run_cancel" -> CallDialog(this).setMessage("是否确定取消订单").setTitle("取消订单")
                .setPositiveButton("确定") { post("client/paotui/order/canel") }
                .setNegativeButton("取消", null).show()
            "run_pay" -> ToPayNewActivity.start(this, orderId, AppUtils.parseDouble(order.pei_amount), ToPayNewActivity.FROM_PAOTUI)
            "run_comment" -> RunOrderEvaluationActivity.start(this, orderId)
            "run_again" -> startActivity(if ("song" == order.from)
                RunHelpDeloveryActivity.createIntent(this, null, null, null, null, MyApplication.recentItems, true, orderId)
            else RunHelpBuyActivity.createIntent(this, null, null, MyApplication.recentItems, true, orderId))
        }
    }

    /**
     * Only a response whose error is not "0" shows its message. The order is reloaded either way,
     * so the row shows the status the server now has.
     */
    private fun post(api: String) {
        HttpClient.request(this, api, "{\"order_id\":\"$orderId\"}", true, RequestCallback { _, response ->
            val r = Gson().fromJson(response, SharedResponse::class.java)
            if ("0" != r.error) ToastUtils.show(r.message)
            load()
        })
    }
}
