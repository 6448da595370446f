/*
 * Shows a minutes-and-seconds countdown as this TextView's text. setPayDeadline stores a number of
 * seconds and starts a Timer whose CountdownTicker subtracts one each second on the Timer's
 * thread. Each tick formats the remaining time with R.string.mall_pay_format and posts the text to
 * the main thread. At zero it posts onTimeoutListener instead and stops the task. Detaching from
 * the window cancels the Timer.
 */
package com.dorronor.mall.widget

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.widget.TextView
import com.shahuniao.waimai.R
import java.util.Timer
import java.util.TimerTask

/**
 * 倒计时TextView
 */
class CountdownTextView : TextView {

    val TAG: String = CountdownTextView::class.java.simpleName
    private var countdownTimer: Timer? = null
    private var remainingSeconds: Long = 0
    var onTimeoutListener: (() -> Unit)? = null

    constructor(context: Context) : super(context) {}

    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet) {}

    constructor(context: Context, attributeSet: AttributeSet?, defStyleAttr: Int) : super(context, attributeSet, defStyleAttr) {}

    fun cancelTimer() {
        countdownTimer?.cancel()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        cancelTimer()
    }

    fun setPayDeadline(second: Long) {
        Log.e(TAG, "second:$second")
        remainingSeconds = second
        countdownTimer?.cancel()
        countdownTimer = Timer("倒计时", false).apply {
            schedule(
                CountdownTicker(this@CountdownTextView),
                0, 1000
            )
        }
    }


    /**
     * 进度ticker
     */
    class CountdownTicker(private val view: CountdownTextView) : TimerTask() {

        /**
         * The count is lowered before it is checked and the first tick has no delay. With 90, the
         * text shows 89 (1 and 29 passed to the format) at once, and the timeout comes on the 90th
         * tick, about 89 s after the call.
         */
        override fun run() {
            view.remainingSeconds--
            if (view.remainingSeconds <= 0) {
                view.post {
                    view.onTimeoutListener?.invoke()
                }
                cancel()

            } else {
                val format = view.context.getString(R.string.mall_pay_format, view.remainingSeconds / 60, view.remainingSeconds % 60)
                view.post { view.text = format }
            }
        }

    }

}
