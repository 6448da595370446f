/*
 * Draws a single dashed line through the middle of its bounds, either vertical or horizontal
 * depending on the given Orientation. The paint is built once at construction with the color and
 * the dash pattern. onBoundsChange copies the bounds into drawBounds, and draw reads only that
 * copy, so before bounds are set the line has zero length.
 */
package com.dorronor.common.widget

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.drawable.Drawable
import androidx.annotation.ColorInt

/**
 * 简单的虚线 Drawable，支持设置方向、颜色与虚线样式。
 *
 * @param lineWidth 线宽（当前绘制中未使用）
 * @param dashLength 虚线段长度
 * @param dashGap 虚线间隔长度
 * @param orientation 方向，垂直或水平
 * @param color 虚线颜色
 */
class DashedLineDrawable(
    val lineWidth: Int,
    val dashLength: Float = 0f,
    val dashGap: Float = 0f,
    val orientation: Orientation,
    @ColorInt color: Int,
) : Drawable() {

    /** 虚线画笔，启用抗锯齿与描边 */
    var paint = Paint().apply {
        style = Paint.Style.STROKE
        isAntiAlias = true
        this.color = color
        strokeWidth = this.strokeWidth
        // The dash array alternates on and off lengths, and phase 1 shifts the start of the
        // pattern by one pixel. For example, dashLength 6 and dashGap 4 give 6 on and 4 off,
        // repeating.
        pathEffect = DashPathEffect(floatArrayOf(dashLength, dashGap), 1f)
    }

    val drawBounds = Rect()

    /**
     * 按当前方向在 [drawBounds] 中心绘制一条虚线。
     */
    override fun draw(canvas: Canvas) {
        when (orientation) {
            Orientation.VERTICAL -> {
                // Coordinates start at 0 rather than at drawBounds.left or top, and the halving is
                // integer division, so a width of 5 puts the line at x = 2.
                canvas.drawLine(
                    (drawBounds.width() / 2).toFloat(),
                    0f,
                    (drawBounds.width() / 2).toFloat(),
                    drawBounds.height().toFloat(),
                    paint
                )
            }

            Orientation.HORIZONTAL -> {
                canvas.drawLine(
                    0f,
                    (drawBounds.height() / 2).toFloat(),
                    drawBounds.width().toFloat(),
                    (drawBounds.height() / 2).toFloat(),
                    paint
                )
            }

        }
    }

    override fun onBoundsChange(bounds: Rect?) {
        super.onBoundsChange(bounds)
        // A null bounds leaves the previous drawBounds in place.
        bounds?.let { drawBounds.set(it) }
    }

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        // A null filter is ignored, so a filter that is already set stays on the paint.
        colorFilter?.let { paint.colorFilter = it }
    }

    /**
     * Reported as translucent regardless of alpha.
     */
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
