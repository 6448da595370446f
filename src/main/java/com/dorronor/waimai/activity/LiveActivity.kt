/*
 * Switches between a recommended live list and a followed live list in one container. Both
 * fragments stay alive, because pages are hidden and shown instead of replaced. initData builds
 * the two pages, clears any fragment already in the container and wires the two tabs to
 * switchPage. Each tab also updates both selection flags.
 */
package com.dorronor.waimai.activity

import com.dorronor.waimai.fragment.BaseCacheFragment
import com.dorronor.waimai.fragment.LiveAttentionListFragment
import com.dorronor.waimai.fragment.LiveListFragment
import com.shahuniao.waimai.R
import kotlinx.android.synthetic.main.activity_live.*

class LiveActivity : BasePermissionActivity() {


    private lateinit var currentPage: BaseCacheFragment

    private val fragments = ArrayList<BaseCacheFragment>()

    override fun initView() {

    }

    // Choosing the page already shown commits an empty transaction. Otherwise the current page is
    // hidden, and the new one is shown if it was added before or added on first use.
    fun switchPage(liveFragment: BaseCacheFragment) {
        val ft = supportFragmentManager.beginTransaction()
        currentPage?.let {
            if (it != liveFragment) {//切换了页面
                if (!it.isHidden) {
                    ft.hide(it)
                }
                currentPage = liveFragment
                if (liveFragment.isAdded) {
                    ft.show(liveFragment)
                } else {
                    ft.add(R.id.fl_content, liveFragment)
                }
            }
        }
        ft.commit()
    }

    override fun initData() {
        setContentView(R.layout.activity_live)

        val recommendLiveFragment = LiveListFragment()
        val attentionLiveFragment = LiveAttentionListFragment()

        fragments.add(recommendLiveFragment)
        fragments.add(attentionLiveFragment)

        currentPage = recommendLiveFragment
        fl_content.removeAllViews()
        val ft = supportFragmentManager.beginTransaction()
        // Removes fragments the manager already holds for fl_content, such as ones restored after
        // recreation, so the new recommended page does not sit on top of them.
        supportFragmentManager.fragments.filter { it != null && it.id == R.id.fl_content }.forEach { ft.remove(it) }
        ft.add(R.id.fl_content, currentPage)
        ft.commit()
        mTvTabHome.setSelected(true)
        mTvTabHome.setOnClickListener { switchPage(fragments[0]); mTvTabHome.isSelected = true; mTvTabAttention.isSelected = false }
        mTvTabAttention.setOnClickListener { switchPage(fragments[1]); mTvTabHome.isSelected = false; mTvTabAttention.isSelected = true }
    }
}
