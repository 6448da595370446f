/*
 * A NestedScrollView that takes scrolls from a nested child first while it is still above
 * observableView's top. While disallowConsumePullDown is set, downward pulls are left to the child
 * and any leftover is dropped. scrollToObservableView jumps straight to that top. It caches
 * findViewById results as well.
 */
package com.dorronor.waimai.widget

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.View
import androidx.core.widget.NestedScrollView

class CustomNestedScrollView @JvmOverloads constructor(context: Context, attributes: AttributeSet? = null, defStyleAttr: Int = 0) : NestedScrollView(context, attributes, defStyleAttr) {

    /**
     * Its top is the scrollY at which this view stops taking upward scrolls from the child.
     */
    var observableView: View? = null
    val TAG: String? = CustomNestedScrollView::class.java.canonicalName

    override fun onNestedScroll(target: View, dxConsumed: Int, dyConsumed: Int, dxUnconsumed: Int, dyUnconsumed: Int, type: Int) {
        //禁止消费下拉时，忽略未消费的下拉滚动
        if (disallowConsumePullDown && dyUnconsumed < 0) return

        super.onNestedScroll(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type)
    }

    var disallowConsumePullDown = false
    override fun onNestedPreScroll(target: View, dx: Int, dy: Int, consumed: IntArray, type: Int) {
        Log.e(TAG, "dy:$dy,type:$type,target:$target")
        val observableView = this.observableView
        // With top at 300, scrollY at 120 and dy at 40, this view scrolls by 40 and reports all of
        // it in consumed[1], so the child gets nothing.
        if (observableView != null && scrollY < observableView.top && dy > 0) {
            scrollBy(0, dy)
            consumed[1] = dy
            return
        }

        //列表要被下拉，不消费
        if (disallowConsumePullDown && dy < 0) return

        super.onNestedPreScroll(target, dx, dy, consumed, type)
    }

    fun scrollToObservableView() {
        observableView?.let {
            scrollTo(0, it.top)
        }
    }

    // 缓存 findViewById 的查找结果
    private var viewCache: HashMap<Int, View?>? = null
    fun clearCache() {
        viewCache?.clear()
    }

    fun findCachedView(viewId: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        // A cached null, meaning no view was found, is looked up again on every call.
        var view: View? = viewCache!![viewId]
        if (view == null) {
            view = findViewById(viewId)
            viewCache!![viewId] = view
        }
        return view
    }
}
