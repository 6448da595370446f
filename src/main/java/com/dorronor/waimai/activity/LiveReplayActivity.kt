/*
 * Shows a paged list of live-stream replays, either all of them or one shop's, above a shop header
 * with a follow button. initData reads the intent extras, builds the list with a hidden header,
 * and wires pull-to-refresh and load-more to loadData; the closing autoRefresh call starts the
 * first load. loadData posts the shop id, page and optional status, then on success fills the
 * header and replaces or appends rows depending on page. The follow button goes through
 * requestSubscribeApi, whose callback updates subscribeState and reloads page 1. The page counter,
 * subscribeState and the header views are shared by all of these callbacks.
 */
package com.dorronor.waimai.activity

import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter
import com.google.gson.Gson
import com.dorronor.waimai.adapter.LiveReplayAdapter
import com.dorronor.waimai.fragment.LiveListFragment
import com.dorronor.waimai.model.LiveListDataBean
import com.dorronor.waimai.model.OrderingPersonBean
import com.dorronor.waimai.widget.MyTitle
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.shahuniao.waimai.R

import com.dorronor.waimai.adapter.HeaderFooterAdapter as HeaderAdapter
import app.cart.data.HttpClient
import app.cart.data.RequestCallback
import app.cart.data.ToastUtils

import org.json.JSONObject

/**
 * The screen expects the extras "title", "status" and "shop_id"; a missing status or shop_id
 * becomes an empty string.
 */
class LiveReplayActivity : BasePermissionActivity() {
    private val gson = Gson()
    private lateinit var headView: View
    private lateinit var mShopLogo: ImageView //店铺头像
    private lateinit var mShopName: TextView //店铺名字
    private lateinit var mShopSubDesc: TextView //店铺关注或未关注 具体人数描述
    private lateinit var mShopSubBtn: TextView //关注按钮或取消关注
    // Each screen keeps its own shop, page and follow state, so one opened over it changes none.
    private var page = 1
    private var shop_id = ""
    private var status = "0" //0 全部回放  2 店铺直播回放
    /**
     * Holds "0" for not followed and "1" for followed. Each successful page load resets it from
     * the server, and each successful follow or unfollow flips it.
     */
    private var subscribeState = "0" //判断是否关注
    override fun initView() {}
    override fun initData() {
        setContentView(R.layout.activity_live_replay)
        val title = intent.getStringExtra("title")
        val status = intent.getStringExtra("status")
        // Only the value "2" changes the request (see loadData), so a missing extra behaves like
        // "0".
        this.status = status ?: ""
        val shop_id = intent.getStringExtra("shop_id")
        this.shop_id = shop_id ?: ""
        val mTitle = findViewById<MyTitle>(R.id.mTitle)
        mTitle.setTitle(title)
        val mRvReplayList = findViewById<RecyclerView>(R.id.mRvReplayList)
        mRvReplayList.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        mLiveReplayAdapter = LiveReplayAdapter(this)
        lRecyclerViewAdapter = LRecyclerViewAdapter(mLiveReplayAdapter)
        val addHeaderAdapter = HeaderAdapter(mLiveReplayAdapter)
        // The content view is passed as parent only to give the header layout params; attachToRoot
        // is false, so the header is added through the header adapter instead.
        headView = LayoutInflater.from(this).inflate(R.layout.live_replay_headview, findViewById(android.R.id.content), false);
        mShopLogo = headView.findViewById(R.id.mShopLogo);
        mShopName = headView.findViewById(R.id.mShopName);
        mShopSubDesc = headView.findViewById(R.id.mShopSubDesc);
        mShopSubBtn = headView.findViewById(R.id.mShopSubBtn);
        // The header stays hidden until a response carries a shop with a non-empty shop_id.
        headView.visibility = View.GONE
        addHeaderAdapter.addHeaderView(headView)

        mRvReplayList.adapter = addHeaderAdapter
        findViewById<SmartRefreshLayout>(R.id.srlMain).setOnRefreshListener { //下拉刷新的监听
            // A refresh always asks for page 1, and the success handler then replaces the list
            // rather than appending to it.
            page = 1
            logDebug("刷新 == page == $page")
            loadData()
        }
        findViewById<SmartRefreshLayout>(R.id.srlMain).setOnLoadMoreListener {//上拉加载的监听
            // Load-more advances the counter before the request, so loadData sends the next page
            // number. For example, after page 1 it sends page 2, and that page's rows are
            // appended.
            page += 1
            logDebug("加载更多 == page == $page")
            loadData()
        }
        // This fires the refresh listener above, which makes the first page-1 request.
        findViewById<SmartRefreshLayout>(R.id.srlMain).autoRefresh()//自动刷新
    }

