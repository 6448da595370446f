/*
 * Shows a paged, pull-to-refresh list of orders of several kinds, including delivery, errand, mall
 * and dine-in, and turns each action picked on an order row into a screen launch, a dialog or a
 * server request. onCreateView sends the page-1 request before onActivityCreated has run
 * setupViews, which creates the adapter that the request's callback fills. Refresh and load-more
 * keep pageIndex in step with the page being asked for. Delivery and errand actions go through
 * postOrderAction, and their replies come back to onSuccess, which picks its handling by URL. Mall
 * actions go through OrderActionViewModel, whose LiveData outputs are observed once per fragment
 * instance.
 */
package com.dorronor.common.fragment

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.StrikethroughSpan
import android.util.Log
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager

import com.google.gson.Gson
import com.dorronor.common.activity.CommonOrderListActivity
import com.dorronor.common.activity.RunHelpBuyActivity
import com.dorronor.common.activity.RunHelpDeloveryActivity
import com.dorronor.common.activity.RunOrderDetailsActivity
import com.dorronor.common.activity.RunOrderEvaluationActivity
import com.dorronor.common.adapter.OrderActionListener
import com.dorronor.common.adapter.OrderAdapter
import com.dorronor.common.dialog.TipDialog
import com.dorronor.common.model.BaseResponse
import com.dorronor.common.model.CommonOrderItemBean
import com.dorronor.common.model.OrderdetailModel
import com.dorronor.common.model.ProductModle
import com.dorronor.common.model.SharedResponse
import com.dorronor.mall.activity.MallPayActivity
import com.dorronor.mall.activity.MallShopHomeActivity
import com.dorronor.mall.activity.WebActivity
import com.dorronor.mall.model.BaseItems
import com.dorronor.mall.model.PintuanDetailInfoBean
import com.dorronor.waimai.MyApplication
import com.dorronor.waimai.activity.ApplyForRefundActivity
import com.dorronor.waimai.activity.LookMerchantEvaluationActivity
import com.dorronor.waimai.activity.MerchantEvaluationActivity
import com.dorronor.waimai.activity.OrderDetailsActivity
import com.dorronor.waimai.activity.OrderDetailsGMSActivity
import com.dorronor.waimai.activity.ShopActivity
import com.dorronor.waimai.activity.ToPayNewActivity
import com.dorronor.waimai.dialog.CallDialog
import com.dorronor.waimai.sample.StatusBarUtils
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.shahuniao.waimai.R
import com.uuzuche.lib_zxing.activity.CodeUtils
import com.zhy.view.flowlayout.FlowLayout

import app.cart.data.AppConfig
import app.cart.data.AppUtils
import app.cart.data.CartRepository
import app.cart.data.CommonUtils
import app.cart.data.HttpClient
import app.cart.data.JsonCallback
import app.cart.data.RequestCallback
import app.cart.data.ToastUtils
import app.dialog.PickCodeDialog
import app.dialog.PickCodeInfo
import app.dialog.ShareDialog2
import app.cutprice.OrderActionViewModel
import app.storage.prefs.PrefUtil

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.fragment_common_order_list.*

import org.json.JSONObject

/**
 * Acts as its own RequestCallback, so every postOrderAction reply comes back to onSuccess; open so
 * that subclasses can override from and list only one kind of order.
 */
open class OrderListFragment : Fragment(), RequestCallback {

    companion object {
        /**
         * Tags the ApplyForRefundActivity launch so that onActivityResult can tell its result
         * apart and pass the reason on to submitRefund.
         */
        const val REFUND_REQUEST_CODE = 18
    }

    /**
     * Page last asked for: refresh resets it to 1 and load-more adds 1 before the request, so a
     * second load-more after page 1 asks for page 3.
     */
    private var pageIndex = 1
    private lateinit var adapter: OrderAdapter
    /**
     * onActivityCreated can run again for the same fragment instance when its view is rebuilt, and
     * each observer uses the fragment as lifecycle owner, so without this flag the observers would
     * pile up and each action would fire them more than once.
     */
    private var viewModelObserved = false

