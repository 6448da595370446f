/*
 * Runs once after layout to wire the shop list: it reads the view's top and picks one of two
 * filter setups by shopData.from, a ShopFilterPanel for "all" and a ShopFilterController
 * otherwise. Each binds the shop RecyclerView, quick filters on the first page only and the
 * refresh layout, then, if the container's grandparent is a SuperNestedScrollView, sizes the
 * refresh layout and hands the nested scroll view the intercept point.
 */
package app.home.ui

import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.recyclerview.widget.RecyclerView
import com.dorronor.mall.model.HpShopBean
import com.dorronor.mall.model.ShopListBean
import com.dorronor.mall.widget.SuperNestedScrollView
import com.dorronor.mall.widget.dipToPx
import com.dorronor.waimai.model.HomeShopItems
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import kotlin.jvm.internal.Ref

/**
 * 全局布局监听器
 *
 * 根据布局测量结果动态设置嵌套滚动拦截点、吸顶视图、控制器绑定
 */
class ShopListLayoutListener(
    private val view: View,
    private val measuredHeight: Int,
    private val shopData: HpShopBean,
    private val container: ViewGroup,
    private val anchorView: View,
    private val listBean: ShopListBean,
    private val rvShops: RecyclerView,
    private val isFirstPage: Ref.BooleanRef,
    private val rvQuickFilter: RecyclerView,
    private val srlMain: SmartRefreshLayout,
    private val shopListItems: HomeShopItems,
    private val layoutTotalCount: View,
    private val stickyBar: View
) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        // Removed at once, since the layout-param changes below trigger further layout passes.
        view.viewTreeObserver.removeOnGlobalLayoutListener(this)

        val viewTop = view.top
        val actualHeight = view.measuredHeight

        // The constructor's measuredHeight is only reported here, next to the actual measurement.
        Log.d("lmn", "view的上方位置 == $viewTop 测量的高度 = $actualHeight 高度= ${view.height} 计算后应该设置的高度 == $measuredHeight")

        if (shopData.from == "all") {
            val filterPanel = ShopFilterPanel(container.context, view, anchorView, viewTop, items = listBean)
            filterPanel.setRecyclerView(rvShops)

            // isFirstPage is a shared mutable ref, so its value at layout time decides this.
            if (isFirstPage.element) {
                filterPanel.bindQuickFilters(shopData, rvQuickFilter)
            }

            filterPanel.bindRefreshLayout(srlMain)

            if (container.parent.parent is SuperNestedScrollView) {
                val nestedScroll = container.parent.parent as SuperNestedScrollView
                // Refresh layout fills the scroll view minus 110 dp; e.g. 1800 px at density 3
                // gives 1800 - 330 = 1470 px.
                srlMain.layoutParams.height = nestedScroll.measuredHeight - dipToPx(110, container.context).toInt()
                // Reassigning the same params object makes the view apply the new height.
                srlMain.layoutParams = srlMain.layoutParams
                nestedScroll.setInterceptHeight(viewTop)

                filterPanel.setNestedScrollView(nestedScroll)
            }
        } else {
            val controller = ShopFilterController(
                container.context,
                view,
                anchorView,
                shopData.from,
                viewTop,
                shopListItems,
                shopData.tablist,
                shopData.defaultx
            )

            controller.bindRecyclerView(shopData.youhui, rvShops)

            if (isFirstPage.element) {
                controller.initQuickFilter(shopData, rvQuickFilter)
            }

            controller.bindRefreshLayout(srlMain)

            if (container.parent.parent is SuperNestedScrollView) {
                val nestedScroll = container.parent.parent as SuperNestedScrollView

                srlMain.layoutParams.height = nestedScroll.measuredHeight - dipToPx(110, container.context).toInt()
                srlMain.layoutParams = srlMain.layoutParams
                nestedScroll.setInterceptHeight(viewTop)
                // Only this branch registers sticky views with the scroll view.
                nestedScroll.setStickyViews(layoutTotalCount, stickyBar, rvQuickFilter, srlMain, rvShops)

                controller.bindScrollView(nestedScroll)
            }
        }
    }
}
