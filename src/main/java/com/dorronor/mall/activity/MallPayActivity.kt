/*
 * Shows the payment screen for one order and lets the user pay by balance, alipay, wechat or a
 * wechat friend. The order id, amount and deadline come from the intent built by newIntent; the
 * amount and deadline drive a countdown and the tips under each option. Once the view model
 * delivers the user's balance, moneyPayEnabled picks single-choice handling when the balance
 * covers the order, or combined balance-plus-method handling when it does not. The confirm button
 * sends the chosen pay type to the view model, and its payOrder reply either closes the screen,
 * opens the friend-pay page or starts PayManager. Every successful path ends in finishWithSuccess.
 */
package com.dorronor.mall.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.dorronor.common.model.Data_WaiMai_PayOrder
import com.dorronor.common.model.RefreshEvent
import com.shahuniao.waimai.R
import app.cart.data.AppUtils
import app.cart.data.CommonUtils
import app.cart.data.PayManager
import app.cart.data.ToastUtils
import app.cutprice.PayViewModel
import com.jakewharton.rxbinding2.view.RxView
import app.storage.prefs.PrefUtil
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import java.text.NumberFormat
import app.cart.data.NumberFormats
import java.util.concurrent.TimeUnit

class MallPayActivity : AppCompatActivity() {
    val ivBack by lazy { findViewById<ImageView>(R.id.iv_back) }
    val tvTitle by lazy { findViewById<TextView>(R.id.tv_title) }
    val tvMore by lazy { findViewById<TextView>(R.id.tv_more) }
    val vBg by lazy { findViewById<View>(R.id.v_bg) }
    val tvPaymentAmount by lazy { findViewById<TextView>(R.id.tv_payment_amount) }
    val tvTime by lazy { findViewById<TextView>(R.id.tv_time) }
    val ivMoney by lazy { findViewById<ImageView>(R.id.iv_money) }

    val clMoney by lazy { findViewById<ConstraintLayout>(R.id.cl_money) }

    val ivAli by lazy { findViewById<ImageView>(R.id.iv_ali) }
    val clAli by lazy { findViewById<ConstraintLayout>(R.id.cl_ali) }
    val ivWechat by lazy { findViewById<ImageView>(R.id.iv_wechat) }
    val clWechat by lazy { findViewById<ConstraintLayout>(R.id.cl_wechat) }

    val btConfirm by lazy { findViewById<Button>(R.id.bt_confirm) }

    private lateinit var nf: NumberFormat
    private lateinit var compositeDisposable: CompositeDisposable
    private lateinit var viewModel: PayViewModel
    private lateinit var orderId: String
    private var orderMoney = 0.0
    /**
     * Milliseconds since the epoch, compared against System.currentTimeMillis(); 0 (the default
     * extra) means no countdown is run.
     */
    private var orderEndTimestamp: Long = 0L
    private var payType = "alipay"
    /**
     * Set only by the userInfo observer, so the combined-mode paths that read it run only after
     * that observer has fired.
     */
    private lateinit var balance: String
    /**
     * Created lazily by dispatchPay on first use and then reused.
     */
    private var payHelper: PayManager? = null
    /**
     * True until userInfo arrives; afterwards true only when balance >= orderMoney, which switches
     * click handling, tips and the selection check.
     */
    private var moneyPayEnabled = true

    val payRequestCode = 18

    val tvMoneyTip by lazy { findViewById<TextView>(R.id.tv_money_tip) }
    val tvAliTip by lazy { findViewById<TextView>(R.id.tv_ali_tip) }
    val tvWechatTip by lazy { findViewById<TextView>(R.id.tv_wechat_tip) }

    val clWechatFriend by lazy { findViewById<View>(R.id.clWechatFriend) }
    val ivWechatFriend by lazy { findViewById<ImageView>(R.id.ivWechatFriend) }

    /**
     * Picks the first selected option in the order money, alipay, wxpay; if none of those is
     * selected the result is "friend", even if the friend option is not selected either.
     */
    private fun getSelectedPayType(): String = when {
        moneyPayEnabled -> when {
            ivMoney.isSelected -> "money"
            ivAli.isSelected -> "alipay"
            ivWechat.isSelected -> "wxpay"
            else -> {
                "friend"
            }
        }
        else -> when {
            ivAli.isSelected -> "alipay"
            ivWechat.isSelected -> "wxpay"
            else -> {
                "friend"
            }
        }
    }

