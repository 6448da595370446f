/*
 * Runs once after a layout pass to size the scroll and refresh views from measured values, then
 * builds a LifeComponentBinder over them. It unregisters itself first, so each registration does
 * this work a single time.
 */
package app.home.ui

import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import app.cart.data.LifeComponentBinder
import com.dorronor.common.model.LifeComponent
import com.dorronor.mall.widget.SuperNestedScrollView
import com.dorronor.mall.widget.dipToPx
import com.scwang.smartrefresh.layout.SmartRefreshLayout

internal class ListHeightLayoutListener(
    private val view: View,
    private val scrollView: SuperNestedScrollView,
    private val refreshLayout: SmartRefreshLayout,
    private val parent: ViewGroup,
    private val component: LifeComponent
) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        view.viewTreeObserver.removeOnGlobalLayoutListener(this)
        // The tracked view's bottom edge, measured in its parent's coordinates, becomes the scroll
        // view's intercept height.
        val interceptHeight = view.bottom
        scrollView.setInterceptHeight(interceptHeight)
        refreshLayout.layoutParams = refreshLayout.layoutParams.apply {
            height = scrollView.measuredHeight - dipToPx(40, parent.context).toInt()
        }
        LifeComponentBinder(parent.context, view, scrollView, component)
    }
}
