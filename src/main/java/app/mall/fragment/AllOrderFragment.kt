/*
 * Hosts a tab strip and a pager of six order-list pages, indexed 0 to 5, each built from the
 * single boolean argument. newInstance stores that flag in the arguments, onCreate reads it back
 * into allTypeOrder, and onActivityCreated builds the pager once the layout exists. Each page
 * receives the flag inverted, and the tab titles come from the mall_order string array.
 */
package app.mall.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.mall.fragment.OrderListFragment2
import com.dorronor.mall.adapter.FragmentListPagerAdapter
import com.shahuniao.waimai.R
import kotlinx.android.synthetic.main.fragment_all_order.*

private const val allTypeOrderKey: String = "allTypeOrder"

class AllOrderFragment : Fragment() {

    /**
     * Stays true when the fragment has no arguments bundle, but a bundle lacking the key yields
     * false from getBoolean.
     */
    private var allTypeOrder = true

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setupPager()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            allTypeOrder = it.getBoolean(allTypeOrderKey)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            inflater.inflate(R.layout.fragment_all_order, container, false)

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Needs the inflated layout, since vpPages and stlTabs are looked up on the fragment's view.
     */
    fun setupPager() {
        val adapter = FragmentListPagerAdapter(childFragmentManager, buildPages())
        vpPages.run {
            this.adapter = adapter
        }

        vpPages.apply {
            // With six pages this limit is 6, so every page stays alive while the user switches
            // tabs instead of being rebuilt.
            offscreenPageLimit = adapter.count
        }
        stlTabs.setViewPager(vpPages, resources.getStringArray(R.array.mall_order))
    }

    private fun buildPages() = arrayListOf<Fragment>(
            OrderListFragment2.newInstance(0, !allTypeOrder),
            OrderListFragment2.newInstance(1, !allTypeOrder),
            OrderListFragment2.newInstance(2, !allTypeOrder),
            OrderListFragment2.newInstance(3, !allTypeOrder),
            OrderListFragment2.newInstance(4, !allTypeOrder),
            OrderListFragment2.newInstance(5, !allTypeOrder)
    )

    companion object {
        @JvmStatic
        fun newInstance(allTypeOrder: Boolean = true): AllOrderFragment =
                AllOrderFragment().apply {
                    arguments = Bundle().apply {
                        putBoolean(allTypeOrderKey, allTypeOrder)
                    }
                }

    }
}
