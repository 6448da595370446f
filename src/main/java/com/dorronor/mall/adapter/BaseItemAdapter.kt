/*
 * Generic RecyclerView adapter that inflates the single layout given as layoutRes for every row.
 * It reads rows from items, a NotifyingList built with this adapter, and uses its size as the item
 * count. Subclasses fill each row in bindItem and handle taps in onItemClick.
 */
package com.dorronor.mall.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView

abstract class BaseItemAdapter<T>(@LayoutRes val layoutRes: Int) :
        RecyclerView.Adapter<BaseItemAdapter.ItemViewHolder>() {
    class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    val items: NotifyingList<T> = NotifyingList(this)

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        bindItem(holder, items[position])
        /**
         * The click lambda captures the position from bind time and reads items[position] again
         * when tapped, instead of keeping the item that was bound.
         */
        holder.itemView.setOnClickListener { onItemClick(holder.itemView, position, items[position]) }
    }

    override fun onCreateViewHolder(parent: ViewGroup,
                                    viewType: Int): ItemViewHolder {
        return ItemViewHolder(LayoutInflater.from(parent.context)
                .inflate(layoutRes, parent, false))
    }

    override fun getItemCount(): Int {
        return items.size
    }

    abstract fun bindItem(holder: ItemViewHolder, item: T)
    abstract fun onItemClick(itemView: View, position: Int, item: T)
}
