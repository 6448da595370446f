/*
 * A CoordinatorLayout behavior slides a content view up and down under a header view, which is the
 * dependency with id head. The content is placed just below a card inside the header, and its
 * translationY moves between closedOffset (pushed up until it sits 44dp from the top) and
 * expandedOffset. Vertical nested scrolls from any descendant are intercepted in onNestedPreScroll
 * and onNestedScroll, which shift the view and update a three-value state. When the scroll stops,
 * an animator settles the view. Every position change is reported through the onFirstOffset or
 * onSecondOffset callbacks. onMeasureChild must run first, because it stores the context and the
 * child that later steps read.
 */
package com.dorronor.waimai.widget

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.shahuniao.waimai.R

class HeadBehavior : CoordinatorLayout.Behavior<View> {

    constructor() : super()

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    val tag = HeadBehavior::class.java.canonicalName
    /**
     * 移动部分最小形态距离
     */
    private val dp44 by lazy { dpToPx(44, mContext).toInt() }
    /**
     * 移动部分最大形态距离
     */
    private val dp80 by lazy { dpToPx(80, mContext).toInt() }
    //close 展示的时候头部距离顶部的位置
    private var closedOffset: Int = 0
    //expand展示的时候，整个head完全展示出来
    private var expandedOffset: Int = 0

    private val tempRect = Rect()
    private val childBounds = Rect()

    /**
     * Set in onMeasureChild; the public switch and animate methods and every animator update
     * listener read it, so they need a measure pass to have run first.
     */
    private lateinit var mChild: View

    private lateinit var mContext: Context
    //二楼掉落下来的位置
    private var secondFloor = 0
    //最小 动画执行时间
    private val shortDuration = 300
    //最大 动画执行时间
    private val longDuration = 500

    /**
     * Recomputed only by changeState from the exact integer translation. isNeedOffset uses it to
     * decide which scroll directions move the view.
     */
    private var state = STATE_MIDDLE
    /**
     * Holds the most recent animator so that doAnimator can cancel it before starting another.
     */
    private var animator: ValueAnimator? = null

    /**
     * Receives the distance moved and the full span. The default callbacks only log their ratio,
     * which runs from 0 to 1.
     */
    var onFirstOffset: ((offsetRatio: Float, height: Float) -> Unit)? =
        { offsetRatio, height -> Log.e(tag, "first->${offsetRatio / height}") }
    var scrollCallback: ((scrollY: Int) -> Unit)? = null
    var onSecondOffset: ((offsetRatio: Float, height: Float) -> Unit)? =
        { offsetRatio, height -> Log.e(tag, "second->${offsetRatio / height}") }

    override fun layoutDependsOn(parent: CoordinatorLayout, child: View, dependency: View): Boolean {
        // This makes the head view a dependency, which is also why firstOf can take the first
        // entry of getDependencies.
        return dependency.id == R.id.head
    }

    override fun onLayoutChild(parent: CoordinatorLayout, child: View, layoutDirection: Int): Boolean {
        Log.d("jyw","onLayoutChild")
        val head = firstOf(parent.getDependencies(child))
        if (head != null) {
            val cl_activities = head.findViewById<View>(R.id.cl_activities)
            val card_headview = head.findViewById<View>(R.id.card_headview)
            val iv_logo = head.findViewById<View>(R.id.iv_shop_logo)
            Log.e("HeadBehavior", "onLayoutChild:${if (cl_activities.visibility == View.VISIBLE) "visiable" else "GONE"}")
            // card_headview.bottom is measured in its parent's coordinates inside the head. It
            // marks where the content's top edge rests when translationY is 0.
            secondFloor = card_headview.bottom
            childBounds.set(0, 0, child.measuredWidth, child.measuredHeight)
            // The child's top is set to the card bottom plus a 12dp gap; its width and height come
            // from the earlier measure pass.
            childBounds.offset(0, secondFloor + parent.context.resources.getDimensionPixelSize(R.dimen.dp_12))
            child.layout(0, childBounds.top, childBounds.right, childBounds.bottom)
            // Example: with secondFloor 300px and dp44 132px, closedOffset is -168, so in the
            // closed state the child's top rests at 132px plus the 12dp gap.
            closedOffset = -(secondFloor - dp44)
            expandedOffset = 0
        } else {
            super.onLayoutChild(parent, child, layoutDirection)
        }
        return true
    }

