/*
 * Shows one page-by-page list of orders for a single order status, with an optional mode set from
 * a flag. newInstance puts the status and flag in the arguments, and onCreate reads them back.
 * onActivityCreated then sets up both ViewModels, the adapter's click handlers, the refresh and
 * load-more listeners and the observers, and finally starts a delayed refresh. Both listeners
 * change the shared `page` counter before calling loadOrders, and the orderPage and state
 * observers read that counter to decide whether to replace or append rows and which finish call to
 * make. Order actions either open another screen or go to the operator ViewModel, whose success
 * triggers a reload; resuming or becoming visible also reloads.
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
import app.cutprice.OrderListViewModel
import app.cutprice.OrderActionViewModel as OrderOperatorViewModel
import app.cutprice.PageState
import com.dorronor.mall.activity.MallPayActivity
import com.dorronor.mall.activity.MallShopHomeActivity
import com.dorronor.mall.activity.WebActivity
import com.dorronor.mall.adapter.OrderAdapter
import com.dorronor.mall.model.OrderItemBean
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.shahuniao.waimai.R
import kotlinx.android.synthetic.main.qianggou_list_fragment.*

/**
 * 订单列表
 */
class OrderListFragment2 : Fragment() {
    // Returns TAG, the simple class name, which is fixed when the fragment is constructed.
    fun getLogTag(): String {
        return TAG
    }

    // The argument keys live here so that newInstance and onCreate use the same strings.
    companion object Factory {

        private const val ARG_ORDER_STATUS = "orderStatus"
        private const val ARG_IS_QIANGGOU = "isQianggou"

        /**
         * 创建实例
         */
        fun newInstance(orderStatus: Int, isQianggou: Boolean): Fragment {
            // The values go through the arguments bundle, so onCreate still finds them when the
            // system recreates the fragment.
            val fragment = OrderListFragment2()
            val bundle = Bundle()
            bundle.putInt(ARG_ORDER_STATUS, orderStatus)
            bundle.putBoolean(ARG_IS_QIANGGOU, isQianggou)
            fragment.arguments = bundle
            return fragment
        }
    }

    // Loads pages of orders and reports the page state, error messages and page data through
    // observable values.
    private lateinit var viewModel: OrderListViewModel
    // Runs cancel, delete and confirm; its actionError and actionSuccess values are observed in
    // observeViewModel.
    private lateinit var orderOperator: OrderOperatorViewModel
    private lateinit var adapter: OrderAdapter
    // Passed unchanged to every loadOrders call; 0 when the argument is missing.
    private var orderStatus: Int = 0
    // Stays null unless the flag argument is true, and is sent with every loadOrders call.
    private var mode: String? = null
    // Holds the last value given to setUserVisibleHint, so onResume refreshes only the visible
    // tab.
    private var visibleToUser = false
    private val TAG = OrderListFragment2::class.java.simpleName


    // One-based number of the last page requested. For example, a refresh sets 1 and two
    // load-mores make it 3; if the third request fails, the error branch sets it back to 2.
    private var page = 1

