/*
 * Draws a countdown as four boxes in one row: hours, minutes and seconds as two digits each, then
 * tenths of a second as one digit, with the separator text between neighbouring boxes. setDeadline
 * turns an absolute time in millis into remainingMillis and starts a Timer that removes 100 ms per
 * tick off the main thread and requests a redraw each time. onMeasure sizes the view from the "00"
 * text bounds, paddings and spacing. onDraw paints backgrounds, digits and separators onto the
 * lazily built rects, whose layout follows the same formula as computeWidth. listener.onFinish is
 * called when the count reaches zero.
 */
package com.dorronor.mall.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.util.Log
import android.view.View
import androidx.annotation.ColorInt
import app.cart.data.spToPx
import com.shahuniao.waimai.R
import java.text.DecimalFormat
import java.util.Timer
import java.util.TimerTask
import kotlin.math.min

/**
 * Description: 倒计时View
 */
class CountdownView : View {

    private val logTag: String = CountdownView::class.java.simpleName
    /**
     * These colours are defaults; the constructor replaces them with any values set in the
     * layout's attributes.
     */
    @ColorInt
    private var textColor: Int = Color.BLACK
    @ColorInt
    private var millisecondTextColor: Int = Color.BLACK
    @ColorInt
    private var backgroundColor: Int = Color.WHITE
    @ColorInt
    private var millisecondRectBgColor: Int = Color.WHITE
    @ColorInt
    private var labelColor: Int = Color.BLACK

    /**
     * The paints are lazy, so they read textSize and the colours only on first use, after the
     * constructor has applied the layout attributes. Changes to those fields after that do not
     * reach the paints.
     */
    private val textPaint: Paint by lazy {
        Paint().apply {
            textSize = this@CountdownView.textSize
            color = textColor
            textAlign = Paint.Align.CENTER
        }

    }
    /**
     * Uses the same size as textPaint, so the tenths digit differs from the other digits only in
     * colour.
     */
    private val millisecondPaint: Paint by lazy {
        Paint().apply {
            textSize = this@CountdownView.textSize
            color = millisecondTextColor
            textAlign = Paint.Align.CENTER
        }

    }
    /**
     * backgroundPaint fills the first three boxes and millisecondRectBgPaint the last one; see
     * drawBackgrounds.
     */
    private val backgroundPaint: Paint by lazy {
        Paint().apply {
            color = backgroundColor
            isAntiAlias = true
        }

    }
    private val millisecondRectBgPaint: Paint by lazy {
        Paint().apply {
            color = millisecondRectBgColor
            isAntiAlias = true
        }

    }
    /**
     * Paints the separators; with no colour set in the layout it falls back to textColor.
     */
    private val labelPaint: Paint by lazy {
        Paint().apply {
            textSize = this@CountdownView.textSize
            color = labelColor
            textAlign = Paint.Align.CENTER
        }
    }

    private var textSize: Float = 0.toFloat()
    private var cornerRadius: Float = 0.toFloat()
    private var itemSpacing: Float = 0.toFloat()
    private var verticalPadding: Float = 0.toFloat()
    private var horizontalPadding: Float = 0.toFloat()
    private var separator: String = ":"
    /**
     * Pads hours, minutes and seconds to two digits, so 5 becomes "05".
     */
    private val numberFormat = DecimalFormat("00")
    private var countdownTimer: Timer? = null
    /**
     * Time left in millis; the timer clamps it to 0 on its last tick.
     */
    private var remainingMillis: Long = 0
    /**
     * When false, onDraw skips the box backgrounds and draws only the digits and separators.
     */
    private var showBackgrounds = true

    /**
     * Built once, on first use, from the paints, paddings and spacing in effect at that moment.
     * Later changes to them do not move the boxes.
     */
    private val rects: ArrayList<RectF> by lazy {
        ArrayList<RectF>().apply {
            val bounds = Rect()
            val separatorBounds = Rect()
            textPaint.getTextBounds("00", 0, 2, bounds)
            textPaint.getTextBounds(separator, 0, separator.length, separatorBounds)
            // Width and height of each box come from the "00" bounds plus padding; the offset is
            // paddingStart and paddingTop, and they are added to the right and bottom edges.
            val rect = RectF(
                paddingStart.toFloat(), paddingTop.toFloat(),
                paddingStart + bounds.width().toFloat() + 2 * horizontalPadding,
                paddingTop + bounds.height().toFloat() + 2 * verticalPadding
            )
            // Each copy shifts right by one box width plus the separator width plus itemSpacing on
            // both sides. A box of 40, a separator of 10 and spacing of 4 give lefts at
            // paddingStart + 0, 58, 116 and 174.
            for (i in 0..3) {
                Log.e("For", "$i")
                val newRect = RectF(rect)
                val offset = (rect.width() + separatorBounds.width() + 2 * itemSpacing)
                newRect.offset(i * offset, 0f)
                add(newRect)
            }
        }
    }

