/*
 * Keeps an adapter's backing list and its RecyclerView in step: each mutator calls the superclass
 * and then notifies the adapter passed to the constructor. Single-element and range removals send
 * precise removal events so rows can animate, while adds, sets, bulk removals and clears refresh
 * the whole list.
 */
package com.dorronor.mall.adapter

import androidx.recyclerview.widget.RecyclerView

// ArrayList that tells the given adapter about every change of its content.
class NotifyingList<T>(private val adapter: RecyclerView.Adapter<*>) : ArrayList<T>() {

    override val size: Int
        get() = super.size

    /**
     * Goes through the overridden clear and addAll, so the adapter gets three full refreshes;
     * resetItems does the same swap with one.
     */
    fun setItems(elements: Collection<T>) {
        clear()
        addAll(elements)
        adapter.notifyDataSetChanged()
    }

    override fun remove(element: T): Boolean {
        // The index is taken before the element leaves the list, since the removal event needs its
        // old position.
        val index = indexOf(element)
        val result = super.remove(element)
        adapter.notifyItemRemoved(index)
        return result
    }

    override fun clear() {
        super.clear()
        adapter.notifyDataSetChanged()
    }

    fun resetItems(elements: Collection<T>) {
        super.clear()
        super.addAll(elements)
        adapter.notifyDataSetChanged()
    }

    override fun removeAt(index: Int): T {
        val removedItem = super.removeAt(index)
        adapter.notifyItemRemoved(index)
        return removedItem
    }

    override fun add(element: T): Boolean {
        val r = super.add(element)
        adapter.notifyDataSetChanged()
        return r
    }

    override fun set(index: Int, element: T): T {
        val r = super.set(index, element)
        adapter.notifyDataSetChanged()
        return r
    }

    override fun add(index: Int, element: T) {
        super.add(index, element)
        adapter.notifyDataSetChanged()
    }

    override fun addAll(elements: Collection<T>): Boolean {
        val r = super.addAll(elements)
        adapter.notifyDataSetChanged()
        return r
    }

    override fun addAll(index: Int, elements: Collection<T>): Boolean {
        val r = super.addAll(index, elements)
        adapter.notifyDataSetChanged()
        return r
    }

    override fun removeAll(elements: Collection<T>): Boolean {
        val r = super.removeAll(elements)
        adapter.notifyDataSetChanged()
        return r
    }

    override fun removeRange(fromIndex: Int, toIndex: Int) {
        super.removeRange(fromIndex, toIndex)
        // The second argument is a count: removing fromIndex 2 to toIndex 5 reports 3 rows,
        // positions 2 to 4.
        adapter.notifyItemRangeRemoved(fromIndex, toIndex - fromIndex)
    }
}