    private fun finishWithSuccess() {
        setResult(Activity.RESULT_OK)
        finish()
    }

    private fun observeViewModel() {
        viewModel.errorMessage.observe(this, Observer { ToastUtils.show(it) })
        // A null user info is ignored, leaving the defaults in place.
        viewModel.userInfo.observe(this) {
            it?.let {
                balance = it.money
                // Example: balance "20" with orderMoney 50.0 gives false, so the screen switches
                // to combined balance-plus-method mode.
                moneyPayEnabled = CommonUtils.toDoubleValue(balance) >= orderMoney

                if (moneyPayEnabled) {
                    // 默认选中余额支付
                    ivMoney.isSelected = true
                }else{
                    ivMoney.isSelected = true
                    ivAli.isSelected = true
                }

                // 余额为0时, 取消余额支付并禁止点击
                if (CommonUtils.toDoubleValue(balance) <= 0) {
                    ivMoney.isSelected = false
                    clMoney.isEnabled = false
                }

                // 根据余额是否足够, 切换余额选择框的样式
                ivMoney.setBackgroundResource(
                    if (moneyPayEnabled) {
                        R.drawable.btn_dx_selector
                    } else {
                        R.drawable.btn_fx_selector
                    }
                )
                updatePayTips()
            }
        }

        viewModel.payOrder.observe(this) {
            // A "money" reply needs no further step and closes the screen straight away.
            if ("money" == it?.payCode) {
                finishWithSuccess()
            } else if("friend" == it?.payCode){
                // With no link the friend reply does nothing; a returned page result then reaches
                // onActivityResult under payRequestCode.
                it?.friendpay_link?.let { link ->
                    val intent=WebActivity.createIntent(this, link)
                    startActivityForResult(intent, payRequestCode)
                }
            }else{
                startPay(it!!.payCode, it)
            }
        }
    }

    /**
     * Only a true result closes the screen; a false result leaves the user on this page to try
     * again.
     */
    private fun startPay(payType: String, dataWaiMaiPayOrder: Data_WaiMai_PayOrder?) {
        dispatchPay(payType, dataWaiMaiPayOrder) { payResult ->
            if (payResult) {
                finishWithSuccess()
            }
        }
    }

