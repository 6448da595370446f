/*
 * Shows the user's message summary, with one block each for order messages, other messages and
 * notices, filled from a single server request. The request is sent from initView, and its
 * callback passes the response to renderMessages, which writes into views from the layout that
 * initData sets. So the layout must already be set when a response arrives. onActivityResult sends
 * the request again when a result with request code 18 comes back OK.
 */
package com.dorronor.waimai.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.dorronor.common.model.BaseResponse
import com.dorronor.waimai.model.MessageBean
import com.dorronor.waimai.model.MyMessageBean
import com.shahuniao.waimai.R
import app.cart.data.AppUtils
import app.cart.data.HttpClient
import app.cart.data.JsonCallback
import kotlinx.android.synthetic.main.activity_my_message.*

class MyMessageActivity : BaseLoadingActivity() {

    // Compared in onActivityResult through this.requestCode, because that method's parameter of
    // the same name hides this field.
    val requestCode = 18

    // For the order and other blocks, the dot shows when read_count parses above zero, and the
    // first msg entry supplies the text. A null or empty list shows the empty-state string and
    // clears the time.
    private fun renderMessages(myMessageBean: MyMessageBean) {
        val orderMsg = myMessageBean.order_msg
        vOrderPoint.visibility =
                if (AppUtils.parseInt(orderMsg.read_count) > 0)
                    View.VISIBLE else View.GONE
        if (orderMsg.msg != null && orderMsg.msg.isNotEmpty()) {
            val orderMsgBean = orderMsg.msg[0] as MessageBean
            tvOrderMsg.text = orderMsgBean.content
            tvOrderMsgTime.text = AppUtils.formatTime(orderMsgBean.dateline, "yyyy-MM-dd HH:mm")
        } else {
            tvOrderMsg.setText(R.string.暂无消息)
            tvOrderMsgTime.text = ""
        }

        val otherMsg = myMessageBean.other_msg
        vTipPoint.visibility =
                if (AppUtils.parseInt(otherMsg.read_count) > 0)
                    View.VISIBLE else View.GONE
        if (otherMsg.msg != null && otherMsg.msg.isNotEmpty()) {
            val otherMsgBean = otherMsg.msg[0] as MessageBean
            tvTipMsg.text = otherMsgBean.content
            tvTipMsgTime.text = AppUtils.formatTime(otherMsgBean.dateline, "yyyy-MM-dd HH:mm")
        } else {
            tvTipMsg.setText(R.string.暂无消息)
            tvTipMsgTime.text = ""
        }

        val noticeMsg = myMessageBean.notice_msg
        // Unlike the blocks above, this is a string comparison, so only the exact text "0" picks
        // the empty branch. Here msg is a single entry read for its title, not a list.
        if (!noticeMsg.read_count.equals("0")) {
            tvTipMsg3.text = myMessageBean.notice_msg.msg.title
            tvTipMsgTime3.text = AppUtils.formatTime(myMessageBean.notice_msg.msg.dateline, "yyyy-MM-dd HH:mm")
        } else {
            tvTipMsg3.setText(R.string.暂无消息)
            tvTipMsgTime3.text = ""
        }

    }

    private fun requestMessages() {

        // Posts an empty body. On error the stack trace is printed and the views keep whatever
        // they showed before.
        HttpClient.request(this, "client/member/msg/index", "", true,
                object : JsonCallback<BaseResponse<MyMessageBean>>() {
                    override fun onError(e: Exception?) {
                        super.onError(e)
                        e?.printStackTrace()
                    }

                    override fun onData(msg: String?, data: BaseResponse<MyMessageBean>?) {
                        super.onData(msg, data)
                        // A null response leaves the screen unchanged.
                        data?.let {
                            renderMessages(it.data)
                        }

                    }
                })

    }

    override fun initView() {
        requestMessages()
    }

    override fun initData() {
        setContentView(R.layout.activity_my_message)
        title_tv.setText(R.string.str_我的消息)
        back_iv.setOnClickListener {
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any other request code or a cancelled result leaves the current contents as they are.
        if (resultCode == Activity.RESULT_OK && requestCode == this.requestCode) {
            initView()
        }
    }
}
