/*
 * Binds each replay row on a shop's live page: date, time, title, cover image, status tag and a
 * three-column grid of goods. Every bind creates a new GridLayoutManager and LiveGoodsAdapter for
 * the nested RecyclerView, so a recycled row never keeps another row's goods. Whether the expand
 * button and goods header appear depends on the goods count. A flag local to the bind drives the
 * expand label, while the nested adapter does the actual expanding through toggleShowAll.
 */
package com.dorronor.waimai.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dorronor.common.adapter.ViewHolder
import com.dorronor.waimai.model.LiveListDataBean
import com.dorronor.waimai.widget.MyLiveListTagView
import com.shahuniao.waimai.R
import com.bumptech.glide.Glide
import app.cart.data.UrlRouter
import java.text.SimpleDateFormat

/**
 * Description: 直播店铺详情的回放的 adapter
 */
class LiveReplayAdapter(context: Context) : BaseListAdapter<LiveListDataBean.DataBean.LiveItemBean>(context) {
    /**
     * A single flag shared by all rows; each row keeps its own expand state in bindItem.
     */
    private var mIsShowAll = false

    /**
     * Both formatters are shared by all rows and use the default locale and time zone.
     */
    private var dateFormat = SimpleDateFormat("MM/dd") //日期格式
    private var timeFormat = SimpleDateFormat("HH:mm") //时间格式

    override fun getLayoutId(viewType: Int): Int {
        return R.layout.live_replay_itemview
    }

    override fun bindItem(holder: ViewHolder, itemData: LiveListDataBean.DataBean.LiveItemBean, position: Int) {
        val tvDay = holder.getView(R.id.tv_day) as TextView
        val tvTime = holder.getView(R.id.tv_time) as TextView
        val tvLiveTitle = holder.getView(R.id.tv_liveTitle) as TextView
        val tvShowGoods = holder.getView(R.id.tv_showGoods) as TextView
        val ivLiveMainImage = holder.getView(R.id.iv_liveMainImage) as ImageView
        val mLiveTagView = holder.getView(R.id.mLiveTagView) as MyLiveListTagView
        val rlGoodsTitle = holder.getView(R.id.rl_goodsTitle) as RelativeLayout
        val rvGoods = holder.getView(R.id.rv_goods) as RecyclerView
        // startTime is read as epoch milliseconds; one value yields both the day text and the time
        // text.
        tvDay.text = dateFormat.format(itemData.startTime.toLong())
        tvTime.text = timeFormat.format(itemData.startTime.toLong())
        tvLiveTitle.text = itemData.name
        Glide.with(context).load(itemData.photo).into(ivLiveMainImage)
        ivLiveMainImage.setOnClickListener {
            UrlRouter.route(itemData.live_link)
        }
        // Same status mapping as the list adapter; the descriptive text is visible only for status
        // "1".
        if ("0" == itemData.status) {
            mLiveTagView.setCurrentStatus(MyLiveListTagView.Status.LIVING)
            mLiveTagView.setDescTextVisibility(View.GONE)
            mLiveTagView.setDescText(String.format(context.getString(R.string.n人围观), itemData.endTime))
        } else if ("1" == itemData.status) {
            mLiveTagView.setCurrentStatus(MyLiveListTagView.Status.NOSTART)
            mLiveTagView.setDescText(String.format(context.getString(R.string.n开始), SimpleDateFormat("MM.dd HH:mm").format(itemData.startTime.toLong())))
            mLiveTagView.setDescTextVisibility(View.VISIBLE)
        } else {
            mLiveTagView.setCurrentStatus(MyLiveListTagView.Status.REPLAY)
            mLiveTagView.setDescTextVisibility(View.GONE)
            mLiveTagView.setDescText(String.format(context.getString(R.string.n观看), itemData.endTime))
        }
        val goods = itemData.products
        // A new grid and adapter on each bind drop any expand state left from the row's previous
        // item.
        rvGoods.setLayoutManager(GridLayoutManager(context, 3))
        val goodsAdapter = LiveGoodsAdapter(
                context, rvGoods)
        rvGoods.setAdapter(goodsAdapter)
        // When goods is null the new adapter stays empty.
        if (goods != null) goodsAdapter.setItems(goods)
        //判断商品
        if (goods != null && goods.size > 3) {
            rlGoodsTitle.visibility = View.VISIBLE
            tvShowGoods.visibility = View.VISIBLE
        } else if (goods != null && goods.size > 0) {
            rlGoodsTitle.visibility = View.VISIBLE
            tvShowGoods.visibility = View.GONE
        } else {
            rlGoodsTitle.visibility = View.GONE
            tvShowGoods.visibility = View.GONE
        }
        // Captured by this row's listener only; a rebind starts it again at false, in step with
        // the fresh goods adapter.
        var isShowAll = false
        tvShowGoods.setOnClickListener {
            isShowAll = !isShowAll
            if (isShowAll) tvShowGoods.text = context.getString(R.string.收起) else tvShowGoods.text = context.getString(R.string.展开)
            goodsAdapter.toggleShowAll()
        }
        // The label is reset to expand on every bind, as the row's flag is,
        // so a fresh goods adapter starts collapsed.
        tvShowGoods.text = context.getString(R.string.展开)
    }
}
