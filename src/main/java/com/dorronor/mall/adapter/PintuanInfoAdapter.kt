/*
 * Binds each group entry into a row that shows member avatars, a tip built from the missing head
 * count, a countdown and a join button. Each bind rebuilds the avatar strip from face, formats the
 * tip and sets the countdown deadline. Join taps go to clickListener with the position and the
 * entry.
 */
package com.dorronor.mall.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.cart.data.AppUtils
import app.cart.data.CommonUtils
import com.dorronor.common.adapter.BaseListAdapter
import com.dorronor.common.adapter.ViewHolder
import com.dorronor.mall.model.PintuanInfoBean
import com.dorronor.mall.widget.CountdownView
import com.shahuniao.waimai.R

class PintuanInfoAdapter(context: Context) : BaseListAdapter<PintuanInfoBean.PintuanGroupInfo>(context) {

    override fun getLayoutId(viewType: Int): Int {
        return R.layout.mall_list_item_pintuan_info_layout
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val data = items[position]

        val milImages = holder.itemView.findViewById<ViewGroup>(R.id.milImages)

        // Old views are removed first, so rebinding a recycled holder shows only the current faces.
        milImages.removeAllViews()
        data.face.forEach {
            // Inflating with attachToRoot set to false gives the view milImages' layout params
            // without adding it, so addView below inserts it exactly once.
            val imageView = inflater.inflate(R.layout.mall_item_pintuan_image_layout, milImages, false) as ImageView
            AppUtils.loadAvatar(milImages.context, it, imageView)
            milImages.addView(imageView)
        }

        // Example: a number of "5" and a count of "3" give 2, which becomes the format argument of
        // mall_差人format.
        val lackNumber = CommonUtils.toIntValue(data.number) - CommonUtils.toIntValue(data.count)

        val tipText = context.getString(R.string.mall_差人format, lackNumber)

        holder.getView<TextView>(R.id.tvTip).text = tipText

        // end_time is multiplied by 1000 as a Long before it becomes the countdown deadline.
        holder.getView<CountdownView>(R.id.cvCountdown).setDeadline(CommonUtils.toLongValue(data.end_time) * 1000)

        holder.getView<View>(R.id.btJoinTeam).setOnClickListener {
            clickListener?.onResult(position, data)
        }
    }
}
