/*
 * Smooth-scrolls a horizontal RecyclerView so that a chosen adapter position ends up centred in
 * the list. snapToPosition builds a LinearSmoothScroller through createSnapScroller and
 * createScroller, sets the target position and starts it on the layout manager. Once the target
 * view is laid out, onTargetFound measures how far the view's centre is from the list's centre and
 * replaces the scroll with a decelerating one over that distance. Nothing happens unless the
 * layout manager implements ScrollVectorProvider. An OrientationHelper is cached in a field and
 * rebuilt whenever the layout manager changes.
 */
package com.dorronor.waimai.adapter

import android.util.DisplayMetrics
import android.view.View
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.OrientationHelper
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs

class HorizontalCenterSnapHelper(private val mRecyclerView: RecyclerView) {
    /**
     * Cached helper, created lazily by getOrientationHelper and bound to a single layout manager.
     */
    private var orientationHelper: OrientationHelper? = null

    /**
     * Returns the pair [dx, dy] that onTargetFound passes straight to action.update.
     */
    private fun calculateDistanceToCenter(layoutManager: RecyclerView.LayoutManager, targetView: View): IntArray {
        val outDist = IntArray(2)
        // Only the x slot is filled, and only when the layout manager's canScrollHorizontally() check passes; the y
        // slot always stays 0, so no vertical snap is ever produced.
        outDist[0] = if (layoutManager.canScrollHorizontally()) computeCenterOffset(layoutManager, targetView, getOrientationHelper(layoutManager)) else 0
        return outDist
    }

    private fun createSnapScroller(layoutManager: RecyclerView.LayoutManager): LinearSmoothScroller? {
        return createScroller(layoutManager)
    }

    /**
     * 计算targetview中心离layoutManager的中心有多远
     */
    private fun computeCenterOffset(layoutManager: RecyclerView.LayoutManager, targetView: View, helper: OrientationHelper): Int {
        // A positive result means the view's centre lies right of the list's centre. Example with
        // clipToPadding: start 100 and width 200 give a view centre of 200, while
        // startAfterPadding 0 and totalSpace 1080 give a list centre of 540, so the offset is
        // -340. Without clipToPadding the list centre is end / 2, which includes the padding.
        return helper.getDecoratedStart(targetView) + helper.getDecoratedMeasurement(targetView) / 2 - if (layoutManager.clipToPadding) helper.startAfterPadding + helper.totalSpace / 2 else helper.end / 2
    }

    private fun getOrientationHelper(layoutManager: RecyclerView.LayoutManager): OrientationHelper {
        // Rebuilt when the RecyclerView has been given another layout manager, so offsets are
        // never measured against a stale one.
        if (orientationHelper == null || orientationHelper!!.layoutManager !== layoutManager) {
            orientationHelper = OrientationHelper.createHorizontalHelper(layoutManager)
        }
        return orientationHelper!!
    }

    protected fun createScroller(layoutManager: RecyclerView.LayoutManager): LinearSmoothScroller? {
        // Without ScrollVectorProvider the smooth scroller cannot work out a direction toward an
        // off-screen target, so no scroller is returned.
        return if (layoutManager !is RecyclerView.SmoothScroller.ScrollVectorProvider) {
            null
        } else object : LinearSmoothScroller(mRecyclerView.context) {
            override fun onTargetFound(targetView: View, state: RecyclerView.State, action: RecyclerView.SmoothScroller.Action) {
                // Reads the RecyclerView's current layout manager rather than the one passed to
                // createScroller.
                val layoutManager = mRecyclerView.layoutManager!!
                val snapDistances = calculateDistanceToCenter(layoutManager, targetView)
                val dx = snapDistances[0]
                val dy = snapDistances[1]
                // Duration comes from the larger absolute distance; for dx -340 it is
                // calculateTimeForDeceleration(340). A zero distance gives time 0, and the action
                // is then left as it is.
                val time = calculateTimeForDeceleration(Math.max(abs(dx), abs(dy)))
                if (time > 0) {
                    action.update(dx, dy, time, mDecelerateInterpolator)
                }
            }

            override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
                // Returns 100 ms per inch expressed per pixel; at 480 dpi that is about 0.21 ms
                // per pixel.
                return 100f / displayMetrics.densityDpi
            }
        }
    }

    fun snapToPosition(position: Int) {
        val layoutManager = mRecyclerView.layoutManager
        if (layoutManager !is RecyclerView.SmoothScroller.ScrollVectorProvider) {
            return
        }

        val scroller = createSnapScroller(layoutManager!!)
        // NO_POSITION means no valid target, so no scroll is started.
        if (scroller == null || position == RecyclerView.NO_POSITION) {
            return
        }
        scroller!!.targetPosition = position
        mRecyclerView.layoutManager!!.startSmoothScroll(scroller)
    }


}
