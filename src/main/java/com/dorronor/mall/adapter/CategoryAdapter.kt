/*
 * Lists mall categories as rows of titles and tracks one selected category by its cate_id,
 * painting that row white and every other row light grey. A tap reports the item to the registered
 * OnCategorySelectedListener, then stores the new id and rebinds every row so the highlight moves;
 * setSelectedCateId changes the id without any rebind.
 */
package com.dorronor.mall.adapter

import android.graphics.Color
import android.view.View
import android.widget.TextView
import com.dorronor.mall.model.MallCateBean
import com.shahuniao.waimai.R

class CategoryAdapter : BaseItemAdapter<MallCateBean.ItemsBean>(R.layout.mall_rv_item_cate) {
    private lateinit var mListener: OnCategorySelectedListener
    private var selectedCateId: String? = null
    private var pendingIndex=0

    fun setSelectedCateId(cateId: String?) {
        selectedCateId = cateId
    }

    fun getSelectedCateId():String?{
        return selectedCateId
    }

    override fun bindItem(holder: BaseItemAdapter.ItemViewHolder, item: MallCateBean.ItemsBean) {
        holder.itemView.findViewById<TextView>(R.id.tvCategory).text = item.title

        if (item.cate_id == selectedCateId){
            holder.itemView.setBackgroundColor(Color.parseColor("#FFFFFF"))
        } else {
            holder.itemView.setBackgroundColor(Color.parseColor("#F5F5F5"))
        }
    }

    /**
     * The listener runs before selectedCateId changes, so getSelectedCateId still returns the
     * previous id inside the callback.
     */
    override fun onItemClick(itemView: View, position: Int, item: MallCateBean.ItemsBean) {
        if (mListener != null) {
            mListener.onCategorySelected(item)
        }
        selectedCateId = item.cate_id
        notifyDataSetChanged()
    }

    fun setOnCategorySelectedListener(listener: OnCategorySelectedListener) {
        mListener = listener
    }

    interface OnCategorySelectedListener {
        fun onCategorySelected(item: MallCateBean.ItemsBean)
    }


}
