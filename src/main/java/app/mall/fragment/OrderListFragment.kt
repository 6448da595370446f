/*
 * Shows one paged, pull-to-refresh list of orders for the orderType given to create, and turns
 * item button actions into order operations or screen launches. onCreate reads orderType;
 * onActivityCreated wires the list, the adapter callbacks and the refresh listeners, then
 * observeViewModels subscribes to both view models before an automatic refresh fires. Loaded pages
 * flow from BargainListViewModel.pageData into the adapter, while OrderActionViewModel reports
 * delete, confirm and cancel outcomes, and a success reloads from page 1. pageIndex is the cursor
 * shared by the load-more request and the page arrival.
 */
package app.mall.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import app.callback.IndexedResultCallback
import app.cart.data.CommonUtils
import app.dialog.PickCodeDialog
import app.dialog.PickCodeInfo
import app.cutprice.BargainListViewModel
import app.cutprice.OrderActionViewModel
import app.cutprice.PageState
import com.dorronor.mall.activity.MallPayActivity
import com.dorronor.mall.activity.MallShopHomeActivity
import com.dorronor.mall.activity.OrderSubmitActivity
import com.dorronor.mall.activity.WebActivity
import com.dorronor.mall.adapter.BargainListAdapter2
import com.dorronor.mall.model.BargainItemBean
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.shahuniao.waimai.R
import kotlinx.android.synthetic.main.bargain_list_fragment.*

