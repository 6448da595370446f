/*
 * Smoothly scrolls a vertical RecyclerView so that a chosen item ends with its top at the list's
 * start edge. smoothScrollToPosition checks that the layout manager can supply scroll vectors,
 * builds a LinearSmoothScroller and starts it. Once the target view is laid out, onTargetFound
 * measures its distance from the start edge with a vertical OrientationHelper and replaces the
 * scroll action with a decelerating scroll of exactly that distance.
 */
package com.dorronor.waimai.fragment

import android.util.DisplayMetrics
import android.util.Log
import android.view.View
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.OrientationHelper
import androidx.recyclerview.widget.RecyclerView

/**
 * indexOfRV不为负1，那么就移动到第一个
 */
class TopSmoothScroller(val mRecyclerView: RecyclerView) {
    private val tag = TopSmoothScroller::class.java.canonicalName

    private fun computeOffsets(
        layoutManager: RecyclerView.LayoutManager,
        view: View
    ): IntArray {
        // Slot 0 is dx and slot 1 is dy; dx always stays 0, so only vertical movement is produced.
        val offsets = IntArray(2)
        if (layoutManager.canScrollVertically()) {
            offsets[1] = distanceToStart(
                layoutManager, view,
                createOrientationHelper(
                    layoutManager
                )
            )
        } else {
            offsets[1] = 0
        }
        return offsets
    }

    private fun createSmoothScroller(layoutManager: RecyclerView.LayoutManager): LinearSmoothScroller? {
        return createVerticalStartSnapScroller(layoutManager)
    }

    private fun createVerticalStartSnapScroller(layoutManager: RecyclerView.LayoutManager): LinearSmoothScroller? {
        // The inner return leaves the function with null, so no scroller is built for managers
        // without scroll vectors.
        return (if (layoutManager !is RecyclerView.SmoothScroller.ScrollVectorProvider) {
            return null
        } else {
            object : LinearSmoothScroller(
                mRecyclerView.context
            ) {
                override fun onTargetFound(
                    targetView: View,
                    state: RecyclerView.State,
                    action: RecyclerView.SmoothScroller.Action
                ) {
                    val offsets = computeOffsets(
                        mRecyclerView.layoutManager!!,
                        targetView
                    )
                    val dx = offsets[0]
                    val dy = offsets[1]
                    // An item already at the start gives dy 0 and a duration of 0, so no action is
                    // set and nothing moves.
                    val dur: Int = calculateTimeForDeceleration(Math.max(Math.abs(dx), Math.abs(dy)))
                    if (dur > 0) {
                        action.update(dx, dy, dur, mDecelerateInterpolator)
                    }
                }

                override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
                    // Milliseconds per pixel: at 480 dpi this gives about 0.21 ms per pixel.
                    return 100f / displayMetrics.densityDpi
                }
            }
        })
    }

    private fun distanceToStart(
        layoutManager: RecyclerView.LayoutManager,
        targetView: View,
        helper: OrientationHelper
    ): Int {
        // With a decorated top of 300 and top padding 20, clipToPadding gives 280; without it, the
        // result is 300, measured from the view edge.
        return helper.getDecoratedStart(targetView) - if (layoutManager.clipToPadding) helper.startAfterPadding else 0
    }

    private fun createOrientationHelper(
        layoutManager: RecyclerView.LayoutManager
    ): OrientationHelper {
        return OrientationHelper.createVerticalHelper(layoutManager)
    }

    fun smoothScrollToPosition(indexOfRV: Int) {
        if (mRecyclerView.layoutManager !is RecyclerView.SmoothScroller.ScrollVectorProvider) {
            return
        }
        val smoothScroller = createSmoothScroller(mRecyclerView.layoutManager!!)
        Log.e(tag, "smoothScroller:$smoothScroller")
        if (smoothScroller == null) {
            return
        }
        // An index of -1 means no target, so the scroller built above is never started.
        if (indexOfRV == -1) {
            return
        }
        smoothScroller.targetPosition = indexOfRV
        mRecyclerView.layoutManager!!.startSmoothScroll(smoothScroller)
    }
}
