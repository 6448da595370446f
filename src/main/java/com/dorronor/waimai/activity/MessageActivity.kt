/*
 * Shows the user's messages in two switchable lists, plain messages and chat-style entries, in one
 * pull-to-refresh layout that loads pages from the server. The refresh and load-more listeners set
 * the shared page counter and call loadMessages. loadMessages reads chatMode to choose the
 * endpoint and which adapter gets the results. Tapping a message opens its detail screen for a
 * result, and any result triggers a refresh; tapping a chat entry opens the order detail instead.
 * The right-hand title action marks every message as read and then reloads.
 */
package com.dorronor.waimai.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.util.TypedValue
import android.view.View

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.DividerItemDecoration

import com.dorronor.common.model.BaseResponse
import com.dorronor.waimai.adapter.MessageAdapter
import com.dorronor.waimai.adapter.MessageAdapter2
import com.dorronor.waimai.model.MessageBean
import com.dorronor.waimai.model.MessageListBean
import com.shahuniao.waimai.R

import app.callback.IndexedResultCallback
import app.cart.data.AppUtils
import app.cart.data.HttpClient
import app.cart.data.JsonCallback

import kotlinx.android.synthetic.main.activity_message.*

import org.json.JSONObject


class MessageActivity : BaseActivity() {

    private lateinit var adapter: MessageAdapter
    private lateinit var chatAdapter: MessageAdapter2
    /**
     * 1-based page number used for the next request: refresh and tab switches set it to 1,
     * load-more raises it, and a failed request lowers it again.
     */
    private var page = 1

    private val MESSAGE_DETAIL_REQUEST = 18
    /**
     * When true, the chat endpoint, chatAdapter and rvChatMessage are in use; otherwise the
     * message endpoint, adapter and rvMessage.
     */
    private var chatMode = false

    // Switches between the message tab (1) and the chat tab (other values) and refreshes the list
    private fun reset(s: Int) {
        // If the underline drawable cannot be loaded, the whole switch is skipped: chatMode, the
        // list visibility and the page all stay as they were.
        val drawable = getDrawable(R.drawable.msgtitle_bottom_line)
        if (drawable != null) {
            // setCompoundDrawables draws with the drawable's own bounds, so they must be set here
            // or the underline would have zero size.
            drawable.setBounds(
                0, 0, drawable.minimumWidth,
                drawable.minimumHeight
            )
            if (s == 1) {
                title_tv.setCompoundDrawables(null, null, null, drawable)
                tv_chat_title.setCompoundDrawables(null, null, null, null)
                title_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f)
                tv_chat_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)

                title_tv.setTextColor(ContextCompat.getColor(this, R.color.color_msg_title))
                tv_chat_title.setTextColor(ContextCompat.getColor(this, R.color.color_666666))
                (rvMessage as RecyclerView).visibility = View.VISIBLE
                (rvChatMessage as RecyclerView).visibility = View.GONE

                chatMode = false

            } else {
                title_tv.setCompoundDrawables(null, null, null, null)
                tv_chat_title.setCompoundDrawables(null, null, null, drawable)

                title_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
                tv_chat_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f)

                title_tv.setTextColor(ContextCompat.getColor(this, R.color.color_666666))
                tv_chat_title.setTextColor(ContextCompat.getColor(this, R.color.color_msg_title))
                (rvMessage as RecyclerView).visibility = View.GONE
                (rvChatMessage as RecyclerView).visibility = View.VISIBLE