    /**
     * The one kind of order listed ("paotui" for errands), or every kind when null.
     */
    protected open val from: String? = null

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setupViews()
        // Must be assigned before observeViewModel, which reads this view model's LiveData fields.
        orderOperator = ViewModelProviders.of(this)[OrderActionViewModel::class.java]
        if (!viewModelObserved) {
            viewModelObserved = true
            observeViewModel()
        }
        // Pads the title bar by the status bar height so the title is not drawn under the status
        // bar.
        StatusBarUtils.applyStatusBarHeight(context, llTitle)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            // Only a refund result that carries data goes on; a missing orderId or reason arrives
            // at submitRefund as an empty string.
            if (requestCode == REFUND_REQUEST_CODE && data != null) {
                val intent: Intent = data
                val reason: String? = intent.getStringExtra("reason")
                val orderId: String? = intent.getStringExtra("orderId")
                submitRefund(orderId ?: "", reason ?: "")
            }
        }

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?): View? {
        // Sent before the layout is inflated; the reply is handled in loadOrderPage's callback,
        // which clears the adapter because this is page 1.
        loadOrderPage(1)
        return inflater.inflate(R.layout.fragment_common_order_list, container, false)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            // autoRefresh fires the refresh listener from setupViews, so showing the fragment
            // again reloads page 1.
            srlRefresh.autoRefresh()
        }
    }

    override fun onResume() {
        super.onResume()
        // Each return to the foreground reloads page 1 through the same refresh listener.
        srlRefresh?.autoRefresh()
    }

    override fun onBeforeAnimate() {
    }

    override fun onErrorAnimate() {
    }

    /**
     * Matches the reply by request URL. The four delivery URLs are parsed as SharedResponse, where
     * an error of "0" means success and leads to a refresh, while the three errand URLs refresh
     * without reading the body. Replies from any other URL are ignored here.
     */
    override fun onSuccess(url: String, response: String?) {
        val gson: Gson = Gson()
        if ("client/waimai/order/chargeback" == url) {
            val rqm: SharedResponse = gson.fromJson<SharedResponse>(response,
                SharedResponse::class.java)
            if ("0" == rqm.error) {
                srlRefresh.autoRefresh()
            } else {
                // Lets the shared error-code handler react to the code before the server message
                // is shown.
                AppUtils.handleErrorCode(activity, rqm.error)
                ToastUtils.show(rqm.message)
            }
        }
        if ("client/waimai/order/remind" == url) {
            val rqm: SharedResponse = gson.fromJson<SharedResponse>(response,
                SharedResponse::class.java)
            if ("0" == rqm.error) {
                ToastUtils.show("催单成功")
                srlRefresh.autoRefresh()
            } else {
                AppUtils.handleErrorCode(activity, rqm.error)
                ToastUtils.show(rqm.message)
            }
        }
        if ("client/waimai/order/confirm" == url) {
            val rqm: SharedResponse = gson.fromJson<SharedResponse>(response,
                SharedResponse::class.java)
            if ("0" == rqm.error) {
                ToastUtils.show(rqm.message)
                srlRefresh.autoRefresh()
            } else {
                AppUtils.handleErrorCode(activity, rqm.error)
                ToastUtils.show(rqm.message)
            }
        }
        if ("client/waimai/order/kefu" == url) {
            val rqm: SharedResponse = gson.fromJson<SharedResponse>(response,
                SharedResponse::class.java)
            if ("0" == rqm.error) {
                ToastUtils.show("申请成功耐心等待！")
                srlRefresh.autoRefresh()
            } else {
                // This failure path shows only the message and does not pass the code to
                // AppUtils.handleErrorCode.
                ToastUtils.show(rqm.message)
            }
        }
        if ("client/paotui/order/confirm" == url) {
            srlRefresh.autoRefresh()
        }
        if ("client/paotui/order/canel" == url) {
            srlRefresh.autoRefresh()
        }
        if ("client/paotui/order/cui" == url) {
            srlRefresh.autoRefresh()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun setupViews() {

        // Pull-to-refresh always restarts at page 1, and loadOrderPage clears the list once that
        // reply arrives.
        srlRefresh.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                pageIndex = 1
                loadOrderPage(pageIndex)
            }
        })

        // Moves pageIndex forward before the request, so the page asked for is always one past the
        // last one.
        srlRefresh.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                pageIndex += 1
                loadOrderPage(pageIndex)
            }
        })

        tvRun.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Link read from preferences; the web screen opens only when a non-empty value is
                // stored, otherwise the click does nothing.
                val url: String? = PrefUtil.get("runOrderLink") as String?
                if (!TextUtils.isEmpty(url)) {
                    val intent: Intent = WebActivity.createIntent(context!!, url!!)
                    startActivity(intent)
                }
            }
        })

        rvList.setLayoutManager(LinearLayoutManager(context))
        adapter = OrderAdapter(context!!)
        rvList.setAdapter(adapter)
        // Each row button reports an action string together with its order; the when below maps
        // that string to a screen, dialog or request, and a string with no branch is ignored.
        adapter.onItemClickListener = OrderActionListener { action: String, itemBean: CommonOrderItemBean ->
            when (action) {
                "waimai_all" -> {
                    val intent: Intent = Intent()
                    // The detail screen is chosen by which configured base URL is in use, and the
                    // order id goes under OrderDetailsActivity's extra key in both cases.
                    if (AppConfig.baseUrl == AppConfig.BASE_URL_DEFAULT) {
                        intent.setClass(context!!, OrderDetailsActivity::class.java)
                    } else if (AppConfig.baseUrl == AppConfig.BASE_URL_GMS) {
                        intent.setClass(context!!, OrderDetailsGMSActivity::class.java)
                    }
                    intent.putExtra(OrderDetailsActivity.ORDER_ID_EXTRA, itemBean.order_id)
                    context!!.startActivity(intent)
                }
                "waimai_again" -> {
                    goToShop(itemBean)
                }
                "waimai_topay" -> {
                    goToPay(itemBean)
                }
                "waimai_confirm" -> {
                    itemBean.order_id?.let {
                        // The non-empty title makes showConfirmDialog ask first; the request is
                        // sent only after the user confirms, and nothing happens when order_id is
                        // null.
                        showConfirmDialog("确认收货", "client/waimai/order/confirm", it)
                    }
                }
                "waimai_toevaluate" -> {
                    loadProductsForEvaluation(itemBean)
                }
                "waimai_lookevaluate" -> {
                    val intent: Intent = Intent(context,
                        LookMerchantEvaluationActivity::class.java)
                    // Without comment_id the intent is built but never started, so the tap does
                    // nothing.
                    if (itemBean.comment_id != null) {
                        intent.putExtra("comment_id", itemBean.comment_id)
                        intent.putExtra("peitype", itemBean.pei_type)
                        startActivity(intent)
                    }

                }
                "share" -> {
                    // Cut-price orders open their detail page directly. Other orders ask the view
                    // model for group-buy details, and the pintuanDetail observer then opens the
                    // share popup.
                    if ("cut" == itemBean.from) {
                        if (itemBean.link_urls != null && itemBean.link_urls.cut_detail != null) {
                            startActivity(WebActivity.createIntent(context!!,
                                itemBean.link_urls.cut_detail))
                        }
                    } else {
                        orderOperator.loadPintuanDetail(context!!, itemBean.order_id)
                    }
                }
                "comment" -> {
                    if (itemBean.link_urls != null && itemBean.link_urls.pingjia != null) {
                        startActivity(WebActivity.createIntent(context!!,
                            itemBean.link_urls.pingjia))
                    }
                }
                "del" -> {
                    // Delete, cancel and confirm for mall orders report back through
                    // actionSuccess, which refreshes the list, or through actionError, which shows
                    // a toast.
                    orderOperator.deleteOrder(context!!, itemBean.order_id)
                }
                "cancel" -> {
                    orderOperator.cancelOrder(context!!, itemBean.order_id)
                }
                "pay" -> {
                    // The amount string is turned into a double, and endPayTime is passed on for
                    // the pay screen to use.
                    startActivity(MallPayActivity.newIntent(context!!,
                        itemBean.order_id,
                        CommonUtils.toDoubleValue(itemBean.amount),
                        itemBean.endPayTime))
                }
                "confirm" -> {
                    orderOperator.confirmOrder(context!!, itemBean.order_id)
                }
                "refund" -> {
                    if (itemBean.link_urls != null && itemBean.link_urls.tuikuan != null) {
                        startActivity(WebActivity.createIntent(context!!,
                            itemBean.link_urls.tuikuan))
                    }
                }
                "refund_rate" -> {
                    if (itemBean.link_urls != null && itemBean.link_urls.tuikuan_info != null) {
                        startActivity(WebActivity.createIntent(context!!,
                            itemBean.link_urls.tuikuan_info))
                    }
                }
                "waimai_CancleOrder" -> {
                    itemBean.order_id?.let {
                        showConfirmDialog("取消订单", "client/waimai/order/chargeback", it)
                    }
                }
                "waimai_CancleOrder2" -> {
                    itemBean.order_id?.let {
                        // The empty tip makes showConfirmDialog skip the dialog and send the
                        // chargeback request at once.
                        showConfirmDialog("", "client/waimai/order/chargeback", it)
                    }
                }
                "waimai_reminder" -> {
                    itemBean.order_id?.let {
                        showConfirmDialog("确认催单", "client/waimai/order/remind", it)
                    }
                }
                "waimai_order_list" -> {
                    startActivity(CommonOrderListActivity.createIntent(context!!,
                        CommonOrderListActivity.TYPE_WAIMAI))
                }
                "waimai_goShop" -> {
                    if (itemBean.shop_id != null) {
                        val intent: Intent = Intent(context, ShopActivity::class.java)
                        intent.putExtra(ShopActivity.EXTRA_SHOP_ID, itemBean.shop_id)
                        startActivity(intent)
                    }
                }
                "waimai_kefu" -> {
                    itemBean.order_id?.let {
                        showConfirmDialog("申请客服介入", "client/waimai/order/kefu", it)
                    }
                }
                "waimai_refundorder" -> {
                    // Started for a result so that the reason entered there comes back through
                    // onActivityResult and on to submitRefund.
                    startActivityForResult(ApplyForRefundActivity.createIntent(
                        context!!, itemBean.order_id, itemBean.phone),
                        REFUND_REQUEST_CODE)
                }
                "waimai_refund_detail" -> {
                    context!!.startActivity(WebActivity.createIntent(context!!,
                        itemBean.refund_url))
                }
                //============跑腿=========================
                "run_pay" -> {
                    // Errand payment uses pei_amount, not amount, and is tagged as coming from
                    // errands.
                    ToPayNewActivity.start(activity, itemBean.order_id,
                        AppUtils.parseDouble(itemBean.pei_amount),
                        ToPayNewActivity.FROM_PAOTUI)

                }
                "run_cui" -> {
                    // Sent with no confirmation; onSuccess refreshes the list when the cui URL
                    // replies.
                    postOrderAction("client/paotui/order/cui", itemBean.order_id)
                }
                "run_detail" -> {
                    itemBean.order_id?.apply {
                        RunOrderDetailsActivity.start(activity, this)
                    }
                }

                "run_comment" -> {
                    RunOrderEvaluationActivity.start(activity, itemBean.order_id)
                }
                "run_cancel" -> {
                    // Asks for confirmation first; the cancel request is posted only from the
                    // positive button, and its reply refreshes the list in onSuccess.
                    CallDialog(activity).setMessage("是否确定取消订单").setTitle("取消订单")
                        .setPositiveButton("确定", object : View.OnClickListener {
                            override fun onClick(v: View) {
                                postOrderAction("client/paotui/order/canel",
                                    itemBean.order_id)
                            }
                        })
                        .setNegativeButton("取消", null).show()
                }
                "run_confirm" -> {
                    postOrderAction("client/paotui/order/confirm", itemBean.order_id)
                }
                "run_again" -> {
                    // Reorders go to the buy or delivery form according to from, with the recent
                    // items and the old order id; a from value that is neither "mai" nor "song"
                    // does nothing.
                    if ("mai" == itemBean.from) {
                        val intent: Intent =
                            RunHelpBuyActivity.createIntent(activity, null, null,
                                MyApplication.recentItems, true,
                                itemBean.order_id)
                        startActivity(intent)
                    } else if ("song" == itemBean.from) {
                        val intent: Intent =
                            RunHelpDeloveryActivity.createIntent(activity, null, null,
                                null, null,
                                MyApplication.recentItems, true,
                                itemBean.order_id)
                        startActivity(intent)
                    }
                }
                "run_order_list" -> {
                    startActivity(CommonOrderListActivity.createIntent(context!!,
                        CommonOrderListActivity.TYPE_RUN))
                }
                "mall_Detail" -> {
                    if (itemBean.link_urls != null) {
                        startActivity(WebActivity.createIntent(context!!,
                            itemBean.link_urls.order_detail))
                    }
                }
                "mall_order_list" -> {
                    startActivity(CommonOrderListActivity.createIntent(context!!,
                        CommonOrderListActivity.TYPE_MALL))
                }
                "goShop" -> {
                    val intent: Intent = Intent(context, MallShopHomeActivity::class.java)
                    intent.putExtra("shopId", itemBean.shop_id)
                    startActivity(intent)
                }
                "show_code" -> {
                    // The last argument is true only when order_status is exactly "8"; number and
                    // pick_end_time are turned from strings into numbers.
                    val item: PickCodeInfo = PickCodeInfo(itemBean.product_name,
                        CommonUtils.toIntValue(itemBean.number),
                        itemBean.stock_name,
                        CommonUtils.toLongValue(itemBean.pick_end_time),
                        itemBean.pick_code,
                        "8" == itemBean.order_status)
                    PickCodeDialog(context!!, item).show()
                }
                "show_comment" -> {
                    if (itemBean.link_urls != null && itemBean.link_urls.cha_pingjia != null) {
                        startActivity(WebActivity.createIntent(context!!,
                            itemBean.link_urls.cha_pingjia))
                    }
                }
                "tang_shi_order_list" -> {
                    startActivity(CommonOrderListActivity.createIntent(context!!,
                        CommonOrderListActivity.TYPE_TANGSHI))
                }
                "tang_shi_all" -> {
                    startActivity(WebActivity.createIntent(context!!,
                        itemBean.link))
                }
            }
        }
    }

    /**
     * Flattens all product groups into one list with duplicates removed, then opens the evaluation
     * screen with it. Orders with no product groups stop here, and groups with null or empty
     * product lists are skipped.
     */
    @SuppressLint("CheckResult")
    private fun loadProductsForEvaluation(itemBean: CommonOrderItemBean) {
        if (itemBean.products == null || itemBean.products!!.size == 0) {
            return
        }
        Observable.fromIterable(itemBean.products)
            .filter { productBean: OrderdetailModel.ProductBean ->
                productBean.product != null && productBean.product.size > 0
            }
            .flatMap { productBean: OrderdetailModel.ProductBean ->
                Observable.fromIterable(productBean.product)
            }
            .distinct { it: ProductModle ->
                it.product_id
            }
            .toList {
                ArrayList<ProductModle>()
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { productModles ->
                goToEvaluation(productModles, itemBean)
            }
    }

    /**
     * Returns a builder that ShareDialog2 calls with its parent to inflate the share card: the
     * goods photo and title, the activity price, the original price struck through, a QR code of
     * the share link and the sharer's avatar and name.
     */
    private fun createShareViewFactory(loadPintuanDetail: PintuanDetailInfoBean): (ViewGroup) -> View {
        return { parent: ViewGroup ->
            val details = loadPintuanDetail.items
            var qrCodeUrl = details.share_link
            var view = LayoutInflater.from(context!!).inflate(
                R.layout.mall_goods_dtail_share_layout, parent, false)
            view.findViewById<ImageView>(R.id.ivGoodsPic).apply {
                AppUtils.loadImage(context!!, details.photo, this)
            }
            view.findViewById<TextView>(R.id.tv_goods_name).apply {
                text = details.title
            }
            view.findViewById<TextView>(R.id.tv_shop_name).apply {
                visibility = View.GONE
            }
            view.findViewById<TextView>(R.id.tv_goods_price).apply {
                text = CommonUtils.moneyFormat(details.huodong_price)
            }
            view.findViewById<TextView>(R.id.tv_original_price).apply {
                text = SpannableStringBuilder().apply {
                    append(CommonUtils.moneyFormat(details.max_price), StrikethroughSpan(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
            }
            // With no share link the QR image is left unset.
            if (qrCodeUrl != null) {
                // Relative share links are resolved against the base URL
                if (!qrCodeUrl.startsWith("http")) {
                    var baseUrl = AppConfig.startUrl
                    // Drops one slash where both sides have one, so a base ending in "/" and a
                    // link "/s/1" join with one slash, not two; links starting with "http" are
                    // used as they are.
                    if (baseUrl.endsWith("/") && qrCodeUrl.startsWith("/")) {
                        baseUrl = baseUrl.substring(0, baseUrl.length - 1)
                    }
                    qrCodeUrl = baseUrl + qrCodeUrl
                }
                // Encodes the full link into a 400 by 400 bitmap shown in the card's QR image
                // view.
                val qrCode = CodeUtils.createImage(qrCodeUrl, 400, 400, null)
                view.findViewById<ImageView>(R.id.ivQrCode).setImageBitmap(qrCode)
            }

            // Holds one tag, the group-buy label; each tag becomes a small white-text label added
            // to the flow layout.
            val tags = ArrayList<String>()
            tags.add(getString(R.string.mall_拼团活动))
            view.findViewById<FlowLayout>(R.id.fl_title).apply {
                for (tag in tags) {
                    val item = TextView(context!!)
                    item.text = tag
                    item.setTextColor(Color.WHITE)
                    item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8f)
                    item.setBackgroundResource(R.drawable.mall_bg_activity_tag_shape)
                    addView(item,
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT)
                }
            }
            // The avatar and name views keep their layout defaults when the detail has no
            // userinfo.
            if (details.userinfo != null) {
                var user = details.userinfo
                view.findViewById<ImageView>(R.id.ivCustomerPic).apply {
                    AppUtils.loadAvatar(context!!,
                        user.face,
                        this)
                }
                view.findViewById<TextView>(R.id.tv_customer_name).apply {
                    text = user.getNickname()
                }
            }
            view
        }
    }

    /**
     * Assigned in onActivityCreated, so any use before that call throws.
     */
    private lateinit var orderOperator: OrderActionViewModel

    /**
     * Packs the order's shop, time, amount, points and delivery fields, together with the
     * deduplicated products, into one EvaluationModel passed under the "model" extra.
     */
    private fun goToEvaluation(list: ArrayList<ProductModle>, itemBean: CommonOrderItemBean) {
        for (productModle in list) {
            Log.e("TAG", "goToEvaluation: " + productModle.product_name)
        }
        val model: MerchantEvaluationActivity.EvaluationModel =
            MerchantEvaluationActivity.EvaluationModel()
        model.shopLogo = itemBean.shop_logo
        model.shopTitle = itemBean.shop_title
        model.products = list
        model.time = itemBean.time
        model.orderId = itemBean.order_id
        model.spendNumber = itemBean.spend_number
        model.jifenTotal = itemBean.jifen_total
        model.peiType = itemBean.pei_type
        val intent: Intent = Intent(context, MerchantEvaluationActivity::class.java)
        intent.putExtra("model", model)
        startActivity(intent)
    }

    private fun showSharePopup(loadPintuanDetail: PintuanDetailInfoBean) {

        // The context is cast to Activity, so the fragment must be attached to an activity when
        // this runs.
        var shareDialog =
            ShareDialog2(context as Activity,
                createShareViewFactory(loadPintuanDetail), loadPintuanDetail.items.share_info)
        shareDialog.setCanceledOnTouchOutside(false)
        shareDialog.show()
    }

    //接口回调
    private fun observeViewModel() {
        // All three observers use the fragment as lifecycle owner, so they stop delivering once it
        // is destroyed.
        orderOperator.actionError.observe(this,
            object : Observer<String?> {
                override fun onChanged(msg: String?) {
                    // The toast is skipped when the fragment is no longer attached to a context.
                    if (context != null) Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
                }
            })

        orderOperator.actionSuccess.observe(this,
            object : Observer<Boolean?> {
                override fun onChanged(success: Boolean?) {
                    if (success != null && success) {
                        // Only a true value reloads the list; null and false are ignored.
                        srlRefresh.autoRefresh()
                    }
                }
            })

        orderOperator.pintuanDetail.observe(this,
            object : Observer<PintuanDetailInfoBean?> {
                override fun onChanged(loadPintuanDetail: PintuanDetailInfoBean?) {
                    // Every value posted here is taken to be non-null and goes straight to the
                    // share popup.
                    showSharePopup(loadPintuanDetail!!)
                }
            })
    }

    private fun goToPay(itemBean: CommonOrderItemBean) {
        val intent: Intent = Intent(activity, ToPayNewActivity::class.java)
        intent.putExtra(ToPayNewActivity.EXTRA_MONEY, itemBean.amount.toDouble())
        intent.putExtra(ToPayNewActivity.EXTRA_ORDER_ID, itemBean.order_id)
        intent.putExtra(ToPayNewActivity.EXTRA_FROM, ToPayNewActivity.FROM_WAIMAI)
        // pay_ltime is multiplied by 60, added to dateline, and the sum is multiplied by 1000: for
        // example, 15 and 1000 give (900 + 1000) * 1000 = 1900000.
        intent.putExtra("countdownTime",
            (AppUtils.parseInt(itemBean.pay_ltime) * 60 + AppUtils.parseLong(
                itemBean.dateline)) * 1000)
        startActivity(intent)
    }

    private fun loadOrderPage(page: Int) {
        val data: JSONObject = JSONObject()
        try {
            data.put("page", page)
            // putOpt adds nothing when from is null, so the request then has no from key and the
            // server gets only the page.
            data.putOpt("from", from)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        HttpClient.request(context,
            "client/order/index",
            data.toString(),
            true,
            object : JsonCallback<BaseResponse<BaseItems<CommonOrderItemBean>>?>() {
                override fun onData(data: String?,
                    resp: BaseResponse<BaseItems<CommonOrderItemBean>>?) {
                    super.onData(data, resp)
                    // The page number captured by this callback, not pageIndex, decides whether
                    // the list is replaced or added to, and which spinner is stopped.
                    if (page == 1) {
                        adapter.clearItems()
                        srlRefresh.finishRefresh()
                    } else {
                        srlRefresh.finishLoadMore()
                    }
                    if (resp != null && resp.data != null && resp.data.items != null) {
                        // A reply without data or items leaves the list as it is, but still stops
                        // the spinner and notifies the adapter.
                        adapter.addItems(resp.data.items)
                    }
                    adapter.notifyDataSetChanged()
                }

                // Stops both spinners because this callback does not know which gesture started
                // the request.
                override fun onError(e: Exception?) {
                    super.onError(e)
                    if (e != null) e.printStackTrace()
                    srlRefresh.finishRefresh()
                    srlRefresh.finishLoadMore()
                }
            })
    }

    /**
     * The fragment itself is the callback, so the reply is handled in onSuccess by matching the
     * URL passed here.
     */
    private fun postOrderAction(url: String, orderId: String) {
        try {
            val data: JSONObject = JSONObject()
            data.put("order_id", orderId)
            HttpClient.request(activity, url, data.toString(), true, this)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Uses its own callback rather than the fragment, so payback replies never reach onSuccess; an
     * error of "0" refreshes the list, and the server message is shown either way.
     */
    private fun submitRefund(orderId: String?, reason: String?) {
        if (reason == null) {
            ToastUtils.show("理由不能为空！")
            return
        }
        try {
            val data: JSONObject = JSONObject()
            data.put("order_id", orderId)
            data.put("reason", reason)
            HttpClient.request(activity,
                "client/waimai/order/payback",
                data.toString(),
                true,
                object : RequestCallback {
                    override fun onSuccess(url: String, response: String) {
                        val rqm: SharedResponse =
                            Gson().fromJson<SharedResponse>(response, SharedResponse::class.java)
                        if ("0" == rqm.error) {
                            ToastUtils.show(rqm.message)
                            srlRefresh.autoRefresh()
                        } else {
                            ToastUtils.show(rqm.message)
                        }
                    }

                    override fun onErrorAnimate() {
                    }

                    override fun onBeforeAnimate() {
                    }
                })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * A null or empty tip sends the request at once. Otherwise a dialog with the tip as its
     * message is shown, and only its confirm button sends the request; cancel does nothing.
     */
    private fun showConfirmDialog(tip: String?, url: String, orderId: String) {
        if (TextUtils.isEmpty(tip)) {
            postOrderAction(url, orderId)
            return
        }
        var dialog: TipDialog = TipDialog(context, object : TipDialog.OnTipListener {
            override fun onCancel() {}
            override fun onConfirm() {
                postOrderAction(url, orderId)
            }
        })
        dialog.setMessage(tip)
        dialog.setButtonTextListener(object : TipDialog.OnButtonTextListener {
            override fun onBindButtons(tipPositive: TextView, tipNegative: TextView) {
                tipPositive.text = "确认"
                tipNegative.text = "取消"
            }
        })
        dialog.show()
    }

    /**
     * Clears this shop's saved cart, then reopens the shop with the old order's items. The cart is
     * cleared before the check, and the order must have exactly one product group, or only an
     * error toast is shown.
     */
    private fun goToShop(itemBean: CommonOrderItemBean) {
        CartRepository.deleteShop(itemBean.shop_id)
        if (itemBean.products == null || itemBean.products!!.size != 1) {
            Toast.makeText(context, R.string.mall_程序出错, Toast.LENGTH_SHORT).show()
            return
        }
        val products: List<ProductModle?> = itemBean.products!![0].product
        val filteredProducts: ArrayList<ProductModle?> = java.util.ArrayList<ProductModle?>()
        for (p: ProductModle? in products) {
            // Items with a huangou_id above 0 are left out of the reorder; for example "3" is
            // skipped while "0" or an empty value is kept.
            if (AppUtils.parseInt(p!!.huangou_id) > 0) {
                continue
            }
            filteredProducts.add(p)
        }
        val intent: Intent = Intent(activity, ShopActivity::class.java)
        intent.putExtra(ShopActivity.EXTRA_SHOP_ID, itemBean.shop_id)
        intent.putExtra(ShopActivity.EXTRA_PRODUCTS, filteredProducts)
        startActivity(intent)
    }
}
