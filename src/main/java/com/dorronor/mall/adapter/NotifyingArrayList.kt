/*
 * Keeps a list in step with a FragmentPagerAdapter. Each overridden mutator runs the ArrayList
 * change first and only then calls notifyDataSetChanged, so the adapter reads the updated
 * contents. Notification happens even when a call changed nothing, such as adding an empty
 * collection or removing an element that is absent.
 */
package com.dorronor.mall.adapter

import androidx.fragment.app.FragmentPagerAdapter

/**
 * ArrayList that notifies the given adapter after every change.
 */
class NotifyingArrayList<T>(adapter: FragmentPagerAdapter) : ArrayList<T>() {
    private val adapter: FragmentPagerAdapter

    override val size: Int
        get() = super.size

    init {
        this.adapter = adapter
    }

    override fun add(element: T): Boolean {
        val result = super.add(element)
        adapter.notifyDataSetChanged()
        return result
    }

    override fun addAll(collection: Collection<T>): Boolean {
        val result = super.addAll(collection)
        adapter.notifyDataSetChanged()
        return result
    }

    /**
     * An out-of-range index makes super throw before the notify line, so the adapter hears of no
     * change.
     */
    override fun removeAt(index: Int): T {
        val result: T = super.removeAt(index)
        adapter.notifyDataSetChanged()
        return result
    }

    /**
     * Clears and refills through super rather than the overriding methods. The adapter is
     * therefore notified once, after the new contents are in place, instead of once after the
     * clear and again after the add.
     */
    fun replaceAll(collection: Collection<T>) {
        super.clear()
        super.addAll(collection)
        adapter.notifyDataSetChanged()
    }

    override fun clear() {
        super.clear()
        adapter.notifyDataSetChanged()
    }

    override fun removeAll(collection: Collection<T>): Boolean {
        val result = super.removeAll(collection)
        adapter.notifyDataSetChanged()
        return result
    }

    override fun removeRange(fromIndex: Int, toIndex: Int) {
        super.removeRange(fromIndex, toIndex)
        adapter.notifyDataSetChanged()
    }

    override operator fun set(index: Int, element: T): T {
        val result: T = super.set(index, element)
        adapter.notifyDataSetChanged()
        return result
    }

    override fun add(index: Int, element: T) {
        super.add(index, element)
        adapter.notifyDataSetChanged()
    }

    override fun addAll(index: Int, collection: Collection<T>): Boolean {
        val result = super.addAll(index, collection)
        adapter.notifyDataSetChanged()
        return result
    }

    override fun remove(element: T): Boolean {
        val result = super.remove(element)
        adapter.notifyDataSetChanged()
        return result
    }

}
