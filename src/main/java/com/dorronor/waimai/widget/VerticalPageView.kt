/*
 * A vertical pager that shows one content page at a time, with a header laid out above it and a
 * footer below it. When the inner content can no longer scroll, a drag moves the header or footer
 * together with the current content. This drag can come from this view's own touch events or from
 * nested scrolls passed up by a scrolling child. On release, settle either springs back or
 * animates to the neighbouring page by sliding the hidden buffer view in, then swapping the
 * content and buffer references. The state field (idle, header or footer) and the animating flag
 * are shared by the touch, nested-scroll and animation code, which dereference headerView,
 * footerView and both content views with !!, so all must be set before any drag.
 */
package com.dorronor.waimai.widget

import androidx.core.view.NestedScrollingChild2
import androidx.core.view.NestedScrollingChildHelper
import androidx.core.view.NestedScrollingParent2
import androidx.core.view.NestedScrollingParentHelper
import androidx.core.view.ViewCompat
import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import java.util.HashMap

class VerticalPageView : ViewGroup, NestedScrollingParent2, NestedScrollingChild2 {
    var headerView: View? = null
        set(value) {
            // The previous header is removed before the new one is added, so repeated assignments
            // leave a single header child.
            headerView?.let { removeView(it) }
            field = value
            addView(value)
        }
    var footerView: View? = null
        set(value) {
            // Same replacement rule as the header: the old footer child is removed first.
            footerView?.let { removeView(it) }
            field = value
            addView(value)
        }
    var currentContentView: View? = null
        private set
    private var bufferView: View? = null
    var contentBuilder: (() -> View)? = null
        set(value) {
            // Only the first builder is kept; every call builds a new content/buffer pair from it
            if (field == null) {
                field = value
            }
            val builder = field
            if (builder != null) {
                // Both views come from the same builder, so they are interchangeable and can trade
                // the current and buffer roles after every page animation.
                currentContentView = builder()
                bufferView = builder()
                addView(currentContentView)
                addView(bufferView)
            }
        }

    private var lastTouchY: Float = 0F
    private var downTouchY: Float = 0F
    private var touchDeltaY: Float = 0F

    var onPageChangeListener: ((Int, View) -> Unit)? = null
    /**
     * Index of the page on screen; it changes only in the page animation's end callback.
     */
    var postion: Int = 0
        private set
    /**
     * Fixed target used by goToPosition; it returns the same number however late it is invoked.
     */
    private class PositionSupplier(private val targetPosition: Int) : () -> Int {
        override fun invoke(): Int {
            return targetPosition
        }
    }

    private class AnimationStarter(private val set: AnimatorSet) : Runnable {

        override fun run() {
            set.start()
        }
    }

    /**
     * An inner class, so postion is read when invoke runs rather than when the supplier is
     * created.
     */
    private inner class NextPositionSupplier : () -> Int {
        override fun invoke(): Int {
            return postion + 1
        }
    }

    private inner class PreviousPositionSupplier : () -> Int {
        override fun invoke(): Int {
            return postion - 1
        }
    }

    private val TAG = VerticalPageView::class.java.canonicalName

