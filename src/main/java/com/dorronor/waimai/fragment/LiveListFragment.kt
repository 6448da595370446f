/*
 * Shows a paged list of live streams with four filter tabs, pull-to-refresh, load-more and a
 * per-item follow toggle. onActivityCreated wires the list, the adapter's click callback, the tab
 * clicks and the refresh layout, then calls autoRefresh to trigger the first load. Every load goes
 * through loadLiveList, which builds its endpoint and body from the companion's pageNumber and
 * statusFilter. On reply it replaces the adapter items when pageNumber is 1 and appends them
 * otherwise. Because both values live in the companion object, every instance of this fragment
 * shares them.
 */
package com.dorronor.waimai.fragment

import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.cart.data.HttpClient
import app.cart.data.RequestCallback
import app.cart.data.ToastUtils
import com.google.gson.Gson
import com.dorronor.waimai.adapter.LiveListAdapter
import com.dorronor.waimai.model.LiveListDataBean
import com.dorronor.waimai.widget.BottomOffsetDecoration
import com.dorronor.waimai.widget.MyTitle
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.shahuniao.waimai.R
import app.common.util.DensityUtil
import org.json.JSONObject

/**
 * 直播列表
 */
class LiveListFragment : BaseCacheFragment() {
    private val gson = Gson()
    lateinit var mContext: Context
    private var from:String = ""
    companion object{
        /**
         * Shared paging cursor. Load-more raises it before the request, and a failed request
         * lowers it again so the next load-more asks for the same page.
         */
        var pageNumber = 1
        var statusFilter = "0" //对应Tab：0直播 1精品 2回放 -1关注


        fun logDebug(msg: String) {
            Log.d("jyw", msg)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_live_page, container, false)
    }


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // 获取 Arguments
        val arguments = arguments
        val source = arguments?.getString("from")
        // If there is no "from" argument, toString() on the null value gives the text "null", so
        // the "main" branch below is skipped.
        from = source.toString()
        logDebug("直播页面的from == $from")

        if("main" == from){ //代表从主页的来的
            val mTitle = requireView().findViewById<MyTitle>(R.id.mTitle)
            mTitle.applyStatusBarInset()
        }

        // Both values are reset here because the companion keeps whatever an earlier instance of
        // this fragment left in them.
        pageNumber = 1 // 初始化页数
        statusFilter = "0" // 初始化状态

        // setupTabStyle and the dp conversion below read mContext, so it must be assigned before
        // any tab can be clicked.
        mContext = activity!!


        liveListAdapter = LiveListAdapter(context!!)
        requireView().findViewById<RecyclerView>(R.id.mRvList).layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        requireView().findViewById<RecyclerView>(R.id.mRvList).addItemDecoration(BottomOffsetDecoration(DensityUtil.dp2px(mContext, 8f), requireView().findViewById(R.id.mRvList)))
        requireView().findViewById<RecyclerView>(R.id.mRvList).adapter = liveListAdapter

        //关注
        liveListAdapter.onClickListener = { actionType, shopId, subStatus, callback ->
            logDebug("点击了 $actionType")
            when (actionType) {

                "tv_attention" -> {
                    // The adapter passes the item's current follow state, and requestSubscribe
                    // inverts it before sending.
                    requestSubscribe(shopId, subStatus, callback) //请求去关注 或取消关注的接口
                }
            }
        }

        //点击直播
        requireView().findViewById<TextView>(R.id.tv_living).setOnClickListener {
            // Tab indexes 1 to 4 map through tabTypeMap to the status codes "0", "1", "2" and
            // "-1".
            updateTabStyles(1)
        }

        //点击精品
        requireView().findViewById<TextView>(R.id.tv_well_live).setOnClickListener {
            updateTabStyles(2)
        }

        //点击回放
        requireView().findViewById<TextView>(R.id.tv_replay).setOnClickListener {
            updateTabStyles(3)
        }


        //点击关注
        requireView().findViewById<TextView>(R.id.tv_subscribe).setOnClickListener {
            updateTabStyles(4)
        }