    private fun loadData() {
        val jsonObject = JSONObject()
        jsonObject.put("shop_id", shop_id)
        jsonObject.put("page", page)
        // The status key is sent only for shop replays ("2"). For any other value it is left out
        // of the request entirely.
        if ("2" == status) {
            jsonObject.put("status", status)
        }
        HttpClient.request(
            this,
            "client/live/index/shop",
            jsonObject.toString(),
            false,
            object : RequestCallback {
                override fun onErrorAnimate() {
                    LiveListFragment.logDebug( "获取数据失败...")
                    ToastUtils.show("获取数据失败")
                    // The page counter decides which spinner to stop: a refresh if it is 1, a
                    // load-more otherwise.
                    if (1 == page) {
                        findViewById<SmartRefreshLayout>(R.id.srlMain).finishRefresh() //刷新完成
                    } else {
                        findViewById<SmartRefreshLayout>(R.id.srlMain).finishLoadMore() //加载完成
                    }
                }

                override fun onSuccess(key: String?, response: String?) {
                    LiveListFragment.logDebug(
                        "获取数据成功 == $response"
                    )
                    // The spinner is stopped before the body is checked, so it also stops when the
                    // response is empty and nothing else happens.
                    if (1 == page) {
                        findViewById<SmartRefreshLayout>(R.id.srlMain).finishRefresh() //刷新完成
                    } else {
                        findViewById<SmartRefreshLayout>(R.id.srlMain).finishLoadMore() //加载完成
                    }
                    if (!TextUtils.isEmpty(response)) {
                        val resp = gson.fromJson(response, LiveListDataBean::class.java)
                        // An error of "0" means success. Any other value only shows the server's
                        // message, and the list stays as it was.
                        if ("0" == resp.error) {
                            val shop = resp.data.shop
                            val items = resp.data.items
                            if (null == shop || TextUtils.isEmpty(shop.shop_id)) {
                                headView.visibility = View.GONE
                            } else {
                                headView.visibility = View.VISIBLE
                                // The logo, name and follower-count views all open the returned
                                // shop's page.
                                mShopLogo.setOnClickListener {
                                    openShop(shop.shop_id)
                                }
                                mShopName.setOnClickListener {
                                    openShop(shop.shop_id)
                                }
                                mShopSubDesc.setOnClickListener {
                                    openShop(shop.shop_id)
                                }
                            }
                            // The header fields are bound whenever a shop object is present, even
                            // when an empty shop_id keeps the header hidden.
                            shop?.let {
                                com.bumptech.glide.Glide.with(this@LiveReplayActivity)
                                    .load(it.logo)
                                    .into(mShopLogo)
                                mShopName.text = it.title
                                mShopSubDesc.text =  String.format(getString(R.string.n人已关注),it.sub_count)
                                // Any is_subscribe value other than "0" is treated as followed.
                                if ("0" == it.is_subscribe) { //未关注
                                    subscribeState = "0"
                                    mShopSubBtn.text =  getString(R.string.关注)
                                    mShopSubBtn.setBackgroundResource(R.drawable.attention_btn_shape)
                                } else { //已关注
                                    subscribeState = "1"
                                    mShopSubBtn.text =  getString(R.string.已关注)
                                    mShopSubBtn.setBackgroundResource(R.drawable.attention_btn_shape_unsub)
                                }
                                // A new listener replaces the previous one on every successful
                                // load. The request uses this screen's shop_id from the intent,
                                // not the id of the returned shop.
                                mShopSubBtn.setOnClickListener(object : View.OnClickListener {
                                    override fun onClick(v: View?) {
                                        requestSubscribeApi(shop_id, subscribeState) { subscribeSuccess ->
                                            if ("1" == subscribeState && subscribeSuccess) { //取消关注成功
                                                subscribeState = "0"
                                                mShopSubBtn.text =  getString(R.string.关注)
                                                mShopSubBtn.setBackgroundResource(R.drawable.attention_btn_shape)
                                            } else if ("0" == subscribeState && subscribeSuccess) {//关注成功
                                                subscribeState = "1"
                                                mShopSubBtn.text =  getString(R.string.已关注)
                                                mShopSubBtn.setBackgroundResource(R.drawable.attention_btn_shape_unsub)
                                            }
                                            // The list reloads from page 1 whether or not the
                                            // change succeeded, so the follower count in the
                                            // header is fetched again.
                                            page = 1
                                            loadData()
                                        }
                                    }
                                })
                            }
                            // Page 1 replaces the adapter's rows; any later page appends its items
                            // after the rows already shown.
                            if (1 == page) { //刷新
                                mLiveReplayAdapter.setItems(items)
                            } else { //加载更多
                                mLiveReplayAdapter.addItems(items)
                            }
                        } else {
                            ToastUtils.show(resp.message)
                        }
                    }

                }

                override fun onBeforeAnimate() {
                }
            })
    }