class OrderListFragment : Fragment() {
    // Both view models are scoped to this fragment, so each tab instance gets its own loading
    // state and pages.
    private lateinit var viewModel: BargainListViewModel
    private lateinit var orderOperator: OrderActionViewModel
    private lateinit var adapter: BargainListAdapter2
    @IntDefFlags
    private var orderType: Int = 0
    // Number of the last page shown; reset to 1 by a refresh and raised only when a later page
    // arrives.
    private var pageIndex: Int = 1
    val adapterTag = BargainListAdapter2::class.java.simpleName
    // Last value passed to setUserVisibleHint, so onResume reloads only the tab the user can see.
    private var userVisible: Boolean = false

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewModel = ViewModelProviders.of(this).get(BargainListViewModel::class.java)
        orderOperator = ViewModelProviders.of(this).get(OrderActionViewModel::class.java)
        rvList.layoutManager = LinearLayoutManager(context)
        adapter = BargainListAdapter2(context!!)
        rvList.adapter = adapter
        // Action strings from the adapter select what happens; actions that open a web page do
        // nothing when link_urls or the chosen link is null, and unknown strings are ignored.
        adapter.setClickListener { action, bargainItemBean ->
            when (action) {
                "show_comment" -> {
                    bargainItemBean.link_urls?.run {
                        cha_pingjia?.let {
                            startActivity(WebActivity.createIntent(context!!, it))
                        }
                    }
                }
                "show_code" -> {
                    // The last argument is true only when order_status is the string "8"; number
                    // and pick_end_time are converted from their stored form by CommonUtils.
                    val pickCodeInfo = PickCodeInfo(
                            bargainItemBean.product_name,
                            CommonUtils.toIntValue(bargainItemBean.number),
                            bargainItemBean.stock_name,
                            CommonUtils.toLongValue(bargainItemBean.pick_end_time),
                            bargainItemBean.pick_code,
                            "8" == bargainItemBean.order_status
                    )

                    PickCodeDialog(context!!, pickCodeInfo).show()
                }
                "del" -> {
                    // Delete, confirm and cancel go through orderOperator; their outcome arrives
                    // later through actionError or actionSuccess.
                    orderOperator.deleteOrder(context!!, bargainItemBean.order_id)
                }
                "confirm" -> {
                    orderOperator.confirmOrder(context!!, bargainItemBean.order_id)
                }
                "refund" -> {
                    bargainItemBean.link_urls?.run {
                        tuikuan?.let {
                            startActivity(WebActivity.createIntent(context!!, it))
                        }
                    }
                }
                "refund_rate" -> {
                    bargainItemBean.link_urls?.run {
                        tuikuan_info?.let {
                            startActivity(WebActivity.createIntent(context!!, it))
                        }
                    }
                }
                "comment" -> {
                    bargainItemBean.link_urls?.run {
                        pingjia?.let {
                            startActivity(WebActivity.createIntent(context!!, it))
                        }
                    }
                }
                "cancel" -> {
                    orderOperator.cancelOrder(context!!, bargainItemBean.order_id)
                }

                "pay" -> {
                    startActivity(MallPayActivity.newIntent(context!!, bargainItemBean.order_id,
                            CommonUtils.toDoubleValue(bargainItemBean.amount), bargainItemBean.endPayTime))
                }
                "share" -> {
                    bargainItemBean.link_urls?.run {
                        cut_detail?.let {
                            startActivity(WebActivity.createIntent(context!!, it))
                        }
                    }
                }
                "tijiao_order" -> {
                    // Only product, stock and quantity come from the item; the three nulls and
                    // Int.MAX_VALUE are passed as they stand.
                    startActivity(OrderSubmitActivity.createIntent(context!!, bargainItemBean.product_id,
                            bargainItemBean.stock_id, CommonUtils.toIntValue(bargainItemBean.number), null, null, null, Int.MAX_VALUE))
                }
                "goShop" -> {
                    val intent = Intent(context, MallShopHomeActivity::class.java)
                    intent.putExtra("shopId", bargainItemBean.shop_id)
                    startActivity(intent)
                }
            }
        }
        // Second callback, for a whole item keyed by its position, opens the item's cut_detail
        // page; position itself is not used.
        adapter.setClickListener(object : IndexedResultCallback<BargainItemBean> {
            override fun onResult(position: Int, itemData: BargainItemBean) {
                itemData.link_urls?.run {
                    startActivity(WebActivity.createIntent(context!!, cut_detail))
                }
            }
        })
        // 刷新
        content_view.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                // A refresh always restarts from page 1; the pageData observer then clears the old
                // items when that page arrives.
                pageIndex = 1
                viewModel.loadItems(context!!, pageIndex, orderType)
            }
        })
        // 加载
        content_view.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // The next page is requested without moving pageIndex; it advances only when that
                // page arrives.
                viewModel.loadItems(context!!, pageIndex + 1, orderType)
            }
        })

        observeViewModels()
        // Starts the first load 500 ms after setup through the refresh listener above, once the
        // observers are already registered.
        content_view.autoRefresh(500)
    }

    private fun observeViewModels() {
        viewModel.state.observe(viewLifecycleOwner, Observer {
            when (it) {
                PageState.STATE_CONTENT -> {
                    // Content and empty states leave the indicators alone; the pageData observer
                    // stops them.
                    msvMultiple.showContent()
                }
                PageState.STATE_ERROR -> {
                    msvMultiple.showError()
                    // Both indicators are stopped here because the failing request may have been
                    // either a refresh or a load-more.
                    content_view.finishRefresh()
                    content_view.finishLoadMore()
                }
                PageState.STATE_EMPTY -> {
                    msvMultiple.showEmpty()
                }
                // A tab not loaded yet (the hidden tabs load 500 ms later) shows that it loads.
                PageState.STATE_LOADING -> {
                    msvMultiple.showLoading()
                }
                else -> {
                    // Any other state shows the same view as the error state.
                    msvMultiple.showError()

                }
            }
        })
        viewModel.errorMessage.observe(viewLifecycleOwner, Observer { text ->
            context?.run {
                Toast.makeText(this, text, Toast.LENGTH_SHORT).show()
            }
        })

        viewModel.pageData.observe(viewLifecycleOwner, Observer { data ->
            data?.let {
                // Page 1 replaces the list; any other page is appended. For example, with
                // pageIndex 2 a load-more asks for page 3, and when page 3 arrives pageIndex
                // becomes 3 and its items follow the existing ones.
                when (it.page) {
                    1 -> {
                        adapter.clearItems()
                        content_view.finishRefresh()
                    }
                    else -> {
                        pageIndex++
                        content_view.finishLoadMore()
                    }
                }

                adapter.addItems(it.data)
                adapter.notifyDataSetChanged()
            }
        })
        orderOperator.actionError.observe(viewLifecycleOwner, Observer { text ->
            context?.run {
                Toast.makeText(this, text, Toast.LENGTH_SHORT).show()
            }

        })
        orderOperator.actionSuccess.observe(viewLifecycleOwner, Observer {
            // A successful delete, confirm or cancel reloads the list from page 1 so the changed
            // order shows its new status.
            if (it == true) {
                content_view.autoRefresh()
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // Without arguments orderType stays 0.
            orderType = it.getInt(orderTypeKey)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.bargain_list_fragment, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Refreshes only when the view exists and this tab was last reported visible; the pair of
        // run calls acts as a null-safe if.
        content_view?.run {
            if (userVisible) {
                this
            } else {
                null
            }
        }?.run {
            autoRefresh()
        }
    }


    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // The view may not exist yet when the hint arrives, so the refresh is skipped then;
        // userVisible is stored afterwards for onResume.
        content_view?.run {
            if (isVisibleToUser) {
                this
            } else {
                null
            }
        }?.run {
            autoRefresh()
        }
        userVisible = isVisibleToUser
    }

    companion object {
        const val orderTypeKey: String = "orderType"

        /**
         * Stores orderType in the arguments so it survives recreation; onCreate reads it back
         * under orderTypeKey.
         */
        fun create(@IntDefFlags orderType: Int) =
                OrderListFragment().apply {
                    arguments = Bundle().apply {
                        putInt(orderTypeKey, orderType)
                    }
                }
    }
}
