/*
 * Shows a paged, pull-to-refresh list of pintuan orders of one order type and routes each order's
 * buttons to payment, web pages, dialogs or OrderActionViewModel. newInstance stores the type in
 * the arguments, and onCreate reads it back. onActivityCreated obtains both view models and wires
 * the list. The refresh and load-more listeners request pages through PintuanOrderViewModel, and
 * the observers in observeViewModel feed the adapter and the multi-state view. The page counter is
 * shared by the listeners and the error observer, and any successful order action reloads the list
 * from page 1.
 */
package app.mall.fragment

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.StrikethroughSpan
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import app.cart.data.AppConfig
import app.cart.data.AppUtils.loadImage
import app.cart.data.AppUtils.loadRoundImage
import app.cart.data.moneyFormat
import app.cart.data.CommonUtils.toDoubleValue
import app.cart.data.toIntValue
import app.cart.data.CommonUtils.toLongValue
import app.callback.IndexedResultCallback
import app.cutprice.OrderActionViewModel
import app.cutprice.PageState
import app.cutprice.PintuanOrderViewModel
import app.dialog.PickCodeDialog
import app.dialog.PickCodeInfo
import app.dialog.ShareDialog2
import com.dorronor.mall.activity.MallPayActivity
import com.dorronor.mall.activity.MallShopHomeActivity
import com.dorronor.mall.activity.WebActivity
import com.dorronor.mall.adapter.PintuanOrderAdapter
import com.dorronor.mall.model.PintuanDetailInfoBean
import com.dorronor.mall.model.PintuanOrderItemBean
import com.shahuniao.waimai.R
import com.uuzuche.lib_zxing.activity.CodeUtils
import kotlinx.android.synthetic.main.mall_goods_dtail_share_layout.view.*
import kotlinx.android.synthetic.main.pintuan_list_fragment.*

class PintuanOrderListFragment : Fragment() {
    val TAG = PintuanOrderListFragment::class.java.simpleName
    private lateinit var viewModel: PintuanOrderViewModel
    private lateinit var orderOprator: OrderActionViewModel
    private lateinit var adapter: PintuanOrderAdapter
    // Holds the last value passed to setUserVisibleHint, so onResume refreshes only a fragment
    // last marked visible.
    private var userVisible = false

    //订单类型
    private var orderType = 1

    // Page number of the last request, starting at 1; refresh resets it, load-more raises it and a
    // failed load lowers it again.
    private var page = 1

