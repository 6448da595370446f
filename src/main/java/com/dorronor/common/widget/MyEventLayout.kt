/*
 * Intercepts every touch so that its own onTouchEvent sees the whole gesture, then decides for
 * each gesture whether the child at index 0 gets it. ACTION_DOWN is held back, and the first
 * ACTION_MOVE fixes the direction from the offset to the down point. A vertical drag returns
 * false. A horizontal drag, or a tap with no move, is forwarded through dispatchToChild, which
 * first replays a synthesized ACTION_DOWN. All flags reset on each down, and an id-to-view cache
 * is created lazily.
 */
package com.dorronor.common.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout

import java.util.HashMap
import kotlin.math.abs

class MyEventLayout : FrameLayout {

    /** 暂存第一个 ACTION_DOWN，等确认是否为点击后再决定是否下发 */
    private var pendingDown: Boolean = false

    /** 最后一个事件对象，用于分发时获取完整事件信息 */
    private var lastEvent: MotionEvent? = null

    /** 记录按下时的坐标 */
    private var downX: Float = 0f
    private var downY: Float = 0f

    /** 是否已判定为垂直滑动；垂直滑动时不允许拦截，事件继续传递 */
    private var isVerticalDrag: Boolean = false

    /** 是否已经完成方向判定 */
    private var directionDecided: Boolean = false

    /** 是否已确认为点击事件 */
    private var isTap: Boolean = false

    /** 是否发生过移动事件 (ACTION_MOVE) */
    private var hasMoved: Boolean = false

    /** 当前布局下的 view 缓存 */
    private var viewCache: HashMap<Int, View?>? = null
    private val tag = MyEventLayout::class.java.canonicalName

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    /**
     * 将事件分发给子视图
     *
     * 当需要在拦截后手动将事件分发给子 View 时调用此方法。
     * 必要时先补发一个 ACTION_DOWN，再复制当前事件下发。
     *
     * @param event 原始触摸事件
     * @return 子 View 的事件处理结果
     */
    private fun dispatchToChild(event: MotionEvent): Boolean {
        // onTouchEvent sets lastEvent before calling this method, so it is the current event. If
        // it is null, nothing is sent and false is returned.
        val event1: MotionEvent? = lastEvent
        if (event1 != null) {
            // 首次下发前先补发 ACTION_DOWN，让子控件收到完整的手势

            if (pendingDown) {
                // Because event and lastEvent are the same object at this point, the replayed down
                // uses the current position and time, not those of the original down.
                val obtain: MotionEvent = MotionEvent.obtain(
                    event1.downTime,
                    event1.eventTime,
                    MotionEvent.ACTION_DOWN,
                    event.x,
                    event1.y,
                    event1.metaState
                )
                getChildAt(0).dispatchTouchEvent(obtain)

                pendingDown = false
            }
            val obtain = MotionEvent.obtain(event)
            return getChildAt(0).dispatchTouchEvent(obtain)
        }
        return false
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // Always true, so children receive events only through dispatchToChild.
        return true
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(ev: MotionEvent): Boolean {
        Log.e(tag, System.currentTimeMillis().toString() + ":onTouchEvent->" + ev.action)

        // 记录点击的XY坐标
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                // 按下时先暂存，不立即下发，等确认是点击还是滑动
                pendingDown = true
                // 记录手指按下的坐标，后续在 ACTION_MOVE 中用来计算偏移量
                downX = ev.x
                downY = ev.y

                // 每次按下都重新判定方向，避免旧状态影响下一轮手势
                isVerticalDrag = false
                directionDecided = false
                // 每次按下都重置点击状态
                isTap = false
                // 重置移动标志
                hasMoved = false
            }

            MotionEvent.ACTION_MOVE -> {
                // 滑动中第一次完成方向判定
                if (!directionDecided) {
                    val deltaX = abs(ev.x - downX)
                    val deltaY = abs(ev.y - downY)
                    // Ties count as horizontal: with deltaX 10 and deltaY 10, isVerticalDrag is
                    // false.
                    isVerticalDrag = deltaY > deltaX
                    directionDecided = true
                }
                // 记录发生过移动
                hasMoved = true
            }

            MotionEvent.ACTION_UP -> {
                // 抬起时判断是否为点击：如果没有发生过移动，就认为是点击事件
                isTap = !hasMoved
            }
        }

        lastEvent = ev

        // A tap never sets directionDecided, so its UP reaches the child only through the isTap
        // branch below, preceded by the replayed down.
        if (directionDecided) {
            // 真正下发与否要看方向：纵向给外层，横向交给子控件
            if (isVerticalDrag) {
                // 纵向滑动交给外层处理，不再消费事件
                return false
            }
            // 横向滑动由子控件接管
            dispatchToChild(ev)
        }

        // 如果确认为点击事件，则下发给子控件处理
        if (isTap) {
            dispatchToChild(ev)
        }

        return true
    }

    /**
    清除当前布局下的 view 缓存，在摧毁的时候调用
     */
    fun clearViewCache() {
        // Empties the map but keeps it, and does nothing if the cache was never created.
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
        // A null lookup result is stored too, but since get returns null for it, that id is
        // searched again on every call.
        if (view == null) {
            view = findViewById(resId)
            hashMap[resId] = view
        }
        return view
    }
}
