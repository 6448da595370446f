/*
 * Lists the user's bargain orders in six tabbed pages, each an OrderListFragment, with tab titles
 * taken from a string array. The back arrow finishes the screen.
 */
package com.dorronor.mall.activity

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.flyco.tablayout.SlidingTabLayout
import com.dorronor.mall.adapter.FragmentListPagerAdapter
import com.shahuniao.waimai.R
import app.mall.fragment.OrderListFragment

class MyBargainActivity : AppCompatActivity() {

    /**
     * The list order sets the tab order. The codes run 0, 1, 2, 5, 3, 4, so the fourth tab gets
     * code 5, and R.array.mall_my_bargain must list its titles in this same order and count.
     */
    private fun createFragments(): ArrayList<Fragment> {
        val pages: ArrayList<Fragment> = ArrayList()
        pages.add(OrderListFragment.create(0))
        pages.add(OrderListFragment.create(1))
        pages.add(OrderListFragment.create(2))
        pages.add(OrderListFragment.create(5))
        pages.add(OrderListFragment.create(3))
        pages.add(OrderListFragment.create(4))

        return pages
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_bargain)
        val adapter = FragmentListPagerAdapter(supportFragmentManager, createFragments())
        findViewById<ViewPager>(R.id.vpPages).adapter = adapter
        // Setting the offscreen limit to the page count, six here, keeps every tab's fragment
        // alive while the user swipes.
        findViewById<ViewPager>(R.id.vpPages).offscreenPageLimit = adapter.count
        // The tab strip reads its page count from the adapter, so it has to be bound after the
        // adapter is set.
        findViewById<SlidingTabLayout>(R.id.stlTabs).setViewPager(findViewById(R.id.vpPages), resources.getStringArray(R.array.mall_my_bargain))

        findViewById<TextView>(R.id.tvTitle).setText(R.string.mall_我的砍价)


        findViewById<ImageView>(R.id.ivBack).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                finish()
            }
        })
    }
}