    private fun startCountdown() {
        if (orderEndTimestamp > 0) {
            // Example: a deadline 125 000 ms ahead gives 125 seconds.
            val seconds = (orderEndTimestamp - System.currentTimeMillis()) / 1000
            if (seconds < 0) {
                showPayTimeout()
                return
            }
            // take(seconds + 1) emits t = 0..seconds, so the display runs from 2:05 down to 0:00
            // for 125 seconds; completion then marks the order as timed out.
            val disposable = Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(seconds + 1)
                .map { t: Long ->
                    getString(
                        R.string.pay_time_format,
                        (seconds - t) / 60,
                        (seconds - t) % 60
                    )
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    tvTime.text = it
                }, Consumer<Throwable> { it?.printStackTrace() }, Action {
                    showPayTimeout()
                })
            // Held in compositeDisposable so onDestroy stops the ticking.
            compositeDisposable.add(disposable)
        }
    }

    private fun dispatchPay(
        payCode: String,
        dataWaiMaiPayOrder: Data_WaiMai_PayOrder?,
        finishCallback: PayManager.PayFinishCallback
    ) {
        if (payHelper == null) {
            // The callback passed on the first call stays with the PayManager for all later
            // payments.
            payHelper = PayManager(this, finishCallback)
        }
        payHelper!!.pay(payCode, dataWaiMaiPayOrder)
    }

    private fun showPayTimeout() {
        tvTime.setText(R.string.支付超时)
        // Replaces any earlier click listener on the confirm button with a toast.
        btConfirm.setOnClickListener { ToastUtils.show(R.string.支付超时) }
    }

    /**
     * Used only when the balance does not cover the order.
     */
    private fun handleOptionClick(view: View) {
        when (view.id) {
            R.id.cl_money -> {
                // Balance works as an add-on toggle. If none of alipay, wechat or friend pay is on
                // afterwards, alipay is selected so part-payment still has a method to cover the
                // rest.
                ivMoney.isSelected = !ivMoney.isSelected
                if (!ivAli.isSelected && !ivWechat.isSelected && !ivWechatFriend.isSelected) {
                    ivAli.isSelected = true
                }
                updatePayTips()
            }
            R.id.cl_ali -> {
                // Choosing alipay again does nothing; otherwise the three external methods become
                // mutually exclusive while the balance toggle is kept.
                if (ivAli.isSelected) return
                ivAli.isSelected = view.id == R.id.cl_ali
                ivWechat.isSelected = view.id == R.id.cl_wechat
                ivWechatFriend.isSelected = view.id == R.id.clWechatFriend
                updatePayTips()
            }
            R.id.cl_wechat -> {
                if (ivWechat.isSelected) return
                ivAli.isSelected = view.id == R.id.cl_ali
                ivWechat.isSelected = view.id == R.id.cl_wechat
                ivWechatFriend.isSelected = view.id == R.id.clWechatFriend
                updatePayTips()
            }
            R.id.clWechatFriend -> {
                // 已经选中了
                if (ivWechatFriend.isSelected) return
                // 排他单选
                ivAli.isSelected = view.id==R.id.cl_ali
                ivWechat.isSelected = view.id==R.id.cl_wechat
                ivWechatFriend.isSelected = view.id==R.id.clWechatFriend
                updatePayTips()
            }
        }
    }

    /**
     * 点击处理, 如果余额支付可选.
     */
    private fun handleMoneyModeClick(view: View) {
        // Used when the balance covers the order: exactly one of the four options becomes
        // selected.
        ivMoney.isSelected = view.id == R.id.cl_money
        ivAli.isSelected = view.id == R.id.cl_ali
        ivWechat.isSelected = view.id == R.id.cl_wechat
        ivWechatFriend.isSelected = view.id == R.id.clWechatFriend
        updatePayTips()
    }

    private fun updatePayTips() {
        if (moneyPayEnabled) {
            // Single-choice mode: the full order amount is shown under whichever option is
            // selected, and the others are blanked.
            val text = getString(R.string.pay_tip_format, NumberFormats.getDecimalFormat().format(orderMoney))
            tvMoneyTip.text = if (ivMoney.isSelected) text else ""
            tvAliTip.text = if (ivAli.isSelected) text else ""
            tvWechatTip.text = if (ivWechat.isSelected) text else ""
        } else {
            tvMoneyTip.text = buildBalanceTip()
            // Example: orderMoney 50, balance 20 and balance selected gives need 30, formatted
            // with pay_tip_format2 under the selected external method.
            var need = orderMoney
            if (ivMoney.isSelected) {
                need -= CommonUtils.toDoubleValue(balance)
            }
            val option = getString(
                if (ivMoney.isSelected) R.string.pay_tip_format2 else R.string.pay_tip_format,
                NumberFormats.getDecimalFormat().format(need)
            )
            tvAliTip.text = if (ivAli.isSelected) option else ""
            tvWechatTip.text = if (ivWechat.isSelected) option else ""
        }
    }

    /**
     * Confirm is let through only when an odd number of the listed options is selected; the
     * balance option counts only in single-choice mode.
     */
    private fun hasOddSelectionCount() = if (moneyPayEnabled) {
        (ivMoney.isSelected xor ivAli.isSelected xor ivWechat.isSelected xor ivWechatFriend.isSelected)
    } else {
        (ivAli.isSelected xor ivWechat.isSelected xor ivWechatFriend.isSelected)
    }

    private fun buildBalanceTip(): SpannableString {
        if (!ivMoney.isSelected) {
            return SpannableString("")
        }
        // Formats the balance with the same decimal format as the tips so that indexOf below can
        // find it in the formatted string.
        val moneyFormat = NumberFormats.getDecimalFormat().format(AppUtils.parseDouble(balance))
        val tip = getString(R.string.pay_tip_format3, moneyFormat)
        val tipText = SpannableString(tip)
        // 余额金额及其后的文字高亮显示
        val priceIndex = tip.indexOf(moneyFormat)
        // When the amount is not found, or sits at index 0, the tip is left without colour.
        if (priceIndex > 0) {
            tipText.setSpan(
                ForegroundColorSpan((ContextCompat.getColor(this, R.color.color_FF725C))),
                priceIndex,
                tipText.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        return tipText
    }

    @Subscribe
    fun onRefreshEvent(event: RefreshEvent) {
        // Only the "weixin_pay_success" message is acted on; any other message is ignored.
        when (event.getmMsg()) {
            "weixin_pay_success" -> {
                finishWithSuccess()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any result for this request code, including a cancel, closes the screen with RESULT_OK.
        if (requestCode == payRequestCode) {
            finishWithSuccess()
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pay_order_layout)
        // Registered here and unregistered in onDestroy so onRefreshEvent can receive
        // RefreshEvent.
        EventBus.getDefault().register(this)
        nf = NumberFormats.getDecimalFormat()
        compositeDisposable = CompositeDisposable()
        // Must be set before observeViewModel and loadUserInfo use it.
        viewModel = ViewModelProviders.of(this).get(PayViewModel::class.java)
        tvTitle.setText(R.string.支付页面)
        ivBack.setOnClickListener { finishWithSuccess() }

        intent.apply {
            // Extras are read before startCountdown and the observers, which rely on orderMoney
            // and orderEndTimestamp.
            orderId = getStringExtra(EXTRA_ORDER_ID) ?: ""
            orderMoney = getDoubleExtra(EXTRA_ORDER_MONEY, 0.0)
            orderEndTimestamp = getLongExtra(EXTRA_ORDER_END_TIMESTAMP, 0)
        }

        tvPaymentAmount.text = nf.format(orderMoney)
        startCountdown()
        observeViewModel()
        viewModel.loadUserInfo(this)
        compositeDisposable.add(
            RxView.clicks(btConfirm)
                .throttleFirst(1, TimeUnit.SECONDS)
                .filter {
                    hasOddSelectionCount()
                }
                .subscribe({
                    payType = getSelectedPayType()

                    // 1 only when the balance falls short and the balance option is selected;
                    // otherwise 0.
                    val isFullPayByBalance =
                        if (!moneyPayEnabled) (if (ivMoney.isSelected) 1 else 0) else 0
                    viewModel.payWithBalance(this, orderId, payType, isFullPayByBalance)
                })
        )
        // Replaces the listener set earlier in onCreate; both close the screen with RESULT_OK.
        ivBack.setOnClickListener(this::onViewClicked)
        clMoney.setOnClickListener(this::onViewClicked)
        clAli.setOnClickListener(this::onViewClicked)
        clWechat.setOnClickListener(this::onViewClicked)
        clWechatFriend.setOnClickListener(this::onViewClicked)

        // 根据 wxFriend 配置, 是否显示微信好友代支付
        if ("1" == PrefUtil.get<String>("wxFriend")) {
            clWechatFriend.visibility = View.VISIBLE
        } else {
            clWechatFriend.visibility = View.GONE
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        // Stops the countdown and the confirm-button subscription when the screen is destroyed.
        if (!compositeDisposable.isDisposed) {
            compositeDisposable.dispose()
        }
    }

    fun onViewClicked(view: View) {
        when (view.id) {
            R.id.iv_back -> {
                finishWithSuccess()
            }
            R.id.cl_money, R.id.cl_ali, R.id.cl_wechat,R.id.clWechatFriend -> {
                // The handler follows the mode in force at click time, so clicks before userInfo
                // arrives use single-choice handling.
                if (moneyPayEnabled) handleMoneyModeClick(view) else handleOptionClick(view)
            }
        }
    }

    companion object {
        private const val EXTRA_ORDER_ID = "orderId"
        private const val EXTRA_ORDER_MONEY = "orderMoney"
        private const val EXTRA_ORDER_END_TIMESTAMP = "orderEndTimestamp"

        /**
         * The extras put here use the same keys that onCreate reads back.
         */
        @JvmStatic
        fun newIntent(
            context: Context,
            orderId: String,
            orderMoney: Double,
            orderEndTimestamp: Long
        ) = Intent(context, MallPayActivity::class.java).also {
            it.putExtra(EXTRA_ORDER_ID, orderId)
            it.putExtra(EXTRA_ORDER_MONEY, orderMoney)
            it.putExtra(EXTRA_ORDER_END_TIMESTAMP, orderEndTimestamp)
        }
    }
}