    companion object {
        private const val ORDER_TYPE_KEY = "orderType"

        /**
         * The type stored here is read back in onCreate; callers must use this factory, or
         * orderType stays at its default.
         */
        fun newInstance(orderType: Int): Fragment {
            val fragment = PintuanOrderListFragment()
            val bundle = Bundle()
            bundle.putInt(ORDER_TYPE_KEY, orderType)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.pintuan_list_fragment, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The fallback of 1 applies only when arguments is null; a bundle without the key yields 0
        // from getInt.
        orderType = arguments?.getInt(ORDER_TYPE_KEY) ?: 1
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // ViewModelProviders.of(this) scopes both view models to the fragment, so they outlive a
        // recreated view.
        viewModel = ViewModelProviders.of(this).get(PintuanOrderViewModel::class.java)
        orderOprator = ViewModelProviders.of(this).get(OrderActionViewModel::class.java)
        // This runs after onCreateView, so the synthetic references rvList and content_view
        // already resolve here.
        setupRecyclerView()
    }

    override fun onResume() {
        super.onResume()
        // content_view is null before the view exists, and the safe call then skips the refresh.
        content_view?.takeIf { userVisible }?.autoRefresh()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // A hint that arrives before the view exists triggers no refresh; the flag is still stored
        // for the next onResume.
        content_view?.takeIf { isVisibleToUser }?.autoRefresh()
        userVisible = isVisibleToUser
    }

    private fun setupRecyclerView() {
        rvList.layoutManager = LinearLayoutManager(context)
        // context!! throws if the fragment is not attached at this point.
        adapter = PintuanOrderAdapter(context!!)
        rvList.adapter = adapter

        // Cancel, delete and confirm go through orderOprator, whose actionSuccess observer then
        // reloads the list; order_id!! throws when an order has no id.
        adapter.actionListener = { action, bean: PintuanOrderItemBean ->
            when (action) {
                "cancel" -> orderOprator.cancelOrder(context!!, bean.order_id!!)
                "pay" -> startActivity(MallPayActivity.newIntent(context!!,
                    bean.order_id!!,
                    toDoubleValue(bean.amount),
                    bean.endPayTime))
                "del" -> orderOprator.deleteOrder(context!!, bean.order_id!!)
                "refund" -> {
                    bean.link_urls?.tuikuan?.let { tuikuan ->
                        startActivity(WebActivity.createIntent(context!!, tuikuan))
                    }
                }
                "confirm" -> {
                    orderOprator.confirmOrder(context!!, bean.order_id!!)
                }
                "share" -> {
                    // Loading is asynchronous; the result arrives through the pintuanDetail
                    // observer, which opens showShareDialog.
                    orderOprator.loadPintuanDetail(context!!, bean.order_id!!)
                }
                "goShop" -> {
                    startActivity(Intent(context, MallShopHomeActivity::class.java).apply {
                        putExtra("shopId", bean.shop_id)
                    })
                }
                "show_code" -> {
                    // The last argument is true only when order_status is exactly the string "8";
                    // a null status gives false.
                    val pickCodeInfo = PickCodeInfo(bean.product_name,
                        toIntValue(bean.product_number),
                        bean.stock_name,
                        toLongValue(bean.pick_end_time),
                        bean.pick_code,
                        "8" == bean.order_status)
                    PickCodeDialog(context!!, pickCodeInfo).show()
                }
                "show_comment" -> {
                    bean.link_urls?.cha_pingjia?.let { url ->
                        startActivity(WebActivity.createIntent(context!!, url))
                    }
                }
                "comment" -> {
                    bean.link_urls?.pingjia?.let { url ->
                        startActivity(WebActivity.createIntent(context!!, url))
                    }
                }
                "refund_rate" -> {
                    bean.link_urls?.tuikuan_info?.let { url ->
                        startActivity(WebActivity.createIntent(context!!, url))
                    }
                }
            }
        }
        // A tap on a row opens order_detail in WebActivity and does nothing when link_urls is
        // null.
        adapter.setClickListener(object : IndexedResultCallback<PintuanOrderItemBean> {
            override fun onResult(position: Int, bean: PintuanOrderItemBean) {
                bean.link_urls?.let {
                    startActivity(WebActivity.createIntent(this@PintuanOrderListFragment.context!!, it.order_detail))
                }
            }

        })

        // Resetting to 1 makes the pintuanPage observer clear the adapter before new items are
        // added.
        content_view.setOnRefreshListener {
            page = 1
            viewModel.loadPintuanOrders(context!!, orderType, page)
        }
        // The page is incremented before the request; a failed load steps it back in the error handler.
        content_view.setOnLoadMoreListener {
            page += 1
            viewModel.loadPintuanOrders(context!!, orderType, page)
        }
        // Observers are bound to the fragment, so they are registered once and outlive view recreation.
        if (!viewModel.state.hasObservers()) observeViewModel()
        // The first load uses the same refresh path, so it always starts at page 1.
        content_view.autoRefresh(500)
    }

    private fun observeViewModel() {
        // Only the error branch ends the refresh and load-more animations; on success, the
        // pintuanPage observer ends them.
        viewModel.state.observe(this, Observer {
            when (it) {
                PageState.STATE_CONTENT -> msvMultiple.showContent()
                PageState.STATE_EMPTY -> msvMultiple.showEmpty()
                PageState.STATE_ERROR -> {
                    msvMultiple.showError()
                    // If loading page 3 fails, page returns to 2, so the next load-more asks for
                    // page 3 again; a failed refresh keeps it at 1.
                    if (page > 1) page -= 1
                    content_view.finishRefresh()
                    content_view.finishLoadMore()
                }
                PageState.STATE_LOADING -> msvMultiple.showLoading()
                else -> msvMultiple.showError()
            }
        })

        viewModel.errorMessage.observe(this, Observer {
            context?.run {
                Toast.makeText(this, it, Toast.LENGTH_SHORT).show()
            }
        })
        // Inside run, this.page is the page field of the received data, not the fragment's
        // counter.
        viewModel.pintuanPage.observe(this, Observer { data ->
            data?.run {
                // The first page replaces the list, and later pages are appended to the items
                // already shown.
                if (this.page == 1) {
                    adapter.clearItems()
                    content_view.finishRefresh()
                } else {
                    content_view.finishLoadMore()
                }
                adapter.addItems(this.data)
                adapter.notifyDataSetChanged()
            }


        })

        orderOprator.actionError.observe(this, Observer {
            context?.run {
                Toast.makeText(this, it, Toast.LENGTH_SHORT).show()
            }
        })
        // Reloading from page 1 lets cancelled, deleted or confirmed orders show their new state.
        orderOprator.actionSuccess.observe(this, Observer {
            if (it == true) {
                content_view.autoRefresh()
            }
        })
        orderOprator.pintuanDetail.observe(this, Observer {
            // it!! throws if a null value is posted.
            showShareDialog(it!!)
        })
    }


    private fun showShareDialog(bean: PintuanDetailInfoBean) {
        // The lambda builds the dialog's header view inside the given parent; context as Activity
        // throws if the fragment is detached.
        val dialog = ShareDialog2(context as Activity, { parent ->
            val info = bean.items
            // This local shadows the fragment's context property for the rest of the builder.
            val context = context!!
            val headerView = LayoutInflater.from(context).inflate(R.layout.mall_goods_dtail_share_layout, parent, false)
            loadImage(context, info.photo, headerView.ivGoodsPic)
            val goodsNameTv = headerView.tv_goods_name
            goodsNameTv.text = info.title
            val shopNameTv = headerView.tv_shop_name
            shopNameTv.visibility = View.GONE
            val goodsPriceTv = headerView.tv_goods_price
            goodsPriceTv.text = info.huodong_price.moneyFormat()
            val originalPriceTv = headerView.tv_original_price
            // The original price is shown struck through beside the activity price.
            val style = SpannableStringBuilder().append(
                info.max_price.moneyFormat(),
                StrikethroughSpan(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            originalPriceTv.text = style
            // Without a share_link, the header has no QR code.
            info.share_link?.let { link ->
                // relative links are resolved against the configured start URL
                val fullLink = if (link.startsWith("http")) {
                    link
                } else {
                    var baseUrl = AppConfig.startUrl
                    // Dropping the base's trailing slash when the link also starts with one avoids
                    // a double slash; when neither has a slash, the two are joined as they are.
                    if (baseUrl.endsWith("/") && link.startsWith("/")) {
                        baseUrl = baseUrl.substring(0, baseUrl.length - 1)
                    }
                    "$baseUrl$link"
                }
                // Encodes the resolved link as a 400 by 400 pixel QR bitmap.
                val bmp = CodeUtils.createImage(fullLink, 400, 400, null)
                headerView.ivQrCode.setImageBitmap(bmp)
            }
            // The activity tag is added to fl_title as a small white 8sp label on the tag
            // background.
            val titleTag: String? = getString(R.string.mall_拼团活动)
            val flTitle = headerView.fl_title
            titleTag?.let {
                val tagV = TextView(context)
                tagV.text = titleTag
                tagV.setTextColor(Color.WHITE)
                tagV.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8f)
                tagV.setBackgroundResource(R.drawable.mall_bg_activity_tag_shape)
                flTitle.addView(tagV, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            }
            // The customer avatar and name are filled only when userinfo is present.
            info.userinfo?.let {
                loadRoundImage(context, it.face, headerView.ivCustomerPic)
                val customerNameTv = headerView.tv_customer_name
                customerNameTv.text = it.nickname
            }
            headerView
        }, bean.items.share_info)
        // The dialog cannot be dismissed by touching outside it.
        dialog.setCanceledOnTouchOutside(false)
        dialog.show()

    }
}
