/*
 * Binds rows of a live-stream list: title, cover image, shop name and logo, a status tag and a
 * follow button. When there are no items, a single empty-state row is shown instead, because
 * getItemCount and getItemViewType work together. A tap on the follow button is handed to
 * onClickListener together with a callback. When the callback reports success, the row's stored
 * follow state flips and the button text and colour are updated. That stored state lives in
 * subscribeStatus, is keyed by adapter position and is refreshed on every bind. Tapping the cover
 * opens the stream link, and tapping the logo or shop name opens the shop's live page.
 */
package com.dorronor.waimai.adapter

import android.content.Context
import android.content.Intent
import android.util.Log
import android.util.SparseArray
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.dorronor.common.adapter.ViewHolder
import com.dorronor.common.widget.RoundImageView
import com.dorronor.waimai.activity.LiveReplayActivity
import com.dorronor.waimai.model.LiveListDataBean
import com.dorronor.waimai.widget.MyLiveListTagView
import com.dorronor.waimai.widget.TimeFormatUtils
import com.shahuniao.waimai.R
import com.bumptech.glide.Glide
import app.cart.data.UrlRouter
import java.text.SimpleDateFormat

class LiveListAdapter(context: Context) : BaseListAdapter<LiveListDataBean.DataBean.LiveItemBean>(context) {
    /**
     * Follow state per adapter position, written in bindItem from is_subscribe and read and
     * flipped by the follow callback.
     */
    private val subscribeStatus = SparseArray<Boolean>()
    /**
     * View type that getItemViewType returns for every position while the list is empty; it
     * selects the empty layout.
     */
    private val emptyViewType = 256
    /**
     * Must be assigned before any follow button is tapped; otherwise Kotlin throws
     * UninitializedPropertyAccessException. It receives the tag "tv_attention", the shop id, the
     * bound is_subscribe value and a result callback.
     */
    lateinit var onClickListener: (view: String, merchantsId: String, status: String, callback: (Boolean) -> Unit) -> Unit

    override fun getLayoutId(viewType: Int): Int {
        return if (viewType == emptyViewType) {
            R.layout.live_empty_view
        } else {
            R.layout.live_page_itemview
        }
    }

    override fun bindItem(holder: ViewHolder, itemData: LiveListDataBean.DataBean.LiveItemBean, position: Int) {
        val tvLiveTitle = holder.getView(R.id.tv_liveTitle) as TextView
        val tv_Attention = holder.getView(R.id.mTvAttention) as TextView
        val mTvShopName = holder.getView(R.id.mTvShopName) as TextView
        val ivLiveMainImage = holder.getView(R.id.iv_liveMainImage) as ImageView
        val mIvShoplogo = holder.getView(R.id.mIvShoplogo) as RoundImageView
        val mLiveTagView = holder.getView(R.id.mLiveTagView) as MyLiveListTagView
        tvLiveTitle.text = itemData.name

        Glide.with(context).load(itemData.photo).into(ivLiveMainImage)
        ivLiveMainImage.setOnClickListener {
            UrlRouter.route(itemData.live_link)
        }
        mTvShopName.text = itemData.shop.title
        Glide.with(context).load(itemData.shop.logo).into(mIvShoplogo)
        mIvShoplogo.setOnClickListener {
            startLiveReplayActivity(itemData.shop_id)
        }
        mTvShopName.setOnClickListener(View.OnClickListener { startLiveReplayActivity(itemData.shop_id) })
        // Status "0" shows the live tag, "1" shows the not-started tag, and any other value shows
        // the replay tag.
        if ("0" == itemData.status) {
            mLiveTagView.setCurrentStatus(MyLiveListTagView.Status.LIVING)
            mLiveTagView.setDescText(String.format(context.getString(R.string.n人围观), itemData.endTime))
            // The viewer text is set but hidden in the live case.
            mLiveTagView.setDescTextVisibility(View.GONE)
        } else if ("1" == itemData.status) {
            mLiveTagView.setCurrentStatus(MyLiveListTagView.Status.NOSTART)
            // startTime is parsed as epoch milliseconds and formatted in the default time zone; a
            // non-numeric value makes toLong throw NumberFormatException.
            mLiveTagView.setDescText(String.format(context.getString(R.string.n开始), SimpleDateFormat("MM.dd HH:mm").format(itemData.startTime.toLong())))
            mLiveTagView.setDescTextVisibility(View.VISIBLE)
        } else {
            mLiveTagView.setCurrentStatus(MyLiveListTagView.Status.REPLAY)
            mLiveTagView.setDescText(TimeFormatUtils.format(itemData.startTime.toLong()))
            mLiveTagView.setDescTextVisibility(View.VISIBLE)
        }

        //是否关注
        if ("0" == itemData.shop.is_subscribe) {
            subscribeStatus.put(position, false)

            tv_Attention.text = context.getString(R.string.关注)
            tv_Attention.setTextColor(ContextCompat.getColor(context, R.color.color_FF725C))
        } else {
            subscribeStatus.put(position, true)
            tv_Attention.text = context.getString(R.string.已关注)
            tv_Attention.setTextColor(ContextCompat.getColor(context, R.color.color_666666))
        }

        //控制关注按钮状态
        tv_Attention.setOnClickListener {
            // The third argument is the is_subscribe value from binding and does not change after
            // a toggle; the callback decides the new state from subscribeStatus instead.
            onClickListener("tv_attention", itemData.shop_id, itemData.shop.is_subscribe) { isSuccess: Boolean ->
                Log.d("jyw", "isSuccess == $isSuccess")
                // Example: stored false plus success gives true and the grey followed label, and a
                // second success flips it back. A failed request leaves both the stored state and
                // the label as they are.
                if (!subscribeStatus[position] && isSuccess) {
                    subscribeStatus.put(position, true)
                    tv_Attention.text = context.getString(R.string.已关注)
                    tv_Attention.setTextColor(ContextCompat.getColor(context, R.color.color_666666))
                } else if (subscribeStatus[position] && isSuccess) {
                    subscribeStatus.put(position, false)
                    tv_Attention.text = context.getString(R.string.关注)
                    tv_Attention.setTextColor(ContextCompat.getColor(context, R.color.color_FF725C))
                }
            }
        }
    }

    /**
     * Opens LiveReplayActivity for the shop with fixed title and status extras.
     */
    private fun startLiveReplayActivity(shopId: String) {
        val intent = Intent(context, LiveReplayActivity::class.java)
        intent.putExtra("title", context.getString(R.string.直播主页))
        intent.putExtra("status", "0")
        intent.putExtra("shop_id", shopId)
        context.startActivity(intent)
    }


    override fun getItemViewType(size: Int): Int {
        // Looks only at whether the list is empty and ignores the value passed in.
        return if (items.size == 0) {
            emptyViewType
        } else super.getItemViewType(size)
    }

    override fun getItemCount(): Int {
        val itemCount = super.getItemCount()
        // Reports one row when empty so that the empty-state layout gets bound.
        return if (itemCount > 0) itemCount else 1
    }


}