                chatMode = true

            }
            // Starting again from page 1 and calling autoRefresh makes the refresh listener reload
            // the newly shown list from the right endpoint.
            page = 1
            srlRefresh.autoRefresh()
        }
    }


    /**
     * A null message marks all messages read (is_all = 1 and no message_id); otherwise only that
     * message_id is sent, with is_all = 0.
     */
    private fun readMessage(m: MessageBean?) {
        val param = JSONObject()
        if (m != null)
            param.put("message_id", m.message_id)
        param.put("is_all", if (m == null) 1 else 0)
        HttpClient.request(this, "client/member/msg/readmsg", param.toString(), true, object : JsonCallback<BaseResponse<Any>>() {
            override fun onError(e: Exception?) {
                super.onError(e)
                e?.printStackTrace()
            }

            override fun onData(j: String?, t: BaseResponse<Any>?) {
                super.onData(j, t)
                // After a successful read call, the list is refreshed so the read state the server
                // returns is shown.
                srlRefresh.autoRefresh()
            }
        })
    }

    private fun loadMessages() {
        val param = JSONObject()
        param.put("page", page)
        HttpClient.request(
            this,
            if (this.chatMode) "client/waimai/msg/getmsgstatic" else "client/member/msg/msg",
            param.toString(),
            true,
            object : JsonCallback<BaseResponse<MessageListBean>>() {
                override fun onStart() {
                    super.onStart()
                    // The refresh and load-more spinners are closed as soon as the request starts,
                    // not when data arrives.
                    srlRefresh.finishLoadMore()
                    srlRefresh.finishRefresh()
                }

                override fun onError(e: Exception?) {
                    super.onError(e)
                    // This undoes the load-more step so the same page is asked for again. For
                    // example, if page 3 fails, page drops to 2 and the next load-more asks for 3
                    // again. Page 1 is never lowered.
                    if (page > 1) page--
                }

                override fun onData(j: String?, t: BaseResponse<MessageListBean>?) {
                    super.onData(j, t)
                    val items = t?.data?.items
                    if (chatMode) {
                        msvMultiple.showContent()
                        // Page 1 replaces the list and later pages add to it. An empty first page
                        // shows the empty state. An empty later page leaves the list as it was.
                        if (page == 1) {
                            chatAdapter.clearItems()
                        }
                        if (items.isNullOrEmpty()) {
                            if (page == 1) {
                                msvMultiple.showEmpty()
                            }
                        } else {
                            chatAdapter.addItems(items)
                        }
                        chatAdapter.notifyDataSetChanged()
                    } else {
                        msvMultiple.showContent()
                        if (page == 1) {
                            adapter.clearItems()
                        }
                        if (items.isNullOrEmpty()) {
                            if (page == 1) {
                                msvMultiple.showEmpty()
                            }
                        } else {
                            adapter.addItems(items)
                        }
                        adapter.notifyDataSetChanged()
                    }
                }
            })

    }

    /**
     * loadMessages uses adapter and chatAdapter in its callback, so initData must have created
     * them before any response comes back.
     */
    override fun initView() {
        loadMessages()
    }

    override fun initData() {
        setContentView(R.layout.activity_message)
        title_tv.setText(R.string.str_我的消息)
        title_tv.setOnClickListener {
            reset(1)
        }
        tv_chat_title.setOnClickListener {
            reset(2)
        }
        tv_right_title.setOnClickListener {
            readMessage(null)
        }
        (rvMessage as RecyclerView).layoutManager = LinearLayoutManager(this)
        (rvChatMessage as RecyclerView).layoutManager = LinearLayoutManager(this)
        // Both adapters are lateinit, so they must be set here before any loadMessages callback or
        // tab switch uses them.
        adapter = MessageAdapter(this)
        chatAdapter = MessageAdapter2(this)
        (rvMessage as RecyclerView).adapter = adapter
        (rvChatMessage as RecyclerView).addItemDecoration(DividerItemDecoration(this, 0))
        (rvChatMessage as RecyclerView).adapter = chatAdapter
        srlRefresh.setOnRefreshListener(object : com.scwang.smartrefresh.layout.listener.OnRefreshListener {
            override fun onRefresh(it: com.scwang.smartrefresh.layout.api.RefreshLayout) {
                page = 1
                loadMessages()
            }
        })
        srlRefresh.setOnLoadMoreListener(object : com.scwang.smartrefresh.layout.listener.OnLoadMoreListener {
            override fun onLoadMore(it: com.scwang.smartrefresh.layout.api.RefreshLayout) {
                page++
                loadMessages()
            }
        })
        // Opened for a result so that onActivityResult reloads the list when the detail screen
        // closes.
        adapter.setClickListener(object : IndexedResultCallback<MessageBean> {
            override fun onResult(pos: Int, value: MessageBean) {
                startActivityForResult(
                    MessageDetailActivity.Launcher.createIntent(this@MessageActivity, value),
                    MESSAGE_DETAIL_REQUEST
                )
            }
        })
        chatAdapter.setClickListener(object : IndexedResultCallback<MessageBean> {
            override fun onResult(pos: Int, value: MessageBean) {
                Log.d("msglog", "点击了某一项...")
                // Chat entries open the order behind the entry by order_id, not the message detail
                // screen.
                AppUtils.openOrderDetail(this@MessageActivity,value.order_id)
            }
        })
        back_iv.setOnClickListener {
            onBackPressed()
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any returning activity triggers a reload, whatever its request and result code.
        srlRefresh.autoRefresh()
    }

    override fun onBackPressed() {
        // Always reports RESULT_OK to the caller, whether the back button or back_iv was used.
        setResult(Activity.RESULT_OK)
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

}