    private fun observeViewModel() {
        viewModel.state.observe(viewLifecycleOwner, Observer {
            when (it) {
                PageState.STATE_EMPTY -> {
                    msvMultiple.showEmpty()
                }
                PageState.STATE_ERROR -> {
                    msvMultiple.showError()
                    content_view.finishRefresh()
                    content_view.finishLoadMore()
                    // Only a failed load-more is stepped back; a failed first page stays at 1.
                    if (page > 1) page--
                }
                PageState.STATE_CONTENT -> {
                    msvMultiple.showContent()
                }
                // A tab not loaded yet (the hidden tabs load 500 ms later) shows that it loads.
                PageState.STATE_LOADING -> {
                    msvMultiple.showLoading()
                }
                else -> {
                    msvMultiple.showError()
                }
            }
        })

        viewModel.errorMessage.observe(viewLifecycleOwner, Observer {
            // No toast is shown when the fragment is detached and context is null.
            context?.let { it1 -> Toast.makeText(it1, it, Toast.LENGTH_SHORT).show() }
        })

        viewModel.orderPage.observe(viewLifecycleOwner, Observer {
            it?.run {
                // Page 1 means a refresh, so old rows are cleared and the refresh spinner stops;
                // any later page is appended and stops the load-more spinner.
                if (page == 1) {
                    adapter.clearItems()
                    content_view.finishRefresh()
                } else {
                    content_view.finishLoadMore()
                }
                adapter.addItems(data)
                adapter.notifyDataSetChanged()
            }
        })

        orderOperator.actionError.observe(viewLifecycleOwner, Observer {
            context?.let { it1 -> Toast.makeText(it1, it, Toast.LENGTH_SHORT).show() }
        })

        orderOperator.actionSuccess.observe(viewLifecycleOwner, Observer {
            // A null or false value is ignored; true runs the refresh listener, which reloads page
            // 1.
            if (it != null && it) {
                content_view.autoRefresh()
            }
        })
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Both ViewModels are scoped to this fragment, so each tab instance keeps its own.
        viewModel = ViewModelProviders.of(this).get(OrderListViewModel::class.java)
        orderOperator = ViewModelProviders.of(this).get(OrderOperatorViewModel::class.java)

        // The views come from synthetic imports and exist only after onCreateView, so the list is
        // set up here.
        rvList.layoutManager = LinearLayoutManager(context)
        adapter = OrderAdapter(context!!)
        rvList.adapter = adapter

        // Actions are matched by string, and an unknown action does nothing. Each link-opening
        // branch skips quietly when link_urls or the specific link is null.
        adapter.buttonClickListener = { action, bean ->  
            when(action) {
                "comment" -> {
                    bean.link_urls?.let {
                        if (it.pingjia != null) {
                            startActivity(WebActivity.createIntent(context!!, it.pingjia))
                        }
                    }
                }
                "refund_rate" -> {
                    bean.link_urls?.let {
                        if (it.tuikuan_info != null) {
                            startActivity(WebActivity.createIntent(context!!, it.tuikuan_info))
                        }
                    }
                }
                "show_comment" -> {
                    bean.link_urls?.let {
                        if (it.cha_pingjia != null) {
                            startActivity(WebActivity.createIntent(context!!, it.cha_pingjia))
                        }
                    }
                }
                "cancel" -> {
                    // The outcome comes back through orderOperator's observed values, not through
                    // a return value.
                    orderOperator.cancelOrder(context!!, bean.order_id)
                }
                "del" -> {
                    orderOperator.deleteOrder(context!!, bean.order_id)
                }
                "goShop" -> {
                    val intent = Intent(context, MallShopHomeActivity::class.java)
                    intent.putExtra("shopId", bean.shop_id)
                    startActivity(intent)
                }
                "confirm" -> {
                    orderOperator.confirmOrder(context!!, bean.order_id)
                }
                "pay" -> {
                    startActivity(MallPayActivity.newIntent(context!!, bean.order_id, CommonUtils.toDoubleValue(bean.amount), bean.endPayTime))
                }
                "share" -> {
                   // Orders whose `from` is "cut" open cut_detail; all others open pintuan_share.
                   if ("cut" == bean.from) {
                       bean.link_urls?.let { 
                         if (it.cut_detail != null) {
                             startActivity(WebActivity.createIntent(context!!, it.cut_detail))
                         }
                       }
                   } else {
                       bean.link_urls?.let {
                           if (it.pintuan_share != null) {
                               startActivity(WebActivity.createIntent(context!!, it.pintuan_share))
                           }
                       }
                   }
                }
                "refund" -> {
                    bean.link_urls?.let {
                        if (it.tuikuan != null) {
                            startActivity(WebActivity.createIntent(context!!, it.tuikuan))
                        }
                    }
                }
                "show_code" -> {
                    // The last argument is true only when order_status is exactly the string "8".
                    val info = PickCodeInfo(
                            bean.product_name,
                            CommonUtils.toIntValue(bean.number),
                            bean.stock_name,
                            CommonUtils.toLongValue(bean.pick_end_time),
                            bean.pick_code,
                            "8" == bean.order_status
                    )
                    PickCodeDialog(context!!, info).show()
                }
            }
        }

        // Tapping a row opens its order_detail link; only a null link_urls is skipped here.
        adapter.setClickListener(object : IndexedResultCallback<OrderItemBean> {
            override fun onResult(index: Int, bean: OrderItemBean) {
                bean.link_urls?.let {
                    startActivity(WebActivity.createIntent(context!!, it.order_detail))
                }
            }

        })

        content_view.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                // Reset before the request so that the orderPage observer treats the result as a
                // fresh list.
                page = 1
                viewModel.loadOrders(context!!, orderStatus, page, mode)
            }
        })

        content_view.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // The counter is raised before the request; a failed load-more lowers it again
                // in the error branch of the state observer.
                page++
                viewModel.loadOrders(context!!, orderStatus, page, mode)
            }
        })

        observeViewModel()
        // Runs the refresh listener after a 500 ms delay to load the first page.
        content_view.autoRefresh(500)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            orderStatus = it.getInt(ARG_ORDER_STATUS, 0)
            // Any other flag value leaves mode null.
            if (it.getBoolean(ARG_IS_QIANGGOU)) mode = "qiang"
        }

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.qianggou_list_fragment, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // 返回到刷新一下页面
        content_view?.takeIf { visibleToUser }?.let { it.autoRefresh() }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // This can be called before the view is created, hence the null-safe access; the flag is
        // stored only after the refresh check.
        content_view?.takeIf { isVisibleToUser }?.let { it.autoRefresh() }
        visibleToUser = isVisibleToUser
    }
}
