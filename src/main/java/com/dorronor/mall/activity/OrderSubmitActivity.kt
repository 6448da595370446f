/*
 * Runs a single-product checkout screen. It reads the product, stock, quantity and group or share
 * parameters from the launching intent, asks OrderSubmitViewModel for a pre-order quote, and fills
 * the address, shop, product and price views from the OrderPreinfoBean it returns. Each user
 * change to delivery type, quantity, coupon, red packet or address goes back through
 * requestPreinfo to get a fresh quote. Submitting creates the order and opens a PaymentDialog. The
 * payment result then arrives through PayViewModel, an activity result or an EventBus
 * RefreshEvent, and every success path ends in openResultAndFinish.
 */
package com.dorronor.mall.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import butterknife.ButterKnife
import com.classic.common.MultipleStatusView
import com.dorronor.common.model.Data_WaiMai_PayOrder
import com.dorronor.common.model.RefreshEvent
import com.dorronor.mall.model.CouponsBean
import com.dorronor.mall.model.HongbaoBean
import com.dorronor.mall.model.OrderPreinfoBean
import com.dorronor.waimai.dialog.PaymentDialog
import com.dorronor.waimai.activity.ConsigneeAddressActivity
import com.shahuniao.waimai.R
import app.cart.data.AppUtils
import app.cart.data.CommonUtils
import app.cart.data.PayManager
import app.cart.data.ToastUtils
import app.cutprice.OrderSubmitViewModel
import app.cutprice.PageState
import app.cutprice.PayViewModel
import app.dialog.CouponSelectDialog
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class OrderSubmitActivity : AppCompatActivity(), View.OnClickListener {

    val backIv: ImageView by lazy { findViewById<ImageView>(R.id.back_iv) }
    val titleTv: TextView by lazy { findViewById<TextView>(R.id.title_tv) }
    val tvSubmit: TextView by lazy { findViewById<TextView>(R.id.tv_submit) }
    val tvOrderPrice: TextView by lazy { findViewById<TextView>(R.id.tv_order_price) }
    val clBottom: ConstraintLayout by lazy { findViewById<ConstraintLayout>(R.id.cl_bottom) }
    val tvLogistics: TextView by lazy { findViewById<TextView>(R.id.tv_logistics) }
    val tvShopConsumption: TextView by lazy { findViewById<TextView>(R.id.tv_shop_consumption) }
    val vIndicator: View by lazy { findViewById<View>(R.id.v_indicator) }
    val tvPersonInfo: TextView by lazy { findViewById<TextView>(R.id.tv_person_info) }
    val tvAddressLogistics: TextView by lazy { findViewById<TextView>(R.id.tv_address_logistics) }
    val tvAddressConsumption: TextView by lazy { findViewById<TextView>(R.id.tv_address_consumption) }
    val ivShopLogo: ImageView by lazy { findViewById<ImageView>(R.id.iv_shop_logo) }
    val tvShopName: TextView by lazy { findViewById<TextView>(R.id.tv_shop_name) }
    val ivGoodsPic: ImageView by lazy { findViewById<ImageView>(R.id.iv_goods_pic) }
    val tvGoodsDesc: TextView by lazy { findViewById<TextView>(R.id.tv_goods_desc) }
    val tvGoodsCategory: TextView by lazy { findViewById<TextView>(R.id.tv_goods_category) }
    val tvGoodsPrice: TextView by lazy { findViewById<TextView>(R.id.tv_goods_price) }
    val tvGoodsCount: TextView by lazy { findViewById<TextView>(R.id.tv_goods_count) }
    val clGoodsInfo: ConstraintLayout by lazy { findViewById<ConstraintLayout>(R.id.cl_goods_info) }
    val ivAdd: ImageView by lazy { findViewById<ImageView>(R.id.iv_add) }
    val tvCount: TextView by lazy { findViewById<TextView>(R.id.tv_count) }
    val ivSubtract: ImageView by lazy { findViewById<ImageView>(R.id.iv_subtract) }
    val clCount: ConstraintLayout by lazy { findViewById<ConstraintLayout>(R.id.cl_count) }
    val tvXiaoji: TextView by lazy { findViewById<TextView>(R.id.tv_xiaoji) }
    val tvDeliveryPrice: TextView by lazy { findViewById<TextView>(R.id.tv_delivery_price) }
    val tvCouponPrice: TextView by lazy { findViewById<TextView>(R.id.tv_coupon_price) }
    val tvRedPacketPrice: TextView by lazy { findViewById<TextView>(R.id.tv_red_packet_price) }
    val etMark: EditText by lazy { findViewById<EditText>(R.id.et_mark) }
    val msvMultiple: MultipleStatusView by lazy { findViewById<MultipleStatusView>(R.id.msv_multiple) }

    /**
     * Request code for the friend-pay web page started from the payOrder observer. When that page
     * returns, onActivityResult finishes the screen whatever the resultCode is.
     */
    val paymentRequestCode = 19

    private lateinit var viewModel: OrderSubmitViewModel
    private lateinit var payViewModel: PayViewModel

    /**
     * Assigned in onCreate from EXTRA_PRODUCT_ID, with an empty string as the fallback.
     * requestPreinfo and order creation both read it, so neither may run before that assignment.
     */
    private lateinit var productId: String
    private var stockId: String? = null
    private var soleBuy: String? = null
    private var groupId: String? = null
    private var shareId: String? = null
    /**
     * Filled from the quote's address, or from the address picker's result. The submit branch of
     * onClick treats a value that CommonUtils.toIntValue turns into 0 as "no address" and opens
     * the picker instead of creating the order.
     */
    private var addressId: String? = null
    /**
     * Set only when an order has been created. While it is null, openResultAndFinish returns
     * without doing anything, so the screen cannot close into the order page before an order
     * exists.
     */
    private var payLink: String? = null

    /**
     * Created on the first startPaymentFlow call and reused after that. The success callback given
     * at creation is the one kept for every later pay call.
     */
    private var payManager: PayManager? = null
    private var payDialog: PaymentDialog? = null

    /**
     * Quantity sent with every quote and with order creation. bindPriceInfo overwrites it with the
     * product.number from each successful quote, so the server's figure replaces local increments.
     */
    private var number = 1
    // 1 = logistics delivery, 2 = in-shop consumption, -1 = not chosen yet
    private var deliveryType = -1
    private var limitCount = Int.MAX_VALUE

    val vgLogistics: View by lazy { findViewById<View>(R.id.vg_logistics) }
    val vgShopConsumption: View by lazy { findViewById<View>(R.id.vg_shop_consumption) }
    val clDeliveryType: View by lazy { findViewById<View>(R.id.cl_delivery_type) }

    /**
     * Opens the created order's link in WebActivity, reports RESULT_OK to the caller and closes.
     * Balance payment, the friend-pay return, PayManager success, paySuccess, the WeChat refresh
     * event and dialog dismissal all call it.
     */
    private fun openResultAndFinish() {
        val linkUrl = payLink ?: return
        startActivity(WebActivity.createIntent(this, linkUrl))
        setResult(Activity.RESULT_OK)
        finish()
    }

    /**
     * Routes these views to onClick, which dispatches on the view id.
     */
    private fun bindClickListeners() {
        findViewById<TextView>(R.id.tv_logistics).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_shop_consumption).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_subtract).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_add).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_submit).setOnClickListener(this)
        findViewById<View>(R.id.vg_logistics).setOnClickListener(this)
    }

    /**
     * The delivery type is decided only once, while it is still -1. For pei_type "2" or "3" the
     * chooser is hidden and switchDeliveryType issues a second quote with the fixed type. That
     * second pass no longer sees -1, so it does not repeat. For "1" the type is set without
     * re-quoting, and any other value leaves it at -1.
     */
    private fun applyPreinfo(orderPreinfoBean: OrderPreinfoBean) {
        if (deliveryType == -1) {
            when (orderPreinfoBean.product.pei_type) {
                "1" -> deliveryType = 1
                "2" -> {
                    clDeliveryType.visibility = View.GONE
                    switchDeliveryType(false)
                }
                "3" -> {
                    clDeliveryType.visibility = View.GONE
                    switchDeliveryType(true)
                }
            }
        }
        // Re-enabled on every successful quote, because preinfoFailed disables it.
        ivAdd.isEnabled = true
        bindAddress(orderPreinfoBean)
        bindShopAndProduct(orderPreinfoBean)
        bindPriceInfo(orderPreinfoBean)
    }

    private fun observeViewModels() {
        // Any page state other than empty, error or content is shown as an error.
        viewModel.state.observe(this, Observer {
            when (it) {
                PageState.STATE_EMPTY -> msvMultiple.showEmpty()
                PageState.STATE_ERROR -> msvMultiple.showError()
                PageState.STATE_CONTENT -> msvMultiple.showContent()
                else -> msvMultiple.showError()
            }
        })
        viewModel.errorMessage.observe(this, Observer {
            Toast.makeText(this, it, Toast.LENGTH_SHORT).show()
        })
        viewModel.preinfo.observe(this, Observer { info ->
            info?.let { applyPreinfo(it) }
        })
        // Stores the order link for openResultAndFinish, converts amount and member_money to
        // doubles, and opens the payment dialog with them.
        viewModel.createdOrder.observe(this, Observer { order ->
            order?.let {
                payLink = it.link
                val orderId = it.order_id
                val amount = CommonUtils.toDoubleValue(it.amount)
                val memberMoney = CommonUtils.toDoubleValue(it.member_money)
                showPayDialog(orderId, amount, memberMoney)
            }
        })
        // After a failed quote, adding is blocked and number is reset to the count still on
        // screen. Example: the screen shows 3, a tap on add makes number 4, the quote fails, and
        // number returns to 3. This happens only while the count row is visible and shows at least
        // 1.
        viewModel.preinfoFailed.observe(this, Observer {
            ivAdd.isEnabled = false
            val count = CommonUtils.toIntValue(tvCount.text.toString())
            if (count >= 1 && clCount.visibility == View.VISIBLE) {
                number = count
            }
        })
        payViewModel.errorMessage.observe(this, Observer { ToastUtils.show(it) })
        // The pay code picks the route. "money" finishes at once. "friend" opens friendpay_link
        // and waits for its result under paymentRequestCode. Any other code is handed to
        // PayManager, which calls openResultAndFinish when it reports success.
        payViewModel.payOrder.observe(this, Observer { payOrderInfo ->
            when {
                "money" == payOrderInfo?.payCode -> openResultAndFinish()
                "friend" == payOrderInfo?.payCode -> {
                    payOrderInfo?.friendpay_link?.let {
                        val intent = WebActivity.createIntentWithoutFlags(this, it)
                        startActivityForResult(intent, paymentRequestCode)
                    }
                }
                else -> {
                    startPaymentFlow(payOrderInfo!!.payCode, payOrderInfo) {
                        openResultAndFinish()
                    }
                }
            }
        })
        // A true paySuccess value closes into the order page. A false value does nothing.
        payViewModel.paySuccess.observe(this, Observer { success ->
            if (success!!) {
                openResultAndFinish()
            }
        })
    }

    /**
     * Lazily builds the shared PayManager and starts a payment for the given code with the
     * server's pay-order response.
     */
    private fun startPaymentFlow(
        payCode: String,
        payResp: Data_WaiMai_PayOrder?,
        onPaySuccess: () -> Unit
    ) {
        if (payManager == null) {
            payManager = PayManager(this) { onPaySuccess() }
        }
        payManager!!.pay(payCode, payResp)
    }

    /**
     * The chosen coupon and red packet ids are kept in the tags of their price views.
     * bindPriceInfo sets them from the server, and the selection dialogs change them. A tag that
     * is not a String is sent as null.
     */
    private fun requestPreinfo() {
        val couponIdValue = tvCouponPrice.tag as? String
        val hongbaoIdValue = tvRedPacketPrice.tag as? String
        viewModel.loadPreinfo(
            context = this,
            productId = productId,
            stockId = stockId,
            number = number,
            addrId = addressId,
            orderPeiType = deliveryType,
            soleBuy = soleBuy,
            couponId = couponIdValue,
            hongbaoId = hongbaoIdValue
        )
    }

    /**
     * Passes the current addressId so the picker knows the existing choice. The result comes back
     * in onActivityResult under REQUEST_CODE_ADDRESS.
     */
    private fun openAddressPicker() {
        val intent = Intent(this, ConsigneeAddressActivity::class.java)
        intent.putExtra("addr_id", addressId)
        intent.putExtra("is_mine", false)
        startActivityForResult(intent, REQUEST_CODE_ADDRESS)
    }

    private fun bindAddress(orderPreinfoBean: OrderPreinfoBean) {
        // The receiver block is filled only when addr exists and its addr_id parses to a nonzero
        // int. Otherwise the tip is shown and the text is cleared, while addressId keeps whatever
        // value it already had.
        if (orderPreinfoBean.addr != null && CommonUtils.toIntValue(orderPreinfoBean.addr.addr_id) != 0) {
            tvPersonInfo.text = StringBuilder()
                .append(getString(R.string.mall_收货人m))
                .append(orderPreinfoBean.addr.contact)
                .append("  ")
                .append(orderPreinfoBean.addr.mobile)
            tvAddressLogistics.text = StringBuilder()
                .append(getString(R.string.mall_收货地址m))
                .append(orderPreinfoBean.addr.addr)
            addressId = orderPreinfoBean.addr.addr_id
            findViewById<TextView>(R.id.tv_address_tip).visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.tv_address_tip).visibility = View.VISIBLE
            tvPersonInfo.text = null
            tvAddressLogistics.text = null
        }
        // The shop's address is used for the in-shop consumption option. It is blank when the
        // quote has no shop.
        if (orderPreinfoBean.shop != null) {
            tvAddressConsumption.text = orderPreinfoBean.shop.addr
        } else {
            tvAddressConsumption.text = ""
        }
    }

    @SuppressLint("SetTextI18n")
    private fun bindPriceInfo(orderPreinfoBean: OrderPreinfoBean) {
        // huodong_type "2" hides the quantity stepper. Nothing here makes it visible again, and
        // preinfoFailed only resyncs number while it is visible.
        if ("2" == orderPreinfoBean.product.huodong_type) {
            clCount.visibility = View.GONE
        }
        tvXiaoji.text = CommonUtils.moneyFormat(orderPreinfoBean.product.all_product_price)
        tvDeliveryPrice.text = CommonUtils.moneyFormat(orderPreinfoBean.freight)
        // A coupon_id other than "0" means a coupon is applied, so its amount is shown with a
        // minus sign. Otherwise the hint counts the offered coupons or says there are none.
        // Example: coupon_id "0" with 3 items clears the text and formats the hint with 3.
        if ("0" != orderPreinfoBean.coupon_id) {
            tvCouponPrice.text = "-" + CommonUtils.moneyFormat(orderPreinfoBean.coupon)
        } else if (orderPreinfoBean.coupon_items != null) {
            if (!orderPreinfoBean.coupon_items.isEmpty()) {
                tvCouponPrice.text = null
                tvCouponPrice.hint = getString(R.string.mall_coupons_tip_format, orderPreinfoBean.coupon_items.size)
            } else {
                tvCouponPrice.text = null
                tvCouponPrice.hint = getString(R.string.mall_暂无)
            }
        } else {
            tvCouponPrice.text = null
            tvCouponPrice.hint = getString(R.string.mall_暂无)
        }
        // The selection dialog can be opened only when there are coupons to choose from. The old
        // listener is removed otherwise.
        if (orderPreinfoBean.coupon_items != null && !orderPreinfoBean.coupon_items.isEmpty()) {
            tvCouponPrice.setOnClickListener { showCouponDialog(orderPreinfoBean.coupon_items) }
        } else {
            tvCouponPrice.setOnClickListener(null)
        }
        // Stores the server's coupon_id, including "0", and the next requestPreinfo sends it back
        // as couponId.
        tvCouponPrice.tag = orderPreinfoBean.coupon_id

        // Red packets follow the same rules as coupons, using hongbao_id, hongbao and
        // hongbao_items.
        if ("0" != orderPreinfoBean.hongbao_id) {
            tvRedPacketPrice.text = "-" + CommonUtils.moneyFormat(orderPreinfoBean.hongbao)
        } else if (orderPreinfoBean.hongbao_items != null) {
            if (!orderPreinfoBean.hongbao_items.isEmpty()) {
                tvRedPacketPrice.text = null
                tvRedPacketPrice.hint = getString(
                    R.string.mall_red_package_tip_format,
                    orderPreinfoBean.hongbao_items.size
                )
            } else {
                tvRedPacketPrice.text = null
                tvRedPacketPrice.hint = getString(R.string.mall_暂无)
            }
        } else {
            tvRedPacketPrice.text = null
            tvRedPacketPrice.hint = getString(R.string.mall_暂无)
        }
        if (orderPreinfoBean.hongbao_items != null && !orderPreinfoBean.hongbao_items.isEmpty()) {
            tvRedPacketPrice.setOnClickListener { showHongbaoDialog(orderPreinfoBean.hongbao_items) }
        } else {
            tvRedPacketPrice.setOnClickListener(null)
        }
        tvRedPacketPrice.tag = orderPreinfoBean.hongbao_id

        // The order total comes straight from the quote. The count view is refreshed from
        // product.number so it matches what the server priced.
        tvOrderPrice.text = CommonUtils.moneyFormat(orderPreinfoBean.total)
        number = CommonUtils.toIntValue(orderPreinfoBean.product.number)
        tvCount.text = number.toString()
    }

    /**
     * Each part is filled only when present in the quote, so a missing shop or product leaves the
     * previous contents on screen.
     */
    private fun bindShopAndProduct(bean: OrderPreinfoBean) {
        if (bean.shop != null) {
            AppUtils.loadImage(this, bean.shop.logo, ivShopLogo)
            tvShopName.text = bean.shop.title
        }
        if (bean.product != null) {
            AppUtils.loadImage(this, bean.product.photo, ivGoodsPic)
            tvGoodsDesc.text = bean.product.title
            tvGoodsCategory.text = bean.product.stock_name
            // The price is followed by an activity label chosen by huodong_type. Types other than
            // "1", "2" and "3" get no label. The absolute-size span covers only the first
            // character of the text.
            val priceText = SpannableStringBuilder()
            priceText.append(CommonUtils.moneyFormat(bean.product.price))
            when (bean.product.huodong_type) {
                "1" -> priceText.append("(" + getString(R.string.mall_抢购价) + ")")
                "2" -> priceText.append("(" + getString(R.string.mall_砍成价) + ")")
                "3" -> priceText.append("(" + getString(R.string.mall_拼团价) + ")")
            }
            priceText.setSpan(
                AbsoluteSizeSpan(14, true),
                0,
                1,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            tvGoodsPrice.text = priceText
            tvGoodsCount.text = "x" + bean.product.number
        }
    }

    /**
     * Payment choices are forwarded to payViewModel.submitPayOrder, and the answer comes back
     * through the payOrder observer. Dismissing the dialog also calls openResultAndFinish, so
     * closing it without paying still leads to the order page.
     */
    private fun showPayDialog(orderId: String, orderAmount: Double, balanceAmount: Double) {
        payDialog = PaymentDialog(this, orderId, orderAmount, balanceAmount, object : PaymentDialog.PayCallback {
            override fun onPay(paymentParam: String, code: String) {
                payViewModel.submitPayOrder(this@OrderSubmitActivity, paymentParam, code)
            }
        })
        payDialog?.setOnDismissListener { openResultAndFinish() }
        payDialog?.show()
    }

    @SuppressLint("SetTextI18n")
    private fun showCouponDialog(list: List<CouponsBean>) {
        val title = getString(R.string.mall_选择优惠券)
        val noUse = getString(R.string.mall_不使用优惠券)
        val dialog = CouponSelectDialog(this, list, title, noUse)
        tvCouponPrice.tag?.let { dialog.selectedId = it as? String }
        dialog.selectListener = { id ->
            tvCouponPrice.tag = id
            requestPreinfo()
        }
        dialog.show()
    }

    @SuppressLint("SetTextI18n")
    private fun showHongbaoDialog(list: List<HongbaoBean>) {
        val title = getString(R.string.mall_选择红包)
        val noUse = getString(R.string.mall_不使用红包)
        val dialog = CouponSelectDialog(this, list, title, noUse)
        tvRedPacketPrice.tag?.let { dialog.selectedId = it as? String }
        dialog.selectListener = { id ->
            tvRedPacketPrice.tag = id
            requestPreinfo()
        }
        dialog.show()
    }

    /**
     * Marks the chosen tab as selected and constrains both edges of the indicator to that tab. It
     * shows the matching address block, sets deliveryType to 1 for logistics or 2 for in-shop,
     * then asks for a new quote.
     */
    private fun switchDeliveryType(isLogistics: Boolean) {
        tvLogistics.isSelected = isLogistics
        tvShopConsumption.isSelected = !isLogistics
        val layoutParams = vIndicator.layoutParams as? ConstraintLayout.LayoutParams
        if (layoutParams != null) {
            layoutParams.startToStart = if (isLogistics) R.id.tv_logistics else R.id.tv_shop_consumption
        }
        if (layoutParams != null) {
            layoutParams.endToEnd = if (!isLogistics) R.id.tv_shop_consumption else R.id.tv_logistics
        }
        vIndicator.layoutParams = layoutParams
        vgLogistics.visibility = if (isLogistics) View.VISIBLE else View.GONE
        vgShopConsumption.visibility = if (isLogistics) View.GONE else View.VISIBLE
        deliveryType = if (isLogistics) 1 else 2
        requestPreinfo()
    }

    /**
     * Receives EventBus posts while the screen is registered between onCreate and onDestroy. Only
     * the WeChat pay-success message causes an action.
     */
    @Subscribe
    fun onRefreshEvent(event: RefreshEvent) {
        if ("weixin_pay_success" == event.getmMsg()) {
            openResultAndFinish()
        }
    }

    /**
     * An address result replaces addressId and re-quotes; if no data comes back, addressId becomes
     * null. The friend-pay request code closes into the order page whatever the resultCode is.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            REQUEST_CODE_ADDRESS -> {
                addressId = data?.getStringExtra("addr_id")
                requestPreinfo()
            }
            paymentRequestCode -> {
                openResultAndFinish()
            }
        }
    }

    /**
     * Every branch that changes the quote ends in requestPreinfo, so the price views are refreshed
     * only from the server's reply.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.tv_logistics, R.id.tv_shop_consumption -> {
                switchDeliveryType(view?.id == R.id.tv_logistics)
            }
            // The quantity never goes below 1. At 1, a tap on subtract sends no request.
            R.id.iv_subtract -> {
                if (number <= 1) return
                number--
                requestPreinfo()
            }
            // No upper limit is checked here. A failed quote disables this button and rolls number
            // back, and a successful quote replaces number with the server's figure.
            R.id.iv_add -> {
                number++
                requestPreinfo()
            }
            // Without a usable address, submitting opens the picker instead of creating the order.
            R.id.tv_submit -> {
                if (CommonUtils.toIntValue(addressId) == 0) {
                    openAddressPicker()
                    return
                }
                val couponIdValue = tvCouponPrice.tag as? String
                val hongbaoIdValue = tvRedPacketPrice.tag as? String
                viewModel.createOrder(
                    context = this,
                    productId = productId,
                    stockId = stockId,
                    number = number,
                    addrId = addressId,
                    orderPeiType = deliveryType,
                    soleBuy = soleBuy,
                    couponId = couponIdValue,
                    hongbaoId = hongbaoIdValue,
                    groupId = groupId,
                    shareUid = shareId,
                    remark = etMark.text.toString()
                )
            }
            R.id.vg_logistics -> {
                openAddressPicker()
            }
        }
    }

    /**
     * The view models and intent extras are set before observeViewModels and the first
     * requestPreinfo, because both use them. An intent without extras leaves number at 1 and
     * productId unset.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pintuan_order_submit)
        ButterKnife.bind(this)
        EventBus.getDefault().register(this)

        viewModel = ViewModelProviders.of(this).get(OrderSubmitViewModel::class.java)
        payViewModel = ViewModelProviders.of(this).get(PayViewModel::class.java)

        val intent = intent
        if (intent != null) {
            productId = intent.getStringExtra(EXTRA_PRODUCT_ID) ?: ""
            number = intent.getIntExtra(EXTRA_NUMBER, 1)
            stockId = intent.getStringExtra(EXTRA_STOCK_ID)
            soleBuy = intent.getStringExtra(EXTRA_SOLEBUY)
            groupId = intent.getStringExtra(EXTRA_GROUP_ID)
            shareId = intent.getStringExtra(EXTRA_SHARE_ID)
            limitCount = intent.getIntExtra(EXTRA_LIMIT_COUNT, Int.MAX_VALUE)
        }

        titleTv.setText(R.string.mall_提交订单)
        // The logistics tab starts out selected, although deliveryType stays -1 until applyPreinfo
        // or a tab tap sets it.
        tvLogistics.isSelected = true

        observeViewModels()
        msvMultiple.setOnRetryClickListener { requestPreinfo() }
        requestPreinfo()

        backIv.setOnClickListener { finish() }

        bindClickListeners()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * The extra keys are shared by createIntent, which writes them, and onCreate, which reads them
     * back under the same names.
     */
    companion object {
        const val REQUEST_CODE_ADDRESS = 18
        const val EXTRA_PRODUCT_ID = "productId"
        const val EXTRA_NUMBER = "number"
        const val EXTRA_STOCK_ID = "stockId"
        const val EXTRA_SOLEBUY = "solebuy"
        const val EXTRA_GROUP_ID = "groupId"
        const val EXTRA_SHARE_ID = "shareId"
        const val EXTRA_LIMIT_COUNT = "limitCount"

        /**
         * Builds the intent that starts this screen. Null stock, sole-buy, group and share ids are
         * written as null extras, and onCreate reads them back as null.
         */
        fun createIntent(
            context: Context,
            productId: String,
            stockId: String?,
            number: Int,
            soleBuy: String? = null,
            groupId: String? = null,
            shareId: String? = null,
            limitCount: Int
        ): Intent {
            val intent = Intent(context, OrderSubmitActivity::class.java)
            intent.putExtra(EXTRA_PRODUCT_ID, productId)
            intent.putExtra(EXTRA_NUMBER, number)
            intent.putExtra(EXTRA_STOCK_ID, stockId)
            intent.putExtra(EXTRA_SOLEBUY, soleBuy)
            intent.putExtra(EXTRA_GROUP_ID, groupId)
            intent.putExtra(EXTRA_SHARE_ID, shareId)
            intent.putExtra(EXTRA_LIMIT_COUNT, limitCount)
            return intent
        }
    }
}
