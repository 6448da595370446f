/*
 * Shows a paged list of subscribed live items in a RecyclerView inside a SmartRefreshLayout, and
 * lets the user toggle a subscription on a shop. Pull-to-refresh, load-more and the fragment
 * becoming visible all lead to fetchLiveList. That method posts the page number held in
 * currentPage, then either replaces or appends the adapter items depending on whether that page is
 * 1. A tap on the attention action of a row goes through requestSubscribe, which reports the
 * outcome to the row's callback and reloads from page 1 on success. currentPage lives in the
 * companion object, so every instance of this fragment shares one counter.
 */
package com.dorronor.waimai.fragment

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.dorronor.waimai.adapter.LiveListAdapter
import com.dorronor.waimai.model.LiveListDataBean
import com.dorronor.waimai.widget.BottomOffsetDecoration
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.shahuniao.waimai.R
import app.cart.data.HttpClient
import app.cart.data.RequestCallback
import app.cart.data.ToastUtils
import app.common.util.DensityUtil
import org.json.JSONObject

class LiveAttentionListFragment : BaseCacheFragment() {


    /**
     * Set in onActivityCreated, so it must not be read before that callback has run.
     */
    lateinit var mContext: Context
    lateinit var liveListAdapter: LiveListAdapter
    private val gson: Gson = Gson()

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_live_attentionlist_page, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The counter is shared and outlives any single fragment instance, so each new setup
        // starts it again from the first page.
        currentPage = 1
        mContext = requireActivity()
        // The list is laid out vertically and not reversed, and each item gets a bottom offset of
        // 8 dp converted to pixels.
        requireView().findViewById<RecyclerView>(R.id.mRvList).layoutManager =
                LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        liveListAdapter = LiveListAdapter(requireContext())
        requireView().findViewById<RecyclerView>(R.id.mRvList)
                .addItemDecoration(BottomOffsetDecoration(DensityUtil.dp2px(mContext, 8.0f), requireView().findViewById(R.id.mRvList)))
        requireView().findViewById<RecyclerView>(R.id.mRvList).adapter = liveListAdapter
        // Only the "tv_attention" action sends a request; any other action type is only logged.
        liveListAdapter.onClickListener = { actionType, shopId, subStatus, callback ->
            logDebug("点击了 $actionType")
            when (actionType) {
                "tv_attention" -> {
                    requestSubscribe(shopId, subStatus, callback)
                }
            }
        }
        // A refresh always restarts from page 1, so its response replaces the list.
        requireView().findViewById<SmartRefreshLayout>(R.id.srlMain).setOnRefreshListener {
            currentPage = 1
            fetchLiveList()
            logDebug("刷新...")
        }
        requireView().findViewById<SmartRefreshLayout>(R.id.srlMain).setOnLoadMoreListener {
            logDebug("加载更多...")
            // The page is advanced before the request is sent and is rolled back on a network
            // failure, so a failed load-more requests that page again on the next attempt.
            currentPage++
            fetchLiveList()
        }//上啦加载更多
        // autoRefresh runs the refresh listener above, so the first load takes the same path as a
        // manual pull.
        requireView().findViewById<SmartRefreshLayout>(R.id.srlMain).autoRefresh()  //自动刷新
    }

    /**
     * The page sent is whatever currentPage holds when the request is built, and the callbacks
     * read currentPage again when the response arrives.
     */
    private fun fetchLiveList() {
        val oMap = JSONObject()
        oMap.put("page", currentPage)
        HttpClient.request(
                context,
                "client/live/subscribe/index",
                oMap.toString(),
                false,
                object : RequestCallback {
                    override fun onBeforeAnimate() {
                    }

                    override fun onSuccess(result: String?, data: String?) {
                        logDebug("获取数据成功 == $data")
                        // The indicator to close is chosen by page: page 1 ends the refresh
                        // spinner, any later page ends the load-more footer. The view?. calls do
                        // nothing if the fragment's view is already gone.
                        if (currentPage == 1) {
                            view?.findViewById<SmartRefreshLayout>(R.id.srlMain)?.finishRefresh()
                        } else {
                            view?.findViewById<SmartRefreshLayout>(R.id.srlMain)?.finishLoadMore()
                        }
                        // An empty body only closes the indicator and leaves the list and the page
                        // counter unchanged.
                        if (!TextUtils.isEmpty(data)) {
                            val liveListData: LiveListDataBean =
                                    gson.fromJson(
                                            data,
                                            LiveListDataBean::class.java
                                    )
                            when (liveListData.error) {
                                "0" -> {
                                    val itemData = liveListData.data
                                    val items = itemData.items
                                    // For example, a response for page 1 replaces all rows, while
                                    // a response for page 3 appends its items below the rows
                                    // already shown.
                                    if (currentPage == 1) {
                                        liveListAdapter.setItems(items)
                                    } else {
                                        liveListAdapter.addItems(items)
                                    }
                                }
                                else -> {
                                    // A non-"0" error keeps the current items on screen, steps a
                                    // load-more page back and shows the server message.
                                    if (currentPage > 1) currentPage--
                                    ToastUtils.show(liveListData.message)
                                }
                            }
                        }
                    }

                    override fun onErrorAnimate() {
                        logDebug("获取数据失败...")
                        // On a refresh failure the page stays at 1, and only a load-more failure
                        // is stepped back.
                        if (currentPage == 1) {
                            view?.findViewById<SmartRefreshLayout>(R.id.srlMain)?.finishRefresh()
                        } else {
                            view?.findViewById<SmartRefreshLayout>(R.id.srlMain)?.finishLoadMore()
                            currentPage--
                        }
                    }
                }
        )
    }

    /**
     * callback receives true only when the server answers with error "0", and false on a server
     * error or a network failure.
     */
    private fun requestSubscribe(shopId: String, subStatus: String, callback: ((Boolean) -> Unit)?) {
        val oMap = JSONObject()
        oMap.put("shop_id", shopId)
        var status: String
        // The status sent is the inverse of the current one: subStatus "1" sends "0", and "0" or
        // any other value sends "1".
        status = when (subStatus) {
            "1" -> "0"
            else -> "1"
        }
        oMap.put("status", status)
        HttpClient.request(
                context,
                "client/live/subscribe/subscribe",
                oMap.toString(),
                false,
                object : RequestCallback {
                    override fun onBeforeAnimate() {
                    }

                    override fun onSuccess(result: String?, data: String?) {
                        logDebug("获取数据成功 == $data")
                        // An empty body invokes neither branch, so the callback is not called in
                        // that case.
                        if (!TextUtils.isEmpty(data)) {
                            val resp: LiveListDataBean =
                                    gson.fromJson(
                                            data,
                                            LiveListDataBean::class.java
                                    )
                            when (resp.error) {
                                "0" -> {
                                    callback?.invoke(true)
                                    // After a successful toggle the list is fetched again from
                                    // page 1, so the result replaces the list.
                                    currentPage = 1
                                    fetchLiveList()
                                }
                                else -> {
                                    callback?.invoke(false)
                                    ToastUtils.show(resp.message)
                                }
                            }
                        }
                    }

                    // A network failure only reports false, and the list is not reloaded.
                    override fun onErrorAnimate() {
                        logDebug("获取数据失败...")
                        callback?.invoke(false)
                    }
                }
        )
    }

    /**
     * Each time the fragment is shown again it refreshes from page 1 through the refresh listener.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            requireView().findViewById<SmartRefreshLayout>(R.id.srlMain).autoRefresh()
        }
    }

    companion object {
        /**
         * Shared by every instance of this fragment and written by the listeners and the response
         * callbacks.
         */
        var currentPage = 1

        /**
         * All messages go to one fixed log tag at debug level.
         */
        fun logDebug(msg: String) {
            Log.d("jyw", msg)
        }
    }
}
