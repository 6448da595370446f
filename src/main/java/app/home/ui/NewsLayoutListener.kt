/*
 * One-shot layout callback that, after the first layout pass, builds a NewsListHelper and, when
 * the container sits two levels inside a SuperNestedScrollView, uses the view's bottom edge as the
 * scroll intercept point and stretches the view to the scroll view's measured height.
 */
package app.home.ui

import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.recyclerview.widget.RecyclerView
import app.cart.data.NewsListHelper
import com.dorronor.common.model.NewsComponent
import com.dorronor.mall.widget.SuperNestedScrollView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import net.lucode.hackware.magicindicator.MagicIndicator

/**
 * 快讯高度动态测量 + 嵌套滚动拦截高度设置
 */
class NewsLayoutListener(
    private val view: View,
    private val container: ViewGroup,
    private val indicator: MagicIndicator,
    private val rvList: RecyclerView,
    private val srlMain: SmartRefreshLayout,
    private val component: NewsComponent
) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        // Unregister first so the layout change made below cannot re-enter this callback on the
        // next pass.
        view.viewTreeObserver.removeOnGlobalLayoutListener(this)

        // Bottom edge in parent coordinates; e.g. a view ending at 600 px makes 600 the intercept
        // height.
        val top = view.bottom

        val newsHelper = NewsListHelper(
            container.context,
            indicator,
            rvList,
            srlMain,
            component
        )

        // Without that exact ancestor the helper is built but never attached to a scroll view.
        if (container.parent.parent is SuperNestedScrollView) {
            val parent = container.parent.parent as SuperNestedScrollView
            parent.setInterceptHeight(top)
            newsHelper.attachScrollView(parent, top)

            val lp = view.layoutParams
            lp.height = parent.measuredHeight
            view.layoutParams = lp

            Log.e(
                HomeViewFactory.TAG,
                "totalHeight:${container.measuredHeight},top:$top," +
                        "viewHeight:${view.measuredHeight}," +
                        "listHeight:${srlMain.measuredHeight}," +
                        "nestedViewHeight:${parent.measuredHeight}"
            )
        }
    }
}
