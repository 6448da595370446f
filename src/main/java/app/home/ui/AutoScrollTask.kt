/*
 * Advances a RecyclerView by one item every 4000 ms and highlights the matching dot in a row of
 * indicator views. The task reposts itself on the given handler and stops only once the
 * RecyclerView reference has been cleared.
 */
package app.home.ui

import android.graphics.Color
import android.os.Handler
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import java.lang.ref.WeakReference

class AutoScrollTask(
    recyclerView: RecyclerView,
    private val handler: Handler,
    llDots: LinearLayout
) : Runnable {

    /**
     * Weak references let the list and dot views be collected while this task is still queued on
     * the handler.
     */
    val recyclerViewRef = WeakReference(recyclerView)

    val dotsLayoutRef = WeakReference(llDots)

    override fun run() {
        val recyclerView = recyclerViewRef.get()
        if (recyclerView != null) {
            // Throws a ClassCastException if the list uses any layout manager other than a
            // LinearLayoutManager.
            val layoutManager = recyclerView.layoutManager as LinearLayoutManager
            val position = layoutManager.findLastVisibleItemPosition()
            val dotLayout = dotsLayoutRef.get()
            if (dotLayout != null && dotLayout.childCount > 0) {
                // Example: with 5 dots and last visible position 7, dot 2 is highlighted. An empty
                // list gives -1, which matches no dot, so every dot gets the inactive colour.
                val curDot = position % dotLayout.childCount
                for (i in 0 until dotLayout.childCount) {
                    if (i == curDot) {
                        dotLayout.getChildAt(i).setBackgroundColor(
                            Color.parseColor("#999999")
                        )
                    } else {
                        dotLayout.getChildAt(i).setBackgroundColor(
                            Color.parseColor("#eeeeee")
                        )
                    }
                }
            }
            // With no visible item there is no scroll, but the task still reposts below.
            if (position >= 0) {
                recyclerView.scrollToPosition(position + 1)
            }
            handler.postDelayed(this, 4000)
        }
    }
}
