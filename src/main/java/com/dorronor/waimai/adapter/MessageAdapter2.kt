/*
 * Binds each message row with its shop name, content, date label and a shop logo loaded through
 * AppUtils. A tap on the row is forwarded to clickListener with the position and the MessageBean.
 */
package com.dorronor.waimai.adapter

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import com.dorronor.common.adapter.BaseListAdapter
import com.dorronor.common.adapter.ViewHolder
import com.dorronor.waimai.model.MessageBean
import com.shahuniao.waimai.R
import app.cart.data.AppUtils

class MessageAdapter2(context: Context) : BaseListAdapter<MessageBean>(context) {
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        holder.getView<TextView>(R.id.tv_shop_name).text = item.shop_title
        holder.getView<TextView>(R.id.tvMsg).text = item.content_format
        holder.getView<TextView>(R.id.tvMsgTime).text = item.dateline_label
        AppUtils.loadImage(context, item.shop_logo, holder.getView<ImageView>(R.id.iv_shopPhoto))
        // Uses the position captured at bind time; each rebind replaces this listener.
        holder.itemView.setOnClickListener {
            clickListener?.onResult(position, item)
        }
    }

    override fun getLayoutId(viewType: Int): Int {
        return R.layout.wechat_msg_item_view
    }
}
