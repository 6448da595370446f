/*
 * Shows sub-categories with a check icon and toggles up to 8 selections on tap, keyed by
 * `cate_id`. Each accepted toggle redraws the list and reports the item and its new state to
 * `selectionListener`. `removeSelected` and `addSelected` change the selection from outside.
 */
package com.dorronor.common.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import com.dorronor.common.model.HpCateInfoBean.HpSubCateInfoBean
import com.shahuniao.waimai.R

class SelectableSubCateAdapter(context: Context) : BaseListAdapter<HpSubCateInfoBean>(context) {

    /**
     * The insertion order gives `selectedList` in the order picked, and a `cate_id` is stored only
     * once.
     */
    private val selected: LinkedHashMap<String, HpSubCateInfoBean> = LinkedHashMap()
    /**
     * A new copy is made on each read, so changing the returned list leaves the selection
     * untouched.
     */
    val selectedList
        get() = ArrayList(selected.values)

    var selectionListener: ((HpSubCateInfoBean, Boolean) -> Unit)? = null

    override fun getLayoutId(viewType: Int): Int {
        return R.layout.list_item_hp_sub_cate_layout
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = data[position]
        val name = holder.getView<TextView>(R.id.tv_name)
        name.text = item.title
        val selectedIcon = holder.getView<ImageView>(R.id.iv_selected)
        selectedIcon.visibility =
            if (selected.containsKey(item.cate_id)) {
                View.VISIBLE
            } else {
                // INVISIBLE keeps the icon's space, so the row layout does not shift when it is
                // toggled.
                View.INVISIBLE
            }

        holder.itemView.setOnClickListener {
            val alreadySelected = selected.containsKey(item.cate_id)
            if (alreadySelected) {
                selected.remove(item.cate_id)
            } else {
                // At most 8 categories can be selected
                if (selected.size < 8) {
                    selected[item.cate_id] = item
                } else {
                    // A refused tap returns before the redraw and the listener, so
                    // `selectionListener` never hears about it.
                    Toast.makeText(context, R.string.select_category_limit, Toast.LENGTH_SHORT)
                        .show()
                    return@setOnClickListener
                }
            }
            notifyDataSetChanged()
            selectionListener?.invoke(item, !alreadySelected)
        }
    }

    fun removeSelected(cateId: String) {
        selected.remove(cateId)
        notifyDataSetChanged()
    }

    /**
     * Adds without the 8-item limit and without redrawing. A later item with the same `cate_id`
     * replaces the earlier one.
     */
    fun addSelected(itemList: List<HpSubCateInfoBean>?) {
        itemList?.forEach {
            selected[it.cate_id] = it
        }
    }
}