    override fun onMeasureChild(parent: CoordinatorLayout, child: View, parentWidthMeasureSpec: Int, widthUsed: Int, parentHeightMeasureSpec: Int, heightUsed: Int): Boolean {
        Log.d("jyw","onMeasureChild")
        // These assignments must happen before dp44 is first read, because its lazy initializer
        // uses mContext.
        this.mContext = parent.context
        this.mChild = child
        val childLpHeight = child.layoutParams.height
        if (childLpHeight == ViewGroup.LayoutParams.MATCH_PARENT || childLpHeight == ViewGroup.LayoutParams.WRAP_CONTENT) {
            val head = firstOf(parent.getDependencies(child))
            if (head != null) {
                // If the head fits system windows, the child is made to match and a new layout is
                // requested, and this pass is skipped. The measuring is done on the next call.
                if (ViewCompat.getFitsSystemWindows(head) && !ViewCompat.getFitsSystemWindows(child)) {//head是有fitWindow属性的
                    ViewCompat.setFitsSystemWindows(child, true)
                    if (ViewCompat.getFitsSystemWindows(child)) {//设置完fitSystemWidow，还是fitWindow,重新
                        child.requestLayout()
                        return true
                    }
                }
                var availableHeight = View.MeasureSpec.getSize(parentHeightMeasureSpec)
                if (availableHeight == 0) {
                    availableHeight = parent.height
                }
                // The height is reduced by 44dp, the height of the strip the head keeps when
                // closed. Example: a 2000px parent at density 3 gives 1868px, EXACTLY for
                // MATCH_PARENT and AT_MOST for WRAP_CONTENT.
                availableHeight -= dp44
                val heightSpec = if (childLpHeight == ViewGroup.LayoutParams.MATCH_PARENT)
                    View.MeasureSpec.EXACTLY
                else
                    View.MeasureSpec.AT_MOST
                parent.onMeasureChild(child, parentWidthMeasureSpec, widthUsed, View.MeasureSpec.makeMeasureSpec(availableHeight, heightSpec), heightUsed)
                return true
            }
        }
        // Fixed heights, and children without a head, are left to CoordinatorLayout's default
        // measuring.
        return false
    }

    override fun onStartNestedScroll(coordinatorLayout: CoordinatorLayout, child: View, directTargetChild: View, target: View, axes: Int, type: Int): Boolean {
        // Every nested scroll is accepted, on any axis and of either type, so all later decisions
        // are made in isNeedOffset.
        return true
    }

    override fun onNestedScrollAccepted(coordinatorLayout: CoordinatorLayout, child: View, directTargetChild: View, target: View, axes: Int, type: Int) {
        Log.d("jyw","onNestedScrollAccepted")
        super.onNestedScrollAccepted(coordinatorLayout, child, directTargetChild, target, axes, type)
        Log.e(tag, "onNestedScrollAccepted:" + target.javaClass.canonicalName)
    }

    override fun onNestedPreFling(coordinatorLayout: CoordinatorLayout, child: View, target: View, velocityX: Float, velocityY: Float): Boolean {
        return super.onNestedPreFling(coordinatorLayout, child, target, velocityX, velocityY)
    }

    override fun onNestedPreScroll(coordinatorLayout: CoordinatorLayout, child: View, target: View, dx: Int, dy: Int, consumed: IntArray, type: Int) {

        Log.d("jyw","onNestedPreScroll")
        Log.e(tag, "dyUnconsumed:" + target)
        if (isNeedOffset(child, target, dy, type)) {
            if (type == ViewCompat.TYPE_TOUCH) {
                offsetChild(child, dy)
                changeState(child)
            }
            // The whole dy is consumed even for non-touch (fling) scrolls that do not move the
            // child, so the target does not scroll while this behavior claims the gesture.
            consumed[1] = dy
        }
    }

    override fun onNestedScroll(coordinatorLayout: CoordinatorLayout, child: View, target: View, dxConsumed: Int, dyConsumed: Int, dxUnconsumed: Int, dyUnconsumed: Int, type: Int) {
        Log.d("jyw","onNestedScroll")
        // This takes what the target could not use, for example the remaining pull after a list
        // has reached its top. Nothing is written back as consumed here.
        if (isNeedOffset(child, target, dyUnconsumed, type)) {
            if (type == ViewCompat.TYPE_TOUCH) {
                offsetChild(child, dyUnconsumed)
                changeState(child)
            }
        }
    }

    override fun onStopNestedScroll(coordinatorLayout: CoordinatorLayout, child: View, target: View, type: Int) {
        Log.d("jyw","onStopNestedScroll")
        // After each nested scroll, the view is settled by an animation, or a running animation is
        // cleared.
        onScrollFinish(child)
        Log.e(tag, "onStopNestedScroll:" + target.javaClass.canonicalName)
    }