        //下拉刷新
        requireView().findViewById<SmartRefreshLayout>(R.id.srlMain).setOnRefreshListener {
            // With pageNumber set to 1, onSuccess replaces the list instead of appending to it.
            pageNumber = 1
            loadLiveList()
            logDebug("刷新...")
        }

        //上拉加载
        requireView().findViewById<SmartRefreshLayout>(R.id.srlMain).setOnLoadMoreListener {
            logDebug("加载更多...")
            // For example, a load-more from page 2 requests page 3. If that request fails,
            // pageNumber drops back to 2.
            pageNumber++// 递增
            loadLiveList()
        }

        //进入页面自动加载数据
        requireView().findViewById<SmartRefreshLayout>(R.id.srlMain).autoRefresh()
    }

    lateinit var liveListAdapter: LiveListAdapter
    // Tab类型映射
    private val tabTypeMap = mapOf(
        1 to "0",
        2 to "1",
        3 to "2",
        4 to "-1"
    )


    // 辅助方法：更新Tab样式和状态
    private fun updateTabStyles(tabType: Int) {
        // 重置所有Tab样式
        setupTabStyle(requireView().findViewById(R.id.tv_living), false)
        // All four tabs are reset first, so exactly one ends up selected.
        setupTabStyle(requireView().findViewById(R.id.tv_well_live), false)
        setupTabStyle(requireView().findViewById(R.id.tv_replay), false)
        setupTabStyle(requireView().findViewById(R.id.tv_subscribe), false)

        // 设置选中的Tab样式
        when(tabType) {
            1 -> setupTabStyle(requireView().findViewById(R.id.tv_living), true)
            2 -> setupTabStyle(requireView().findViewById(R.id.tv_well_live), true)
            3 -> setupTabStyle(requireView().findViewById(R.id.tv_replay), true)
            4 -> setupTabStyle(requireView().findViewById(R.id.tv_subscribe), true)
        }

        // 使用映射表设置状态码
        tabTypeMap[tabType]?.let { status ->
            statusFilter = status
        }

        // 重置页数并加载数据
        pageNumber = 1
        // This loads directly rather than through autoRefresh, so the refresh listener does not
        // run for a tab switch.
        loadLiveList()
    }


    // Tab样式设置函数
    private fun setupTabStyle(tabView: TextView, isSelected: Boolean) {
        if (isSelected) {
            // 选中状态样式
            tabView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f) // 放大文本
            tabView.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD) // 加粗
            tabView.setTextColor(androidx.core.content.ContextCompat.getColor(mContext, R.color.color_333333)) // 文字色（深灰色）

            // 在文字下方添加图标
            var drawable = mContext?.getDrawable(R.drawable.bottom_shape_oval)
            // setCompoundDrawables draws the drawable at its own bounds. Without these bounds the
            // underline icon would have zero size.
            drawable?.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
            tabView.setCompoundDrawables(null, null, null, drawable) // 图标在下方
        } else {
            // 未选中状态样式
            tabView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f) // 缩小文本
            tabView.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL) // 非加粗
            tabView.setTextColor(androidx.core.content.ContextCompat.getColor(mContext, R.color.color_666666)) // 灰色

            // 清除图标
            tabView.setCompoundDrawables(null, null, null, null)
        }
    }

    private fun loadLiveList() {
        val jsonObject = JSONObject()
        val url: String
        // The follow tab uses its own endpoint and sends no status. For example, statusFilter "1"
        // on page 2 sends {"status":"1","page":2} to client/live/index/index, while "-1" on page 1
        // sends only {"page":1} to the subscribe index.
        if (statusFilter == "-1") {
            // 关注Tab的请求路径
            url = "client/live/subscribe/index"
        } else {
            // 其他Tab的请求路径
            url = "client/live/index/index"
            jsonObject.put("status", statusFilter)
        }

        jsonObject.put("page", pageNumber) // 当前页数

        HttpClient.request(
            context,
            url,
            jsonObject.toString(),
            false,
            object : RequestCallback {
                override fun onErrorAnimate() {
                    logDebug("获取数据失败...")
                    // 停止加载动画 这里通过页数
                    if (pageNumber == 1) {
                        // pageNumber shows which gesture started the load, and so which animation
                        // has to be stopped.
                        view?.findViewById<SmartRefreshLayout>(R.id.srlMain)?.finishRefresh()
                    } else {
                        view?.findViewById<SmartRefreshLayout>(R.id.srlMain)?.finishLoadMore()
                        // Rolling back here means the next load-more retries the page that failed.
                        pageNumber--
                    }
                }

                override fun onSuccess(
                    url: String?,
                    json: String?
                ) {
                    logDebug("获取数据成功 == $json")

                    // The animation is stopped before parsing, so it ends even when the body turns
                    // out to be empty.
                    if (pageNumber == 1) {
                        view?.findViewById<SmartRefreshLayout>(R.id.srlMain)?.finishRefresh()
                    } else {
                        view?.findViewById<SmartRefreshLayout>(R.id.srlMain)?.finishLoadMore()
                    }
                    // An empty body changes neither the list nor pageNumber.
                    if (!TextUtils.isEmpty(json)) {
                        val dataBean = gson.fromJson(json, LiveListDataBean::class.java)

                        // An error value of "0" means success. Any other value counts as a failure
                        // that carries a message.
                        if ("0" == dataBean.error) { //请求成功

                            val data = dataBean.data
                            val items: List<LiveListDataBean.DataBean.LiveItemBean> = data.items
                            // Page 1 comes from a refresh or a tab switch, so it replaces the
                            // list. Any later page is appended.
                            if (pageNumber == 1) {
                                // 重置列表
                                liveListAdapter.setItems(items)
                            } else {
                                // 添加更多数据到现有列表
                                liveListAdapter.addItems(items)
                            }

                        } else {
                            // On page 1 there is no earlier page to fall back to, so pageNumber is
                            // only lowered when it is above 1.
                            if (pageNumber > 1) pageNumber--
                            ToastUtils.show(dataBean.message)//弹出错误原因
                        }
                    }
                }


                override fun onBeforeAnimate() {

                }
            })
    }




    private fun requestSubscribe(
        shopId: String,
        subStatus: String,
        callback: ((Boolean) -> Unit)?
    ) {
        val jsonObject = JSONObject()
        jsonObject.put("shop_id", shopId) //商户id
        // subStatus "1" is treated as already followed, so the request sends status "0" to
        // unfollow. Any other value sends "1" to follow.
        if("1" == subStatus){
            jsonObject.put("status","0") //取消关注
        }else{
            jsonObject.put("status","1") //去关注
        }

        HttpClient.request(
            context,
            "client/live/subscribe/subscribe",
            jsonObject.toString(),
            false,
            object : RequestCallback {
                override fun onErrorAnimate() {
                    logDebug("获取数据失败...")
                    if (callback != null) {
                        callback(false)
                    }
                }

                override fun onSuccess(
                    url: String?,
                    json: String?
                ) {
                    logDebug("获取数据成功 == $json")

                    if (!TextUtils.isEmpty(json)) {
                        // LiveListDataBean is used here only to read error and message from the
                        // reply.
                        val dataBean = gson.fromJson(json, LiveListDataBean::class.java)
                        if ("0" == dataBean.error) { //请求成功
                            if (callback != null) {
                                // The adapter's callback hears the result before the list reload
                                // below is started.
                                callback(true)
                            }

                            //刷新列表 这里重新请求第一页就行
                            pageNumber = 1
                            loadLiveList()

                        } else {
                            if (callback != null) {
                                callback(false)
                            }

                            ToastUtils.show(dataBean.message)//弹出错误原因
                        }
                    }
                }

                override fun onBeforeAnimate() {

                }
            })
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // When the fragment is shown again, autoRefresh runs the refresh listener, which resets to
        // page 1 of whichever tab statusFilter still holds.
        if (!hidden) {
            // 当 LiveListFragment 可见时重新请求数据
            requireView().findViewById<SmartRefreshLayout>(R.id.srlMain).autoRefresh()
        }
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }
}
