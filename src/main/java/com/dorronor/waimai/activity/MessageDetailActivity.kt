/*
 * Shows one message passed in the launching Intent: its title, content and formatted time. It then
 * sends a read call for that message. The companion Launcher builds the Intent under a private
 * extra key, so callers should create it through createIntent.
 */
package com.dorronor.waimai.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils

import androidx.appcompat.app.AppCompatActivity

import com.dorronor.common.model.BaseResponse
import com.dorronor.waimai.model.MessageBean
import com.shahuniao.waimai.R

import app.cart.data.AppUtils
import app.cart.data.HttpClient
import app.cart.data.JsonCallback

import kotlinx.android.synthetic.main.activity_message_detail.*

import java.util.Date

import org.json.JSONObject

class MessageDetailActivity : AppCompatActivity() {

    /**
     * Sends only message_id, with no is_all flag. A null message would send an empty JSON object,
     * but onCreate calls this only with a non-null message.
     */
    private fun markMessageRead(m: MessageBean?) {
        val param = JSONObject()
        if (m != null)
            param.put("message_id", m.message_id)
        HttpClient.request(this, "client/member/msg/readmsg", param.toString(), true, object : JsonCallback<BaseResponse<Any>>() {
            override fun onError(e: Exception?) {
                super.onError(e)
                e?.printStackTrace()
            }

            override fun onData(j: String?, t: BaseResponse<Any>?) {
                super.onData(j, t)
                srlRefresh.autoRefresh()
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_message_detail)
        title_tv.setText(R.string.消息详情)
        back_iv.setOnClickListener { finish() }
        // A missing extra or one of a different type gives null, so the screen shows only its
        // title and sends no read call.
        val m = intent.getSerializableExtra(EXTRA_MESSAGE) as? MessageBean
        if (m != null) {
            tvTitle.text = m.title
            tvMessage.text = m.content
            val dateline = m.dateline
            // dateline is a unix timestamp in seconds
            val time =
                if (!TextUtils.isEmpty(dateline) && TextUtils.isDigitsOnly(dateline)) dateline else null
            if (time != null) {
                // Seconds are turned into milliseconds for Date; for example, a dateline of 1000
                // becomes Date(1000000).
                val formatTime = AppUtils.formatTime(Date(time.toLong() * 1000),"yyyy-MM-dd HH:mm")
                tvTime.text = formatTime
            }
            // The message is marked read on every open, even if it was read already.
            markMessageRead(m)
        }

    }

    companion object Launcher {
        private const val EXTRA_MESSAGE = "message"

        /**
         * Puts the message in under EXTRA_MESSAGE, the same key onCreate reads from.
         */
        fun createIntent(context: Context, message: MessageBean): Intent {
            val intent = Intent(context, MessageDetailActivity::class.java)
            intent.putExtra(EXTRA_MESSAGE, message)
            return intent
        }
    }
}