    /**
     * Upper page bound; a footer drag toward a next page is only applied while postion is below
     * it.
     */
    var maxPosition: Int = 0

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attributeSet: AttributeSet?) : this(context, attributeSet, 0)

    constructor(context: Context, attributeSet: AttributeSet?, defStyleAttr: Int) : super(context, attributeSet, defStyleAttr) {
        setNestedScrollingEnabled(true)
    }

    /**
     * Decides what a released drag does. With a header of measured height 100 dragged to
     * translationY 60, 60 < 100 springs back; at 100 or more, animatePage(-1) runs, and the header
     * branch there ignores the -1 and goes to the previous page. The footer's translation is
     * negative, hence the abs.
     */
    private fun settle() {
        if (state == STATE_IDLE) return
        val abs = Math.abs(headerView!!.translationY)
        if (abs < headerView!!.measuredHeight && state == STATE_HEADER) {
            animateBack()
        } else {
            val abs1 = Math.abs(footerView!!.translationY)
            if (abs1 < footerView!!.measuredHeight && state == STATE_FOOTER) {
                animateBack()
            } else {
                animatePage(-1)
            }
        }
    }

    private var state = STATE_IDLE

    private var animating = false
    /**
     * Once a drag has picked a side, the state sticks until an animation ends or the drag returns
     * to zero. For example, down at y 500 and move to 450 gives delta 50 > 0, which means footer;
     * a delta of zero or less means header.
     */
    private fun resolveState(delta: Float): Int {
        var float = delta
        if (state != STATE_IDLE) {
            return state
        } else {
            return if (float > 0) STATE_FOOTER else STATE_HEADER
        }
    }

    /**
     * Three cases: a header drag goes to the previous page, a footer drag to the next page, and an
     * idle call to target. An idle call whose target is negative or equal to postion returns with
     * no animation.
     */
    private fun animatePage(target: Int) {
        var positionSupplier: (() -> Int)? = null
        val animator: ValueAnimator
        val animator1: ValueAnimator
        var position = target
        if (this.state == STATE_HEADER) {
            // Layout puts the buffer at top 0 over the content, so its start is set by
            // translation, here one full height above.
            bufferView!!.translationY = (-bufferView!!.measuredHeight).toFloat()
            animator = ValueAnimator.ofFloat(bufferView!!.translationY, 0f)
            // Example: buffer height 800, header at 120. The header and content animate from 120
            // to 920 while the buffer goes from -800 to 0.
            animator1 = ValueAnimator.ofFloat(headerView!!.translationY, headerView!!.translationY + bufferView!!.height)
            animator1.addUpdateListener { anim ->
                var value = anim.animatedValue as Float
                currentContentView!!.translationY = value
                headerView!!.translationY = value
            }
            positionSupplier = PreviousPositionSupplier()
        } else if (this.state == STATE_FOOTER) {
            bufferView!!.translationY = bufferView!!.measuredHeight.toFloat()
            animator = ValueAnimator.ofFloat(bufferView!!.translationY, 0f)
            animator1 = ValueAnimator.ofFloat(footerView!!.translationY, footerView!!.translationY - bufferView!!.measuredHeight)
            animator1.addUpdateListener { anim ->
                var value = anim.animatedValue as Float
                currentContentView!!.translationY = value
                footerView!!.translationY = value
            }
            positionSupplier = NextPositionSupplier()
        } else if (position >= 0 && position != this.postion) {
            // The sign of the difference picks the direction: a higher target enters from below
            // and pushes the content up.
            if ((position - this.postion) > 0) {
                this.bufferView!!.translationY = this.bufferView!!.measuredHeight.toFloat()
                animator = ValueAnimator.ofFloat(this.bufferView!!.translationY, 0f)
                animator1 = ValueAnimator.ofFloat(0f, (-this.currentContentView!!.measuredHeight).toFloat())
            } else {
                this.bufferView!!.translationY = (-this.bufferView!!.measuredHeight).toFloat()
                animator = ValueAnimator.ofFloat(this.bufferView!!.translationY, 0f)
                animator1 = ValueAnimator.ofFloat(0f, this.currentContentView!!.measuredHeight.toFloat())
            }
            animator1.addUpdateListener { anim -> currentContentView!!.translationY = anim.animatedValue as Float }
            positionSupplier = PositionSupplier(position)
        } else {
            return
        }
        // In every case the buffer ends at translationY 0, taking the content's place on screen.
        animator.addUpdateListener { anim -> bufferView!!.translationY = anim.animatedValue as Float }
        val set = AnimatorSet()
        set.playTogether(animator1, animator)
        set.duration = 200
        set.interpolator = LinearInterpolator()
        val finalPositionSupplier = positionSupplier
        set.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator?) {
                this@VerticalPageView.bufferView!!.visibility = View.VISIBLE
                this@VerticalPageView.animating = true
            }

            // Resets all translations, then swaps references so the view just shown becomes
            // current and the old one is hidden as the buffer. Next/Previous suppliers read
            // postion before this assignment, so they yield old ± 1.
            override fun onAnimationEnd(animation: Animator?) {
                this@VerticalPageView.state = VerticalPageView.STATE_IDLE
                this@VerticalPageView.animating = false
                headerView!!.translationY = 0f
                currentContentView!!.translationY = 0f
                footerView!!.translationY = 0f

                val temp = bufferView
                bufferView = currentContentView
                currentContentView = temp
                bufferView!!.visibility = View.GONE
                this@VerticalPageView.postion = finalPositionSupplier!!.invoke()
                Log.e("position", postion.toString())
            }

            override fun onAnimationCancel(animation: Animator?) {}

            override fun onAnimationRepeat(animation: Animator?) {}
        })
        // The listener gets the target page and the view about to be shown before the animation
        // starts, so page data can be bound into it. Next/Previous evaluate to the same value here
        // as at the end.
        onPageChangeListener?.invoke(positionSupplier!!.invoke(), bufferView!!)
        // The set starts 50 ms later through the view's handler. animating stays false until
        // onAnimationStart, so input in that gap is not blocked.
        handler.postDelayed(AnimationStarter(set), 50)
    }

    /**
     * Springs the dragged header or footer, and the content, back to 0 in 100 ms. Any state other
     * than header is treated as footer, and the state returns to idle at the end.
     */
    private fun animateBack() {
        val animator =
                if (state == STATE_HEADER)
                    ValueAnimator.ofFloat(headerView!!.translationY, 0f)
                else
                    ValueAnimator.ofFloat(footerView!!.translationY, 0f)
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator?) {
                this@VerticalPageView.animating = true
            }

            override fun onAnimationEnd(animation: Animator?) {
                this@VerticalPageView.state = VerticalPageView.STATE_IDLE
                this@VerticalPageView.animating = false
            }

            override fun onAnimationCancel(animation: Animator?) {}

            override fun onAnimationRepeat(animation: Animator?) {}
        })
        animator.addUpdateListener { anim ->
            val value = anim.animatedValue as Float
            if (state == STATE_HEADER)
                headerView!!.translationY = value
            else
                footerView!!.translationY = value
            currentContentView!!.translationY = value
        }
        animator.duration = 100
        animator.interpolator = LinearInterpolator()
        animator.start()
    }

    private fun dragHeader(dy: Float) {
        // A drag toward the top moves with a positive dy, which lowers the translation. The header
        // is clamped at its rest position: at 30 with dy 50, 30 - 50 < 0, so both views snap to 0.
        if (headerView!!.translationY - dy < 0) {
            headerView!!.translationY = 0F
            currentContentView!!.translationY = 0F
        } else {
            headerView!!.translationY = headerView!!.translationY - dy
            currentContentView!!.translationY = currentContentView!!.translationY - dy
        }
    }

    private fun dragFooter(dy: Float) {
        // Mirror of dragHeader: the footer's translation stays at or below 0, so pushing it past
        // rest snaps both views back.
        if (footerView!!.translationY - dy > 0) {
            footerView!!.translationY = 0F
            currentContentView!!.translationY = 0F
        } else {
            footerView!!.translationY = footerView!!.translationY - dy
            currentContentView!!.translationY = currentContentView!!.translationY - dy
        }
    }

    companion object {
        /**
         * Only distinctness matters; these values are compared for equality only.
         */
        const val STATE_HEADER = 0x12
        const val STATE_FOOTER = 0x13
        const val STATE_IDLE = 0x14
    }

    /**
     * When idle, this pages straight to targetPosition with no check against maxPosition. If a
     * drag state is active, animatePage follows that drag's direction instead.
     */
    fun goToPosition(targetPosition: Int) {
        animatePage(targetPosition)
    }

    private val parentHelper = NestedScrollingParentHelper(this)
    override fun onStartNestedScroll(child: View, target: View, axes: Int, type: Int): Boolean {
        // Only vertical nested scrolls are accepted; horizontal ones go elsewhere.
        return axes and ViewCompat.SCROLL_AXIS_VERTICAL != 0
    }
    /**
     * Leftover child scroll is passed to this view's own parent only at the edges. For touch, that
     * means the last page while dragging the footer, or the first page while dragging the header.
     * For non-touch scrolls, it means whenever postion is 0 or below. The consumed amounts are
     * reported as 0.
     */
    override fun onNestedScroll(target: View, dxConsumed: Int, dyConsumed: Int, dxUnconsumed: Int, dyUnconsumed: Int, type: Int) {
        if (type == ViewCompat.TYPE_TOUCH) {
            if (postion == maxPosition && state == STATE_FOOTER) {
                dispatchNestedScroll(0, 0, 0, dyUnconsumed, null, type)
            }
            if (postion <= 0 && state == STATE_HEADER) {
                dispatchNestedScroll(0, 0, 0, dyUnconsumed, null, type)
            }
        } else {
            if (postion <= 0) {
                dispatchNestedScroll(0, 0, 0, dyUnconsumed, null, type)
            }
        }
    }

    private val childHelper = NestedScrollingChildHelper(this)

    override fun hasNestedScrollingParent(type: Int): Boolean {
        return childHelper.hasNestedScrollingParent(type)

    }

    override fun onNestedScrollAccepted(child: View, target: View, axes: Int, type: Int) {
        parentHelper.onNestedScrollAccepted(child, target, axes, type)
        // Becoming a parent also starts this view's own nested scroll as a child, which the
        // dispatch calls above need in order to reach an outer parent.
        val result = startNestedScroll(ViewCompat.SCROLL_AXIS_VERTICAL, type)
        Log.e(TAG, "result:" + result)
    }

    override fun onStopNestedScroll(target: View, type: Int) {
        parentHelper.onStopNestedScroll(target, type)
        stopNestedScroll(type)
        if (state != STATE_IDLE) {
            if (type == ViewCompat.TYPE_TOUCH) {

                // A release during an animation is ignored. Only touch stops settle; non-touch
                // stops leave any displacement as it is.
                if (animating) return
                settle()
            }
        }

    }

    /**
     * While animating, the whole delta is consumed so the inner child cannot scroll underneath.
     */
    override fun onNestedPreScroll(target: View, dx: Int, dy: Int, consumed: IntArray, type: Int) {
        if (animating) {
            consumed[0] = dx
            consumed[1] = dy
            return
        }
        // On the first page, an upward scroll is offered to the outer parent first. If the parent
        // takes part of it, this view does nothing further with it.
        if (postion == 0 && dy > 0) {
            if (dispatchNestedPreScroll(dx, dy, consumed, null, type)) return
        }
        if (type == ViewCompat.TYPE_TOUCH) {
            // The state leaves idle only when the child cannot scroll further in this direction.
            val canScrollVertically = target.canScrollVertically(dy)
            if (this.state == STATE_IDLE && !canScrollVertically) {
                this.state = resolveState(dy.toFloat())
            }
            // Once the header or footer is displaced, scrolls stay intercepted even if the child
            // could scroll, so the drag can be reversed to 0 first.
            if (!canScrollVertically || footerView!!.translationY != 0f || headerView!!.translationY != 0f) {
                when (this.state) {
                    // Pulling the header down is allowed only past page 0. Pushing it back drags
                    // until it reaches 0, then the state returns to idle and the child scrolls
                    // again.
                    STATE_HEADER -> if (dy < 0) {
                        if (this.postion > 0) {
                            dragHeader(dy.toFloat())
                            consumed[1] = dy
                        }
                    } else {
                        if (headerView!!.translationY > 0) {
                            dragHeader(dy.toFloat())
                            consumed[1] = dy
                        } else {
                            this.state = STATE_IDLE
                        }
                    }
                    // Pulling the footer back down undoes its displacement until it reaches 0, at
                    // which point the state returns to idle.
                    STATE_FOOTER -> if (dy < 0) {
                        if (footerView!!.translationY < 0) {
                            dragFooter(dy.toFloat())
                            consumed[1] = dy
                        } else {
                            this.state = STATE_IDLE
                        }
                    } else {
                        if (this.postion < maxPosition) {
                            dragFooter(dy.toFloat())
                            consumed[1] = dy
                        }

                    }
                }
            }
        }
    }

    override fun startNestedScroll(axes: Int, type: Int): Boolean {
        return childHelper.startNestedScroll(axes, type)
    }

    override fun stopNestedScroll(type: Int) {
        childHelper.stopNestedScroll(type)
    }

    override fun dispatchNestedScroll(dxConsumed: Int, dyConsumed: Int, dxUnconsumed: Int, dyUnconsumed: Int, offsetInWindow: IntArray?, type: Int): Boolean {
        return childHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow, type)
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        if (ev != null) {
            when (ev.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    // Stops ancestors from intercepting the gesture that starts here, so this view
                    // and its children receive all of it.
                    parent?.requestDisallowInterceptTouchEvent(true)
                }
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun dispatchNestedPreScroll(dx: Int, dy: Int, consumed: IntArray?, offsetInWindow: IntArray?, type: Int): Boolean {
        return childHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow, type)

    }

    override fun isNestedScrollingEnabled(): Boolean {
        return super.isNestedScrollingEnabled()
    }

    /**
     * The header sits above the top edge, the content and buffer overlap at 0, and the footer sits
     * just below the content. For example, a 120-high header is laid out at -120..0, and 800-high
     * content puts the footer at 800. Translation reveals these views.
     */
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        var height = 0
        if (headerView != null)
            headerView!!.layout(0, -headerView!!.measuredHeight, headerView!!.measuredWidth, 0)
        if (currentContentView != null) {
            currentContentView!!.layout(0, 0, currentContentView!!.measuredWidth, currentContentView!!.measuredHeight)
            height += currentContentView!!.measuredHeight
        }
        if (bufferView != null) {
            bufferView!!.layout(0, 0, bufferView!!.measuredWidth, bufferView!!.measuredHeight)
        }
        if (footerView != null)
            footerView!!.layout(0, height, footerView!!.measuredWidth, height + footerView!!.measuredHeight)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val length = childCount
        // The buffer's height is read before measuring, so the comparison below detects its first
        // real measurement.
        var first = bufferView?.measuredHeight ?: 0
        for (index in 0 until length) {
            measureChild(getChildAt(index), widthMeasureSpec, heightMeasureSpec)
        }
        val sec = bufferView?.measuredHeight ?: 0
        // Hide the buffer view once it gets its first real measurement
        if (first <= 0 && sec > 0) {
            Log.e("onMeasure", "隐藏")
            bufferView?.visibility = View.GONE
        }
        // The view takes the full spec sizes whatever the spec modes are.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec))
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (event == null) return super.onTouchEvent(event)
        // Own touch dragging runs only when all three views exist. While animating, every event is
        // swallowed.
        if (currentContentView != null && headerView != null && footerView != null) {
            if (animating) return true
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    lastTouchY = event.y
                    downTouchY = event.y
                }
                MotionEvent.ACTION_MOVE -> {
                    // The side comes from the total travel since the down event, while the drag
                    // amount comes from the distance since the last move.
                    state = resolveState(downTouchY - event.y)
                    touchDeltaY = lastTouchY - event.y
                    lastTouchY = event.y

                    when (state) {
                        STATE_HEADER -> if (postion > 0) dragHeader(touchDeltaY)
                        STATE_FOOTER -> if (postion < maxPosition) dragFooter(touchDeltaY)
                    }
                }
                MotionEvent.ACTION_UP -> {
                    // Releasing the finger either springs back or changes page.
                    settle()
                }
            }
            return true
        }
        return super.onTouchEvent(event)
    }

    override fun setNestedScrollingEnabled(enabled: Boolean) {
        // Only the child helper's flag is set; the constructor calls this so outward dispatch
        // works.
        childHelper.isNestedScrollingEnabled = enabled
    }

    /**
     * Lookup cache from id to view, created on first use.
     */
    private var cachedViews: HashMap<Int, View>? = null

    fun clearCachedViews() {
        // After clearing, later getCachedView calls search the view hierarchy again.
        cachedViews?.clear()
    }

    fun getCachedView(id: Int): View? {
        if (cachedViews == null) {
            cachedViews = HashMap()
        }
        var view = cachedViews!![id]
        if (view == null) {
            // A null result from findViewById is stored too, but it reads back as null, so the
            // next call searches again.
            view = findViewById(id)
            cachedViews!![id] = view
        }
        return view
    }
}
