/*
 * Feeds an endlessly looping ad banner. Whenever ads exist it reports a near-infinite item count,
 * and it maps each adapter position back to a real ad with modulo, so scrolling appears to wrap
 * around. Each bound card loads the ad photo and is sized to the screen width minus 30dp. Clicks
 * report the real index and the ad to clickListener.
 */
package com.dorronor.waimai.adapter

import android.content.Context
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.cart.data.AppUtils
import com.dorronor.common.adapter.BaseListAdapter
import com.dorronor.common.adapter.ViewHolder
import com.dorronor.common.model.ShopDetail
import com.dorronor.mall.widget.dipToPx
import com.shahuniao.waimai.R

class AdBannerAdapter(context: Context) : BaseListAdapter<ShopDetail.AdBean>(context) {

    override fun getLayoutId(viewType: Int): Int {
        return R.layout.list_item_ad_layout
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
    }

    /**
     * Maps a virtual position to an index in items, for example with 3 ads position 7 gives 7 % 3
     * = 1; it returns 0 when there are no items, which avoids a division by zero.
     */
    fun getRealPosition(position: Int): Int {
        return if (items.size > 0) {
            position % items.size
        } else {
            0
        }
    }

    fun getRealCount(): Int {
        return items?.size ?: 0
    }

    /**
     * Int.MAX_VALUE positions let the list scroll practically without end, while an empty or null
     * list reports 0 so nothing is bound.
     */
    override fun getItemCount(): Int {
        return if (!items.isNullOrEmpty()) {
            Int.MAX_VALUE
        } else 0
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        val ad = items[getRealPosition(position)]
        AppUtils.loadImage(
            context,
            ad.photo,
            viewHolder.getView<ImageView>(R.id.iv_ad)
        )
        val layoutParams = viewHolder.itemView.layoutParams
        // For example a 1080px screen at density 3 gives 1080 - 90 = 990px per card.
        layoutParams.width = context.resources.displayMetrics.widthPixels - 30.dipToPx(context).toInt()
        viewHolder.itemView.layoutParams = layoutParams
        // The real index, not the virtual position, is reported, so listeners can index the ad
        // list directly.
        viewHolder.itemView.setOnClickListener { clickListener?.onResult(getRealPosition(position), ad) }
    }
}