    companion object {
        fun logDebug(msg: String) {
            // Every message is logged at debug level under the same fixed tag.
            Log.d("jyw", "$msg")
        }
    }

    /**
     * Sends a follow or unfollow for shopId, and reports success or failure through callBack.
     * Nothing is called back when the response body is empty, so the caller then neither changes
     * the button nor reloads.
     */
    private fun requestSubscribeApi(shopId: String, subscribeTag: String, callBack: ((subscribeSuccess: Boolean) -> Unit)?) {
        val jsonObject = JSONObject()
        jsonObject.put("shop_id", shopId)
        // The status sent is the opposite of the current state: "1" (followed) sends "0" to
        // unfollow, and "0" sends "1" to follow.
        jsonObject.put("status", if ("1" == subscribeTag) "0" else "1")
        HttpClient.request(
            this,
            "client/live/subscribe/subscribe",
            jsonObject.toString(),
            false,
            object : RequestCallback {
                override fun onErrorAnimate() {
                    LiveListFragment.logDebug( "获取数据失败...")
                    // A network failure reports false, so the caller keeps the button as it was
                    // but still reloads page 1.
                    callBack?.invoke(false)
                }

                override fun onSuccess(key: String?, response: String?) {
                   LiveListFragment.logDebug( "获取数据成功 == $response")
                    if (!TextUtils.isEmpty(response)) {
                        // Only the error and message fields of the parsed response are read here.
                        val resp = gson.fromJson(response, LiveListDataBean::class.java)
                        if ("0" == resp.error) {
                            callBack?.invoke(true)
                        } else {
                            callBack?.invoke(false)
                            ToastUtils.show(resp.message)
                        }
                    }

                }

                override fun onBeforeAnimate() {

                }
            })
    }


    fun openShop(shopId: String) {
        // An empty id does nothing. Otherwise the id is parsed as an integer, and only a value
        // above zero opens the shop screen, with an empty OrderingPersonBean.
        if (!TextUtils.isEmpty(shopId) && Integer.parseInt(shopId) > 0) {
            startActivity(ShopActivity.createOrderingIntent(this, shopId, OrderingPersonBean()))
        }

    }

    /**
     * Holds the replay rows shown under the header. It is created in initData before the first
     * load, which the success handler relies on.
     */
    private lateinit var mLiveReplayAdapter: LiveReplayAdapter
    private lateinit var lRecyclerViewAdapter: LRecyclerViewAdapter
}
