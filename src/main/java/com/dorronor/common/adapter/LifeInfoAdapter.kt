/*
 * Shows life information of several kinds in one list, choosing the layout and binding from each
 * bean's from string. getItemViewType turns from into a type constant, getLayoutId turns that
 * constant into a layout, and onBindViewHolder checks from again to pick a bind helper. The
 * listeners and the image previewer are passed into those helpers; the previewer exists only when
 * the adapter is built with an Activity context.
 */
package com.dorronor.common.adapter

import android.app.Activity
import android.content.Context
import app.home.ui.DrawableLoader
import byc.imagewatcher.ImageWatcherHelper as ImagePreviewer
import com.dorronor.common.model.LifeInfoBean
import com.dorronor.common.model.TagInfoBean
import com.shahuniao.waimai.R

/**
 * 这是生活信息的adapter
 * from = job 是招生信息
 * from = community 是同城活动
 * from = life 是吐槽
 * from = second 是二手信息
 * from = house 是房屋信息
 */
class LifeInfoAdapter(context: Context, private val keyword: String?) :
    BaseListAdapter<LifeInfoBean>(context) {

    /**
     * Declared with val, so it cannot be replaced; it reaches only the community and life binders.
     */
    val defaultClickListener: ((LifeInfoBean) -> Unit)? = {

    }
    var clickListener2: ((LifeInfoBean) -> Unit)? = {

    }

    /**
     * Passed to the job, house, community and life binders, but not to the second branch.
     */
    var tagClickListener: ((LifeInfoBean, TagInfoBean) -> Unit)? = { lifeInfo, tagInfo ->

    }

    var mediaListener: ((position: Int, mediaInfo: List<LifeInfoBean.MediaInfoBean>?) -> Unit)? =
        null

    private var requestManager: ImagePreviewer? = null
    /**
     * Any type not matched below, TYPE_OTHER included, falls back to the job layout.
     */
    override fun getLayoutId(viewType: Int): Int {
        var layoutId = R.layout.list_item_job_layout
        when (viewType) {
            TYPE_HOUSE -> layoutId = R.layout.list_item_house_layout
            TYPE_SECOND_HAND -> layoutId = R.layout.list_item_second_hand_layout
            TYPE_COMMUNITY -> layoutId = R.layout.list_item_community_layout
            TYPE_LIFE -> layoutId = R.layout.list_item_life_layout
        }
        return layoutId
    }

    /**
     * For example, from "house" gives 19 and from "life" gives 22; a null or unknown value gives
     * 18, the same as "job".
     */
    override fun getItemViewType(position: Int): Int {
        var viewType = TYPE_OTHER
        val bean = data[position]
        when (bean.from) {
            "job", "house" -> viewType = if (bean.from.equals("job")) {
                TYPE_OTHER
            } else {
                TYPE_HOUSE
            }
            "community" -> viewType = TYPE_COMMUNITY
            "second" -> viewType = TYPE_SECOND_HAND
            "life" -> viewType = TYPE_LIFE
        }
        return viewType
    }

    /**
     * A bean whose from matches no branch gets no binding, so its row keeps the job layout as
     * inflated.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val bean = data[position]
        when (bean.from) {
            "job" -> bindJobItem(
                context,
                bean,
                holder,
                tagClickListener
            )
            "house" -> bindHouseItem(
                context,
                bean,
                holder,
                tagClickListener
            )
            "community" -> bindSignupItem(
                context,
                bean,
                holder,
                tagClickListener,
                defaultClickListener
            )
            "life" -> bindMomentItem(
                context,
                bean,
                holder,
                tagClickListener,
                clickListener2,
                defaultClickListener,
                requestManager,
                this,
                keyword
            )
            "second" -> applyGridMargins(context, bean, holder)
        }
        // Runs after every bind, so any click listener set on itemView earlier in this call is
        // replaced with one that does nothing.
        holder.itemView
            .setOnClickListener { }
    }

    /**
     * The type ids are consecutive, from 18 for job and unknown beans up to 22 for life posts.
     */
    companion object {
        private const val TYPE_OTHER = 18 // 未知类型
        private const val TYPE_HOUSE = TYPE_OTHER + 1 // 房屋信息
        private const val TYPE_SECOND_HAND = TYPE_HOUSE + 1 // 二手
        private const val TYPE_COMMUNITY = TYPE_SECOND_HAND + 1 // 社团
        private const val TYPE_LIFE = TYPE_COMMUNITY + 1 // 生活吐槽
        private val TAG = LifeInfoAdapter::class.java.canonicalName
    }

    /**
     * This block runs after the property initializers above it; if it were moved above
     * requestManager, the null initializer would overwrite the previewer.
     */
    init {
        if (context is Activity) {
            requestManager = ImagePreviewer.with(context as Activity, DrawableLoader())
        }
    }
}