    /**
     * 切换成 CLOSed 的形态
     */
    fun switchToCloseState() {
        Log.d("jyw","switchToCloseState上部")
        // The view jumps to the closed offset without animation, and state is not changed. The
        // next changeState call recomputes it.
        mChild.translationY = closedOffset.toFloat()
        notifyOffsetChange(mChild)
    }

    /**
     * 展开
     */
    fun animateToExpand() {
        Log.d("jyw","animateToExpand底部")
        doAnimator(obtainAnimateMiddleToExpand(mChild))
    }

    /**
     * 还原
     */
    fun animateToMiddle() {
        Log.d("jyw","animateToMiddle中间")
        doAnimator(obtainAnimateMiddleSpringback(mChild))
    }

    private fun dp80Value(): Int {
        return dp80
    }

    /**
     * Converts with the display density. Example: 44dp at density 3.0 gives 132px.
     */
    fun dpToPx(dp: Int, context: Context): Float {
        val r = context.resources
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), r.displayMetrics)
    }

    private fun canScrollUp(child: View): Boolean {
        Log.d("jyw","canScrollUp")
        //确认 目标view 是否能往上滚动
        return true
    }

    private fun canScrollDown(child: View): Boolean {
        Log.d("jyw","canScrollDown")
        //确认 目标view 是否能往下滚动
        if (child is RecyclerView) {
            val layoutManager = (child as RecyclerView).layoutManager
            if (layoutManager is LinearLayoutManager) {
                val lm = layoutManager as LinearLayoutManager?
                val completelyFirst = lm!!.canScrollVertically()
                val firstPosition = lm.findFirstCompletelyVisibleItemPosition()
                // This returns true only when canScrollVertically() holds and findFirstCompletelyVisibleItemPosition() is past
                // position 0.
                return completelyFirst && firstPosition > 0
            }
        } else {
            Log.d("jyw","secondFloor == " + secondFloor + " -- target ScrollY ==" + child.scaleY)
            // A view that is not a RecyclerView counts as scrollable downward once its own scrollY
            // is above 0. A RecyclerView with any other layout manager falls through and returns
            // false.
            return child.scrollY > 0
        }
        return false
    }

    private fun obtainAnimate(child: View): ValueAnimator? {
        Log.d("jyw","obtainAnimate")
        // Only the middle state is settled. In the other states null is returned, which makes
        // doAnimator clear any running animation.
        if (state != STATE_MIDDLE) return null
        val translationY = child.translationY.toInt()
        return if (translationY > 0) {
            // A positive translation at or below half of expandedOffset springs back to 0; a
            // larger one goes on to expandedOffset.
            if (translationY <= expandedOffset / 2) obtainAnimateMiddleSpringback(child)
            else
                obtainAnimateMiddleToExpand(child)
        } else null

    }

    private fun obtainAnimateMiddleSpringback(child: View): ValueAnimator {
        Log.d("jyw","obtainAnimateMiddleSpringback")
        val translationY = child.translationY
        val animator = ValueAnimator.ofFloat(translationY, 0F)
        if (translationY < 0) {
            // Duration is proportional to distance: a full closedOffset span takes 300ms. Example:
            // translationY -84 with closedOffset -168 gives 84 × 300 / 168 = 150ms.
            animator.duration = (Math.abs(translationY) * (shortDuration / Math.abs(closedOffset).toFloat())).toLong()
        } else {
            animator.duration = (translationY * (longDuration.toFloat() / expandedOffset)).toLong()
        }
        return animator
    }


    private fun obtainAnimateMiddleToClose(child: View): ValueAnimator {
        Log.d("jyw","obtainAnimateMiddleToClose")
        val animator = ValueAnimator.ofFloat(child.translationY, closedOffset.toFloat())
        // The full closedOffset span takes shortDuration, 300ms. Example: from -84 to -168 gives
        // 84 × 300 / 168 = 150ms.
        animator.duration = (Math.abs(child.translationY - closedOffset) * (shortDuration / Math.abs(closedOffset).toFloat())).toLong()
        return animator
    }

    private fun obtainAnimateMiddleToExpand(child: View): ValueAnimator {
        Log.d("jyw","obtainAnimateMiddleToExpand")
        // Example: from -84 with closedOffset -168 and expandedOffset 0, the duration is 84 × 500
        // / 168 = 250ms.
        val animator = ValueAnimator.ofFloat(child.translationY, expandedOffset.toFloat())
        // Duration scales with distance over the full span from closedOffset to expandedOffset.
        animator.duration = (Math.abs(expandedOffset - child.translationY) * (longDuration.toFloat() / Math.abs(expandedOffset - closedOffset))).toLong()
        return animator
    }

    private fun doAnimator(animator: ValueAnimator?) {
        Log.d("jyw","doAnimator")
        // Calling ValueAnimator.cancel also fires onAnimationEnd on the old animator, so
        // changeState runs for that animator as well.
        if (this.animator != null && this.animator!!.isRunning) {
            this.animator!!.cancel()
        }
        this.animator = animator
        this.animator?.run {
            // Each frame writes the animated value to translationY and reports it, as a touch drag
            // does through offsetChild.
            addUpdateListener { animation ->
                animation?.let {
                    mChild.translationY = it.animatedValue as Float
                    notifyOffsetChange(mChild)
                }
            }
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator?) {
                    Log.e(tag, "onAnimationRepeat")
                }

                // The state is taken from where the animation stopped, so a fling to an end value
                // makes the state CLOSED or EXPANDED.
                override fun onAnimationEnd(animation: Animator?) {
                    Log.e(tag, "onAnimationEnd")
                    changeState(mChild)
                }

                override fun onAnimationCancel(animation: Animator?) {
                    Log.e(tag, "onAnimationCancel")
                }

                override fun onAnimationStart(animation: Animator?) {
                    Log.e(tag, "onAnimationStart")
                }
            })
            start()
        }
    }

    private fun offsetChild(child: View, offset: Int) {
        Log.d("jyw","offsetChild")
        // A positive dy (finger moving up) lowers translationY. The result is truncated to an Int.
        val tempOffset = (child.translationY - offset).toInt()
        // Negative values are clamped at closedOffset and non-negative ones at expandedOffset.
        // Example: translationY -100 and dy 100 give -200, which is clamped to -168.
        val newOffset = if (tempOffset < 0) Math.max(closedOffset, tempOffset) else Math.min(expandedOffset, tempOffset)
        child.translationY = newOffset.toFloat()
        notifyOffsetChange(child)
    }

    private fun onScrollFinish(child: View) {
        Log.d("jyw","onScrollFinish")
        doAnimator(obtainAnimate(child))
    }

    private fun changeState(child: View) {
        Log.d("jyw","changeState")
        // An exact integer match is needed, so only offsetChild's clamping or an animation that
        // ends on a bound leaves the middle state.
        val translationY = child.translationY.toInt()
        if (translationY == closedOffset) {
            state = STATE_CLOSED
        } else if (translationY == expandedOffset) {
            state = STATE_EXPANDED
        } else {
            state = STATE_MIDDLE
        }

    }

    private fun isNeedOffset(child: View, target: View, offset: Int, type: Int): Boolean {
        Log.d("jyw","判断是否需要位移 == " + offset)
        val translationY = child.translationY
        Log.d("jyw","isNeedOffset translationY== " + translationY + "  ---secondFloor == " + secondFloor)
        // EXPANDED accepts only upward scrolls, and CLOSED only downward ones while the target is
        // already at its top. MIDDLE accepts any scroll while translationY is not positive.
        when (state) {
            STATE_EXPANDED -> if (offset > 0) {//在expand状态下，向上滑动
                return true
            }
            STATE_CLOSED -> if (offset < 0) {//在close状态下，向下滑动
                if (!canScrollDown(target)) {
                    return true
                }
            }
            STATE_MIDDLE -> if (translationY <= 0) {//中间状态下，上下滑动都行
                return true
            }
        }
        return false
    }

    private fun notifyOffsetChange(child: View) {
        Log.d("jyw","notifyOffsetChange")
        val translation = child.translationY
        // Example: translationY -84 with closedOffset -168 passes 84 and 168, a ratio of 0.5
        // toward closed. A translation of 0 or more goes to onSecondOffset.
        if (translation < 0) {
            onFirstOffset?.invoke(Math.abs(translation), Math.abs(closedOffset).toFloat())
        } else {
            onSecondOffset?.invoke(translation, expandedOffset.toFloat())
        }

    }

    private fun firstOf(dependencies: List<View>?): View? {
        // Gives null only when the list itself is null. Otherwise it returns the first dependency,
        // which is the head view.
        return dependencies?.get(0)
    }

    companion object {
        /**
         * These values are compared only with each other in when and if checks; only the fact that
         * they differ matters.
         */
        private const val STATE_EXPANDED = 18//展开
        private const val STATE_CLOSED = 19//关闭
        private const val STATE_MIDDLE = 20//中间
    }
}
