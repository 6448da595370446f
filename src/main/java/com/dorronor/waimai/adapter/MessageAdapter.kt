/*
 * Binds message rows: the title, the content, an unread dot and a formatted send time. Clicks pass
 * the row position and the message to clickListener.
 */
package com.dorronor.waimai.adapter

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import app.cart.data.AppUtils
import com.dorronor.common.adapter.BaseListAdapter
import com.dorronor.common.adapter.ViewHolder
import com.dorronor.waimai.model.MessageBean
import com.shahuniao.waimai.R
import java.util.Date

class MessageAdapter(context: Context) : BaseListAdapter<MessageBean>(context) {
    override fun getLayoutId(viewType: Int): Int {
        return R.layout.list_item_message_layout
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val message = data[position]
        holder.getView<TextView>(R.id.tvTitle).text = message.title
        holder.getView<TextView>(R.id.tvMessage).text = message.content
        // Only the exact string "1" counts as read; any other value, null included, shows the dot.
        holder.getView<View>(R.id.vPoint).visibility =
            if ("1" == message.is_read) View.GONE else View.VISIBLE
        holder.itemView.setOnClickListener {
            clickListener?.onResult(position, message)
        }
        // dateline is in seconds; only a non-empty digit string can be parsed
        val date = message.dateline?.takeIf { it.isNotEmpty() && TextUtils.isDigitsOnly(it) }
        if (date != null) {
            // Seconds are scaled to milliseconds for Date, for example 60 becomes 60000.
            holder.getView<TextView>(R.id.tvTime).text =
                AppUtils.formatTime(Date(date.toLong() * 1000), "yyyy-MM-dd HH:mm")
        }
    }

}
