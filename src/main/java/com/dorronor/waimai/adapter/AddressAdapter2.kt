/*
 * Shows a single-choice list of addresses. The selected row shows both texts in color_4A9FFD and
 * shows the iv_select marker; other rows use grey text and hide the marker. Tapping a row reports
 * it to clickListener, moves the selection and rebinds every row. selectedAddress returns the
 * current choice.
 */
package com.dorronor.waimai.adapter

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.dorronor.common.adapter.BaseListAdapter
import com.dorronor.common.adapter.ViewHolder
import com.dorronor.common.model.AddressBean
import com.shahuniao.waimai.R

class AddressAdapter2(context: Context) : BaseListAdapter<AddressBean>(context) {
    /**
     * Starts at 0, so the first entry counts as selected before any tap.
     */
    var selectedPosition = 0

    /**
     * Null when the list has no entry at selectedPosition, e.g. an empty list with
     * selectedPosition 0.
     */
    val selectedAddress: AddressBean?
        get() = if (items.size > selectedPosition) items[selectedPosition] else null

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        holder.getView<TextView>(R.id.tv_title).apply {
            setTextColor(
                ContextCompat.getColor(
                    context,
                    if (selectedPosition == position) R.color.color_4A9FFD else R.color.color_999999
                )
            )
            text = item.contact
        }
        holder.getView<TextView>(R.id.tv_address).apply {
            setTextColor(
                ContextCompat.getColor(
                    context,
                    if (selectedPosition == position) R.color.color_4A9FFD else R.color.color_CCCCCC
                )
            )
            text = item.addr + " " + item.house
        }
        holder.getView<View>(R.id.iv_select).visibility =
            if (selectedPosition == position) View.VISIBLE else View.GONE
        holder.itemView.setOnClickListener {
            // Runs before selectedPosition changes, so selectedAddress read inside the callback
            // still returns the previous choice.
            clickListener?.onResult(position, item)
            selectedPosition = position
            notifyDataSetChanged()
        }
    }

    override fun getLayoutId(viewType: Int): Int {
        return R.layout.item_ziti_address_layout
    }
}