    /**
     * the listener for count down finished
     */
    var listener: CountdownListener? = null

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attr: AttributeSet?) : this(context, attr, 0)

    /**
     * Default sizes are converted from sp and dp first, so any attribute missing from the layout
     * keeps them.
     */
    constructor(context: Context, attr: AttributeSet?, defStyleAttr: Int) : super(context, attr, defStyleAttr) {
        textSize = spToPx(12, context)
        cornerRadius = dipToPx(2, context)
        itemSpacing = dipToPx(2, context)
        verticalPadding = dipToPx(5, context)
        horizontalPadding = dipToPx(2, context)

        if (attr != null) {
            // Each getter's second argument is the value used when that attribute is missing from
            // the layout.
            val t = context.obtainStyledAttributes(attr, R.styleable.CountdownView)
            textColor = t.getColor(10, Color.BLACK)
            millisecondTextColor = t.getColor(5, Color.BLACK)
            backgroundColor = t.getColor(6, Color.WHITE)
            textSize = t.getDimension(11, textSize)
            cornerRadius = t.getDimension(7, cornerRadius)
            millisecondRectBgColor = t.getColor(4, Color.WHITE)
            itemSpacing = t.getDimension(3, itemSpacing)
            verticalPadding = t.getDimension(9, verticalPadding)
            horizontalPadding = t.getDimension(8, horizontalPadding)
            separator = t.getString(1) ?: separator
            labelColor = t.getColor(2, textColor)
            showBackgrounds = t.getBoolean(0, true)
            // The TypedArray has to be recycled after the last read from it.
            t.recycle()
        }

    }

    /**
     * post a deadline to countdown
     *
     * @param dateline the time to stop(in millis)
     */
    fun setDeadline(dateline: Long) {
        // Any running countdown is cancelled first, so a second call restarts from the new
        // deadline instead of running two timers.
        countdownTimer?.cancel()
        val now = System.currentTimeMillis()
        // A past deadline finishes at once with zero shown; the timer below is not started.
        if (dateline <= now) {
            // the given time is invalid, mean it had already expired
            remainingMillis = 0L
            invalidate()
            // Here onFinish runs synchronously on the caller's thread, unlike the timer path,
            // which posts it to the main thread.
            listener?.onFinish()
            return
        } else {
            // dateline is an absolute wall-clock time compared with System.currentTimeMillis, not
            // a duration.
            remainingMillis = dateline - now
        }

        Log.e(logTag, remainingMillis.toString())
        countdownTimer = Timer("倒计时", false)
            .apply {
                // A delay of 0 makes the first tick subtract 100 ms at once. With 1,250 ms left
                // the values go 1,150, 1,050 … 50, then -50, which is clamped to 0 on the 13th
                // tick, about 1.2 s after the call.
                schedule(object : TimerTask() {
                    override fun run() {
                        remainingMillis -= 100
                        if (remainingMillis <= 0L) {
                            remainingMillis = 0L
                            // This cancels only the task, not the Timer. onFinish is posted
                            // because run executes on the Timer's thread.
                            cancel()
                            post { listener?.onFinish() }
                        }
                        // postInvalidate is used because this runs off the main thread. It also
                        // runs on the final tick, so the zeroed time gets drawn.
                        postInvalidate()
                    }
                }, 0, 100)
            }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Stops the ticks once the view leaves the window; a later setDeadline starts a fresh
        // Timer.
        countdownTimer?.cancel()
    }

    /**
     * Order matters: backgrounds are drawn first so the digits and separators paint on top of
     * them.
     */
    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        canvas?.let {
            if (showBackgrounds) {
                //绘制背景
                drawBackgrounds(it)
            }
            //绘制时间{放置rectf该位置}
            drawTimeTexts(it)
            //绘制冒号
            drawSeparators(it)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        val widthMeasureSize = MeasureSpec.getSize(widthMeasureSpec)
        val heightMeasureSize = MeasureSpec.getSize(heightMeasureSpec)
        // 得到合适的宽/高值
        val width = resolveWidth(widthMode, widthMeasureSize)
        Log.e("width", "$width")
        val height = resolveHeight(heightMode, heightMeasureSize)
        Log.e("height", "$height")
        setMeasuredDimension(width, height)
    }

    /**
     * resolve origin width from measure mode and measure size
     *
     * @param widthMode         measure mode
     * @param widthMeasureSize  measure size
     *
     * @return the reasonable width
     */
    private fun resolveWidth(widthMode: Int, widthMeasureSize: Int): Int {
        // AT_MOST takes the smaller of the limit and the content width, so a limit of 300 with
        // content of 200 gives 200. EXACTLY ignores computeWidth.
        return when (widthMode) {
            MeasureSpec.EXACTLY -> {
                // Must be this size
                widthMeasureSize
            }
            MeasureSpec.AT_MOST -> {
                min(widthMeasureSize, computeWidth())
            }
            MeasureSpec.UNSPECIFIED -> {
                // Be whatever you want
                computeWidth()
            }
            else -> widthMeasureSize
        }
    }


    /**
     * resolve origin height from measure mode and measure size
     *
     * @param heightMode         measure mode
     * @param heightMeasureSize  measure size
     *
     * @return the reasonable height
     */
    private fun resolveHeight(heightMode: Int, heightMeasureSize: Int): Int {
        // Same rule as resolveWidth, using computeHeight.
        return when (heightMode) {
            MeasureSpec.EXACTLY -> {
                // Must be this size
                heightMeasureSize
            }
            MeasureSpec.AT_MOST -> {
                min(heightMeasureSize, computeHeight())
            }
            MeasureSpec.UNSPECIFIED -> {
                // Be whatever you want
                computeHeight()
            }
            else -> heightMeasureSize
        }
    }

    /**
     * given a reasonable width
     * @return return a computed width
     */
    private fun computeWidth(): Int {
        val bounds = Rect()
        val separatorBounds = Rect()
        textPaint.getTextBounds("00", 0, 2, bounds)
        textPaint.getTextBounds(separator, 0, separator.length, separatorBounds)
        // Adds four boxes of "00" width plus 2×horizontalPadding, three gaps of separator width
        // plus 2×itemSpacing, and the start and end padding. This matches the last box's right
        // edge in rects: box 40, separator 10, spacing 4 and no padding give 4×40 + 3×18 = 214.
        return ((bounds.width() + horizontalPadding * 2) * 4 +
                (separatorBounds.width() + itemSpacing * 2) * 3 + paddingStart + paddingEnd).toInt()
    }

    /**
     * given a reasonable height
     * @return return a computed height
     */
    private fun computeHeight(): Int {
        val bounds = Rect()
        textPaint.getTextBounds("00", 0, 2, bounds)
        // One box tall: the "00" text height plus verticalPadding above and below, plus the view's
        // top and bottom padding.
        return (bounds.height() + 2 * verticalPadding + paddingTop + paddingBottom).toInt()
    }

    /**
     * gen display text by remaining millis
     */
    private fun getDrawText(): HashMap<String, String> {
        val hashMap: MutableMap<String, String> = HashMap()
        // Example: 3,723,456 ms gives hours 1, minutes 2, seconds 3 and tenths 4, drawn as "01",
        // "02", "03" and "4".
        val hours = remainingMillis / (1000 * 60 * 60)
        val minutes = remainingMillis % (1000 * 60 * 60) / (1000 * 60)
        val seconds = remainingMillis % (1000 * 60 * 60) % (1000 * 60) / 1000
        // Tenths of a second, a single unpadded digit from 0 to 9.
        val millis = remainingMillis % 1000 / 100
        // Hours above 99 are shown as 99 so the hour box keeps two digits; minutes and seconds
        // still come from the remainder.
        if (hours > 99) {
            hashMap["hour"] = numberFormat.format(99)
        } else {
            hashMap["hour"] = numberFormat.format(hours)
        }
        hashMap["minute"] = numberFormat.format(minutes)
        hashMap["second"] = numberFormat.format(seconds)
        hashMap["millisecond"] = millis.toString()
        return hashMap as HashMap<String, String>
    }

    /**
     * draw time texts
     */
    private fun drawTimeTexts(canvas: Canvas) {
        val drawText = getDrawText()
        val rectRatio = rects[0]
        val fontMetrics = textPaint.fontMetrics
        // This baseline centres the font's line height in the box: centerY plus half of bottom −
        // top, minus bottom. Every box shares the same top and height, so the value from rects[0]
        // fits all four.
        val textY = rectRatio.centerY() + (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.bottom
        canvas.drawText(drawText["hour"]!!, rectRatio.centerX(), textY, textPaint)
        canvas.drawText(drawText["minute"]!!, rects[1].centerX(), textY, textPaint)
        canvas.drawText(drawText["second"]!!, rects[2].centerX(), textY, textPaint)
        // The fourth box uses millisecondPaint so the tenths digit can have its own colour.
        canvas.drawText(drawText["millisecond"]!!, rects[3].centerX(), textY, millisecondPaint)
    }

    /**
     * draw rect backgrounds
     */
    private fun drawBackgrounds(canvas: Canvas) {
        for (i in rects.indices) {
            // Only the last box, the tenths, gets the millisecond background colour.
            if (i < rects.size - 1) {
                canvas.drawRoundRect(rects[i], cornerRadius, cornerRadius, backgroundPaint)
            } else {
                canvas.drawRoundRect(rects[i], cornerRadius, cornerRadius, millisecondRectBgPaint)
            }
        }
    }

    /**
     * draw separate texts
     */
    private fun drawSeparators(canvas: Canvas) {
        val rect = rects[0]
        val fontMetrics = textPaint.fontMetrics
        val textY = rect.centerY() + (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.bottom
        // Three separators, each centred in the gap between box i and box i+1, drawn on the
        // digits' baseline. A right edge of 40 and a next left of 58 give x = 49.
        for (i in 0..2) {
            val separatorX = rects[i].right + (rects[i + 1].left - rects[i].right) / 2
            canvas.drawText(separator, separatorX, textY, labelPaint)
        }
    }

    /**
     * Implemented by callers to react when the count reaches zero or when a deadline already in
     * the past is set.
     */
    interface CountdownListener {
        fun onFinish()
    }
}
