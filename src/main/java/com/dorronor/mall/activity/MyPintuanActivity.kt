/*
 * Lists the user's pintuan orders in six tabbed pages, each a PintuanOrderListFragment. It reuses
 * the bargain screen's layout, so that layout must keep the vpPages, stlTabs, tvTitle and ivBack
 * views.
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
import app.mall.fragment.PintuanOrderListFragment

class MyPintuanActivity : AppCompatActivity() {


    /**
     * Tab order follows this list, with codes 0, 1, 2, 5, 3, 4. R.array.mall_my_pintuan must give
     * its titles in the same order and count.
     */
    private fun createFragments(): ArrayList<Fragment> {
        val pages: ArrayList<Fragment> = ArrayList()
        pages.add(PintuanOrderListFragment.newInstance(0))
        pages.add(PintuanOrderListFragment.newInstance(1))
        pages.add(PintuanOrderListFragment.newInstance(2))
        pages.add(PintuanOrderListFragment.newInstance(5))
        pages.add(PintuanOrderListFragment.newInstance(3))
        pages.add(PintuanOrderListFragment.newInstance(4))

        return pages
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_bargain)
        val adapter = FragmentListPagerAdapter(supportFragmentManager, createFragments())
        // The limit only takes the page count, six, which keeps all pages loaded, so it can be set
        // before the adapter is attached.
        findViewById<ViewPager>(R.id.vpPages).offscreenPageLimit = adapter.count
        findViewById<ViewPager>(R.id.vpPages).adapter = adapter

        // The tabs are bound after the adapter is set, since the tab strip takes its page count
        // from the adapter.
        findViewById<SlidingTabLayout>(R.id.stlTabs).setViewPager(findViewById(R.id.vpPages), resources.getStringArray(R.array.mall_my_pintuan))
        findViewById<TextView>(R.id.tvTitle).setText(R.string.mall_我的拼团)
        findViewById<ImageView>(R.id.ivBack).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                finish()
            }
        })
    }
}
