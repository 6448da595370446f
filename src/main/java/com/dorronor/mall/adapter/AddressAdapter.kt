/*
 * Shows addresses as a list with one row marked by the iv_select icon, or a single placeholder row
 * when there are none. The only state is selectedIndex: a tap on a row writes it and redraws every
 * row, and selectedAddress reads it back for the caller. Row count and view type both check for an
 * empty list, so the placeholder path never reads from items.
 */
package com.dorronor.mall.adapter

import android.content.Context
import android.view.View
import android.widget.TextView
import com.dorronor.common.adapter.BaseListAdapter
import com.dorronor.common.adapter.ViewHolder
import com.dorronor.common.model.AddressBean
import com.shahuniao.waimai.R

class AddressAdapter(context: Context) : BaseListAdapter<AddressBean>(context) {

    companion object {
        private const val TYPE_ADDRESS: Int = 18
        private const val TYPE_EMPTY: Int = 19
    }

    /**
     * Index into items; it starts at the first address and goes back to it when items shrink below it.
     */
    private var selectedIndex = 0

    /**
     * Null when the list is empty; an index left over from a longer list falls back to the first address.
     */
    val selectedAddress: AddressBean?
        get() {
            if (selectedIndex >= items.size) selectedIndex = 0
            return if (items.size > 0) items.get(selectedIndex) else null
        }

    override fun getItemCount(): Int {
        // At least one row is reported, so an empty list still shows the placeholder: 0 items
        // gives 1, 3 items give 3.
        return if (super.getItemCount() > 0) super.getItemCount() else 1
    }

    override fun getItemViewType(position: Int): Int {
        // Only row 0 of an empty list is the placeholder; once any item exists, every position is
        // an address.
        return if (position == 0 && items.size == 0) TYPE_EMPTY else TYPE_ADDRESS
    }

    override fun getLayoutId(viewType: Int): Int {
        return if (viewType == TYPE_ADDRESS)
            R.layout.mall_list_item_select_address_layout
        else
            R.layout.mall_empty_address_layout
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        if (getItemViewType(position) == TYPE_EMPTY) {
            // The placeholder has no bean behind it, and returning here keeps items.get(0) from
            // running on an empty list.
            return
        }
        val bean = items.get(position)
        (holder.getView<View>(R.id.tv_name) as TextView).setText(bean.contact)
        (holder.getView<View>(R.id.tv_phone_num) as TextView).setText(bean.mobile)
        (holder.getView<View>(R.id.tv_address) as TextView).setText(bean.addr + bean.house)
        // Only the row whose position equals selectedIndex shows the icon.
        holder.getView<View>(R.id.iv_select).setVisibility(if (selectedIndex == position) View.VISIBLE else View.GONE)
        holder.itemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // The position captured at bind time becomes the selection.
                selectedIndex = position
                // A full refresh is needed so that the previously selected row is rebound and
                // hides its icon.
                this@AddressAdapter.notifyDataSetChanged()
            }
        })
    }
}
