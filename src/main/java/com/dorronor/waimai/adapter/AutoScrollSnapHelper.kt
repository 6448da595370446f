/*
 * Runs an endless auto-advance loop on top of PagerSnapHelper. Each Handler message calls
 * autoScroll, which smooth-scrolls one item past the current snap view and posts the next message
 * delayMillis later. attachToRecyclerView starts the loop and adds a touch listener that clears
 * pending messages on press and posts a new one on release or cancel. The RecyclerView is held
 * only weakly, and the loop stops itself once that view or its layout manager is no longer
 * available.
 */
package com.dorronor.waimai.adapter

import android.os.Handler
import android.os.Message
import android.util.Log
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.PagerSnapHelper
import java.lang.ref.WeakReference

// Snaps to the next item every delayMillis; touching the list pauses it until the finger is lifted.
class AutoScrollSnapHelper(delayMillis: Long = 3000) : PagerSnapHelper() {

    /**
     * Held weakly; once it is cleared, autoScroll finds no layout manager and ends the loop.
     */
    private var recyclerViewRef: WeakReference<RecyclerView>? = null
    val delayMillis: Long = delayMillis
    private val TAG = AutoScrollSnapHelper::class.java.canonicalName

    /**
     * The message code is not checked, so every message delivered here triggers one autoScroll
     * step.
     */
    private val handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            autoScroll()
        }
    }

    private fun autoScroll() {
        val recyclerView = recyclerViewRef?.get()
        val layoutManager = recyclerView?.layoutManager
        if (layoutManager == null) {
            // Removes every queued message, so nothing re-posts and the loop stays stopped until a
            // new message is sent.
            handler.removeCallbacksAndMessages(null)
            return
        }
        val snapView = findSnapView(layoutManager)
        if (snapView != null) {
            // Targets the item after the snapped one, e.g. a snap view at position 2 gives target
            // 3. If no snap view is found, this round skips scrolling but still re-posts.
            val targetPosition = layoutManager.getPosition(snapView) + 1
            smoothScrollToPosition(targetPosition)
        }
        handler.sendEmptyMessageDelayed(1, delayMillis)
    }

    private fun smoothScrollToPosition(position: Int) {
        val recyclerView = recyclerViewRef?.get()
        val layoutManager = recyclerView?.layoutManager
        // When createScroller returns null, no scroll is started.
        val scroller = layoutManager?.let { createScroller(it) }
        if (scroller != null) {
            scroller.targetPosition = position
            layoutManager?.startSmoothScroll(scroller)
        }
    }

    override fun attachToRecyclerView(recyclerView: RecyclerView?) {
        super.attachToRecyclerView(recyclerView)
        if (recyclerView != null) {
            recyclerViewRef = WeakReference(recyclerView)
            recyclerView.addOnItemTouchListener(object :
                RecyclerView.SimpleOnItemTouchListener() {
                override fun onInterceptTouchEvent(
                    rv: RecyclerView,
                    e: MotionEvent
                ): Boolean {
                    when (e.actionMasked) {
                        MotionEvent.ACTION_DOWN -> {
                            Log.e(TAG, "actionDown")
                            // Clears the pending step so the list does not advance while the
                            // finger is down.
                            handler.removeCallbacksAndMessages(null)
                        }
                        MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                            Log.e(TAG, "actionUp")
                            handler.sendEmptyMessageDelayed(1, delayMillis)
                        }
                    }
                    // Returns the superclass result, so the touch is only watched, not
                    // intercepted, and normal dragging still works.
                    return super.onInterceptTouchEvent(rv, e)
                }
            })
        }
        // Posted whether or not recyclerView is null; the first step then checks whether a list
        // with a layout manager is held.
        handler.sendEmptyMessageDelayed(1, delayMillis)
    }
}
