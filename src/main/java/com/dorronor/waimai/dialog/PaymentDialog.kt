/*
 * Presents a bottom sheet where the user picks how to pay one order, tracking each choice as the
 * selected state of an indicator view. Whether the wallet balance covers the amount is fixed at
 * construction and decides the whole flow: if it does, the options are mutually exclusive; if not,
 * the wallet toggles as a partial payment beside one external method. After each change
 * refreshTips rewrites the amount hints. Confirm clicks are throttled and checked, then turned
 * into a JSON request handed to PayCallback before the sheet closes. The click subscription lives
 * until the dialog leaves the window.
 */
package com.dorronor.waimai.dialog

import android.content.Context
import android.os.Bundle
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.shahuniao.waimai.R
import com.jakewharton.rxbinding2.view.RxView
import app.cart.data.NumberFormats
import com.orhanobut.hawk.Hawk
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import kotlinx.android.synthetic.main.dialog_payment_layout.*
import org.json.JSONException
import org.json.JSONObject

class PaymentDialog(
    val mContext: Context,
    val orderId: String,
    private val orderAmount: Double,
    private val walletBalance: Double,
    var callback: PayCallback? = null
) : BottomSheetDialog(mContext, R.style.Dialog), View.OnClickListener {

    private val tag = PaymentDialog::class.java.simpleName
    private var bottomSheetBehavior: BottomSheetBehavior<FrameLayout>? = null
    private var disposable: Disposable? = null
    private var balanceEnough: Boolean = true

    /**
     * Assigned only on the confirm path, so reading it before a confirmation throws.
     */
    lateinit var code: String


    init {
        // The wallet balance alone covers the order amount
        balanceEnough = walletBalance >= orderAmount
    }

    private fun initListeners() {
        ivClose.setOnClickListener { dismiss() }
        clMoney.setOnClickListener(this)
        clAli.setOnClickListener(this)
        clWechat.setOnClickListener(this)
        clWechatFriend.setOnClickListener(this)
        // Only the first click per second passes the throttle, and clicks with an invalid
        // selection are dropped before any request is built.
        disposable = RxView.clicks(btConfirm)
            .throttleFirst(1, TimeUnit.SECONDS)
            .filter { hasOddSelection() }
            .subscribe {
                code = selectedPayType()
                val paramJson = JSONObject()
                try {
                    paramJson.put("order_id", orderId)
                    paramJson.put("code", code)
                    // use_money is sent only when the balance falls short; 1 means the wallet
                    // covers part and the external method pays the rest.
                    if (!balanceEnough) {
                        paramJson.put("use_money", if (ivMoney.isSelected) 1 else 0)
                    }
                    // Clearing the dismiss listener first keeps a caller's dismiss handler from
                    // firing when payment is confirmed; it still fires on close or cancel.
                    setOnDismissListener(null)
                    callback?.onPay(paramJson.toString(), code)
                    dismiss()
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }
    }

    /**
     * Short-balance handler: the wallet flips independently, and if neither Alipay nor WeChat is
     * then selected, Alipay is selected and the friend option cleared. Tapping the external method
     * already selected returns early, so one stays selected. Choosing the friend option clears the
     * wallet.
     */
    private fun onPayOptionClick(view: View) {
        if (view.id == R.id.clMoney) {
            ivMoney.isSelected = !ivMoney.isSelected
            if (!ivAli.isSelected && !ivWechat.isSelected) {
                ivAli.isSelected = true
                ivWechatFriend.isSelected = false
            }
            refreshTips()
        } else {
            if (view.id == R.id.clAli && ivAli.isSelected) {
                return
            }
            if (view.id == R.id.clWechat && ivWechat.isSelected) {
                return
            }
            if (view.id == R.id.clWechatFriend && ivWechatFriend.isSelected) {
                return
            }
            ivAli.isSelected = view.id == R.id.clAli
            ivWechat.isSelected = view.id == R.id.clWechat
            ivWechatFriend.isSelected = view.id == R.id.clWechatFriend
            if (ivWechatFriend.isSelected) {
                ivMoney.isSelected = false
            }
            refreshTips()
        }
    }

    /**
     * Enough-balance handler: exactly the tapped option ends up selected.
     */
    private fun selectOption(view: View) {
        ivMoney.isSelected = view.id == R.id.clMoney
        ivAli.isSelected = view.id == R.id.clAli
        ivWechat.isSelected = view.id == R.id.clWechat
        ivWechatFriend.isSelected = view.id == R.id.clWechatFriend
        refreshTips()
    }

    /**
     * With a short balance the wallet hint always shows the balance, and the external hint shows
     * what remains. For example, an amount of 30 with a balance of 10 and the wallet selected
     * formats 20 with pay_tip_format2; otherwise 30 with pay_tip_format. The friend option never
     * gets a hint.
     */
    private fun refreshTips() {
        if (balanceEnough) {
            val yuanText = mContext.getString(R.string.pay_tip_format, NumberFormats.getDecimalFormat().format(orderAmount))
            tvMoneyTip.text = if (ivMoney.isSelected) "" + NumberFormats.getDecimalFormat().format(walletBalance) else ""
            tvAliTip.text = if (ivAli.isSelected) yuanText else ""
            tvWechatTip.text = if (ivWechat.isSelected) yuanText else ""
        } else {
            val balanceText = formatBalance()
            tvMoneyTip.text = balanceText
            var yuanText = orderAmount
            if (ivMoney.isSelected) {
                yuanText = orderAmount - walletBalance
            }
            val yuanTipRes = if (ivMoney.isSelected) R.string.pay_tip_format2 else R.string.pay_tip_format
            val yuanTip = mContext.getString(yuanTipRes, NumberFormats.getDecimalFormat().format(yuanText))
            tvAliTip.text = if (ivAli.isSelected) yuanTip else ""
            tvWechatTip.text = if (ivWechat.isSelected) yuanTip else ""
        }
    }

    /**
     * Falls back to "friend" when none of the checked options is selected. In short mode the
     * wallet never yields "money"; its use travels as use_money instead.
     */
    private fun selectedPayType(): String {
        var type = "friend"
        if (balanceEnough) {
            when {
                ivMoney.isSelected -> type = "money"
                ivAli.isSelected -> type = "alipay"
                ivWechat.isSelected -> type = "wxpay"
            }
        } else if (ivAli.isSelected) {
            type = "alipay"
        } else if (ivWechat.isSelected) {
            type = "wxpay"
        }
        return type
    }

    // Parity of the selected pay options; confirm only passes when it is odd
    private fun hasOddSelection(): Boolean {
        return if (balanceEnough) {
            ivMoney.isSelected xor ivAli.isSelected xor ivWechat.isSelected xor ivWechatFriend.isSelected
        } else {
            ivAli.isSelected xor ivWechat.isSelected xor
                    ivWechatFriend.isSelected
        }
    }

    override fun onClick(view: View?) {
        if (balanceEnough) {
            selectOption(view!!)
        } else {
            onPayOptionClick(view!!)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_payment_layout)
        // The bottom sheet's container view supplies the behavior that onStart expands.
        val delegate = findViewById<FrameLayout>(R.id.design_bottom_sheet)
        bottomSheetBehavior = delegate?.let { BottomSheetBehavior.from(it) }
        val dlgLlp = window?.attributes
        // -1 is MATCH_PARENT, so the window fills the screen in both directions.
        dlgLlp?.width = -1
        dlgLlp?.height = -1
        window?.attributes = dlgLlp
        // Listeners need the synthetic views, which exist only after setContentView.
        initListeners()
        val sty = SpannableStringBuilder()
        sty.append(mContext.getString(R.string.应支付金额))
        val span = ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.color_FF725C))
        sty.append(NumberFormats.getDecimalFormat().format(orderAmount), span, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        tvTitle.text = sty
        if (balanceEnough) {
            ivMoney.isSelected = true
        } else {
            // Short mode preselects the wallet plus Alipay, so the remainder defaults to Alipay.
            ivMoney.isSelected = true
            ivAli.isSelected = true
        }
        // A non-positive balance deselects and disables the wallet. In short mode Alipay stays
        // selected.
        if (walletBalance <= 0) {
            ivMoney.isSelected = false
            clMoney.isEnabled = false
        }
        // Each mode gets its own background drawable for the wallet indicator.
        ivMoney.setBackgroundResource(if (balanceEnough) R.drawable.btn_dx_selector else R.drawable.btn_fx_selector)
        refreshTips()
        // The friend option shows only when the stored "wxFriend" value equals "1"; a missing
        // value hides it.
        val configModel: String? = Hawk.get("wxFriend")
        if ("1" == configModel) {
            clWechatFriend.visibility = View.VISIBLE
        } else {
            clWechatFriend.visibility = View.GONE
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Ends the confirm-click subscription so it cannot outlive the dialog.
        disposable?.takeUnless { it.isDisposed }?.dispose()
    }

    override fun onStart() {
        super.onStart()
        // Opening fully expanded and skipping the collapsed state shows all options at once.
        if (bottomSheetBehavior != null) {
            bottomSheetBehavior?.setSkipCollapsed(true)
            bottomSheetBehavior?.setState(BottomSheetBehavior.STATE_EXPANDED)
        }
    }

    /**
     * Wraps the formatted balance without adding any spans.
     */
    private fun formatBalance(): SpannableString {
        val balanceText = NumberFormats.getDecimalFormat().format(walletBalance)
        return SpannableString(balanceText)
    }

    /**
     * Receives the JSON request string and the chosen type code.
     */
    interface PayCallback {
        fun onPay(orderJson: String, code: String)
    }
}
