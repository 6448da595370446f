/*
 * Watches a RecyclerView showing ShopGoodsAdapter rows and reports the category of the first
 * visible item through callback. It reports only when the first visible position changes and the
 * category differs from the last one reported. Scroll events are ignored while the layout manager
 * is smooth scrolling. Item view types other than the two handled below are skipped.
 */
package com.dorronor.waimai.fragment

import android.util.Log

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.dorronor.waimai.adapter.ShopGoodsAdapter

class PageScrollListener : RecyclerView.OnScrollListener() {
    /**
     * Starts at -1 so that the first real position always counts as a change.
     */
    private var lastPosition: Int = -1
    /**
     * Holds the last category id sent through callback, so the same id is not reported twice in a
     * row.
     */
    private var cateId: String = ""
    private val logTag = PageScrollListener::class.java.canonicalName


    var callback: ((String) -> Unit)? = null
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        val layoutManager = recyclerView.layoutManager
        Log.e(logTag, "isSmoothScrolling:${layoutManager?.isSmoothScrolling}")
        if (layoutManager?.isSmoothScrolling == true) {
            return
        }
        val firstPosition =
            (recyclerView.layoutManager as? LinearLayoutManager)?.findFirstVisibleItemPosition()
        // A null position, from a layout manager that is not linear, or a negative one such as an
        // empty list, is ignored, and lastPosition stays unchanged.
        if (firstPosition != null && firstPosition >= 0 && lastPosition != firstPosition) {
            lastPosition = firstPosition
            val adapter = recyclerView.adapter as? ShopGoodsAdapter
            if (adapter != null) {
                val type = adapter.getItemViewType(firstPosition)
                when (type) {
                    // category header item
                    21 -> {
                        val item = adapter.getGoodsAt(firstPosition)
                        val info = item.cateNodeInfo
                        // A header with no cateNodeInfo, or with the category already reported, is
                        // skipped.
                        if (info != null && info.cate_id != cateId) {
                            callback?.invoke(info.cate_id)
                            this.cateId = info.cate_id
                        }
                    }
                    // goods item
                    18 -> {
                        val goods = adapter.getGoodsAt(firstPosition)
                        // Goods without a cat_id do not change the reported category.
                        if (goods.cat_id != null && goods.cat_id != cateId) {
                            callback?.invoke(goods.cat_id)
                            this.cateId = goods.cat_id
                        }
                    }
                }
            }
        }
    }
}
