/*
 * A ViewPager whose height wraps the tallest child. Each child is measured with the pager's width
 * spec and an unspecified height, and the maximum becomes an exact height spec for the normal
 * ViewPager measure. It also carries the same lazy id-to-view cache as MyEventLayout.
 */
package com.dorronor.common.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View

import androidx.viewpager.widget.ViewPager

import java.util.HashMap

/**
 * 可以包裹里边的 View 的高度。
 */
class WrapViewPager : ViewPager{

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var heightMeasureSpec = heightMeasureSpec
        var height = 0
        // Only children currently attached count, so pages not yet created are ignored, and with
        // no children the height is 0.
        for (i in 0 until this.childCount) {
            val child: View = this.getChildAt(i)
            child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED))
            val h: Int = child.measuredHeight
            if (h > height) height = h
        }
        // The incoming height spec is discarded, so a parent's at-most limit does not cap the
        // result.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    /**
    清除当前布局下的 view 缓存，在摧毁的时候调用
     */
    fun clearViewCache() {
        viewCache?.clear()
    }

    /**
     * 获取 view 的缓存
    通过 R ID 查找 view，会进行缓存
     */
    fun findCachedView(resId: Int): View? {
        val hashMap = this.viewCache ?: HashMap<Int, View?>().also {
            this.viewCache = it
        }
        var view = hashMap[resId]
        // As in MyEventLayout, a null result is cached but looked up again on the next call.
        if (view == null) {
            view = findViewById(resId)
            hashMap[resId] = view
        }
        return view
    }

    /** 当前布局下的 view 缓存 */
    private var viewCache : HashMap<Int, View?>? = null;
}
