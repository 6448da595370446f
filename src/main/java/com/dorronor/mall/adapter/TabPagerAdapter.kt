/*
 * Pages over fixed, index-aligned lists of fragments and titles. The page count comes from titles,
 * so fragments must hold at least as many entries. instantiateItem shows each fragment and
 * destroyItem only hides it, so pages leave the manager without being removed.
 */
package com.dorronor.mall.adapter

import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

class TabPagerAdapter(private val fragmentManager: FragmentManager, private val titles: ArrayList<String>, private val fragments: ArrayList<Fragment>) :
    FragmentStatePagerAdapter(fragmentManager) {

    override fun getItem(i: Int): Fragment {
        return fragments[i]
    }

    override fun getPageTitle(position: Int): String {
        return titles[position]
    }

    /**
     * Does not call the base implementation; the fragment is hidden in its own committed
     * transaction.
     */
    override fun destroyItem(container: ViewGroup, position: Int, any: Any) {
        val fragment = fragments[position]
        fragmentManager.beginTransaction().hide(fragment).commit()
    }

    override fun getCount(): Int {
        return titles.size
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // The base returns the fragment for this position, and it is then shown again in case an
        // earlier destroyItem hid it.
        val fragment = super.instantiateItem(container, position) as Fragment
        fragmentManager.beginTransaction().show(fragment).commit()
        return fragment
    }
}
