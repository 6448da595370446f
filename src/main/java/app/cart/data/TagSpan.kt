/*
 * Draws a span of text as a tag: a rounded rectangle, outlined or filled in strokeColor, with the
 * text inside in its own colour and size. getSize and draw measure the text the same way, so the
 * box matches the width reserved for the span. draw changes the shared Paint's style, size, colour
 * and anti-aliasing and restores those four at the end, so text after the span keeps its settings.
 */
package app.cart.data

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.text.style.ReplacementSpan
import androidx.annotation.ColorInt

class TagSpan(
        @ColorInt val textColor: Int,
        val textSize: Float,
        @ColorInt val strokeColor: Int,
        val radius: Float = 0f,
        private val horizontalPadding: Int = 0,
        private val verticalPadding: Int = 0,
        val stroke: Boolean = true,
        val strokeWidth: Float = 0f
) : ReplacementSpan() {

    override fun draw(canvas: Canvas, text: CharSequence?, start: Int, end: Int, x: Float, top: Int, y: Int, bottom: Int, paint: Paint) {
        val oldTextSize = paint.textSize
        val oldStyle = paint.style
        val oldTextColor = paint.color
        val oldAntiAlias = paint.isAntiAlias
        paint.style = if (stroke) Paint.Style.STROKE else Paint.Style.FILL
        paint.textSize = textSize
        val textRect = Rect()
        paint.getTextBounds(text.toString(), start, end, textRect)
        val height = textRect.height() + verticalPadding * 2
        // The box is the text height plus twice verticalPadding plus 10, centred on half the line
        // height. E.g. a line height of 40, text height 20 and padding 4 give height 28, so
        // rectTop = 20 - 19 = 1 and rectBottom = 20 + 19 = 39.
        val rectTop: Int = (bottom - top) / 2 - (height + 10) / 2
        val rectBottom: Int = (bottom - top) / 2 + (height + 10) / 2
        val rect = RectF(x, rectTop.toFloat(), x + textRect.width() + horizontalPadding * 2, rectBottom.toFloat())
        paint.color = strokeColor
        paint.isAntiAlias = true
        paint.strokeWidth = strokeWidth

        canvas.drawRoundRect(rect, radius, radius, paint)

        paint.color = textColor
        paint.style = Paint.Style.FILL
        // textRect.top is negative above the baseline, so |top + height/2| is the distance from
        // the baseline to the text's centre, and adding half the line height centres the text.
        // E.g. top -15 and height 20 give 5 + 20 = 25.
        val textBaseY: Int = Math.abs(textRect.
        top + textRect.height() / 2) + (bottom - top) / 2

        canvas.drawText(text ?: "", start, end, x + horizontalPadding, textBaseY.toFloat(), paint)

        paint.style = oldStyle
        paint.textSize = oldTextSize
        paint.color = oldTextColor
        paint.isAntiAlias = oldAntiAlias
    }

    /**
     * fm is left unchanged, so the span sets only its width and never changes the line's height.
     */
    override fun getSize(paint: Paint, text: CharSequence?, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int {
        val oldTextSize = paint.textSize
        paint.textSize = textSize
        val textRect = Rect()
        paint.getTextBounds(text.toString(), start, end, textRect)
        val width = textRect.width() + horizontalPadding * 2
        paint.textSize = oldTextSize
        return width
    }

}
