/*
 * Renders the ImageView's normal content into an offscreen bitmap, then paints that bitmap through
 * a shader as a filled circle and draws a stroked ring around it. The stroke color and width are
 * read once from styled attributes in init. The stroke paint is created lazily, so it picks up
 * those values. A lazily created map also caches findViewById results by id.
 */
package com.dorronor.waimai.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import com.shahuniao.waimai.R

class CircleImageView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = 0) : ImageView(context, attributeSet, defStyleAttr) {
    private var strokeColor: Int = Color.WHITE
    private var strokeWidth: Float

    init {
        val ta = context.obtainStyledAttributes(attributeSet, R.styleable.CircleImageView)
        strokeColor = ta.getColor(0, Color.WHITE)
        // The default width is 5dp converted to pixels, for example 15px at density 3.
        strokeWidth = ta.getDimension(1, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5f, context.resources.displayMetrics))
        // Both attributes are read before recycle, because the TypedArray must not be used after
        // it.
        ta.recycle()
    }

    private val bitmapPaint: Paint by lazy {
        Paint().apply {
            isAntiAlias = true
        }
    }

    /**
     * Being lazy, this reads strokeColor at first use, after init has set it.
     */
    private val strokePaint: Paint by lazy {
        Paint().apply {
            color = strokeColor
            isAntiAlias = true
            style = Paint.Style.STROKE
        }
    }

    /**
     * The rect is inset by half the stroke so the centered stroke stays within the smaller side; a
     * diameter of 100 with a stroke of 10 gives 5..95.
     */
    private fun getStrokeArea(): RectF {
        val diameter = Math.min(this.width, this.height)
        return RectF(strokeWidth / 2, strokeWidth / 2, diameter.toFloat() - strokeWidth / 2, diameter.toFloat() - strokeWidth / 2)
    }

    override fun onDraw(canvas: Canvas?) {
        val width = this.width
        val height = this.height
        val bitmapBackground = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444)
        // super.onDraw paints the image into the bitmap instead of the screen, and the shader then
        // samples it at matching view coordinates.
        super.onDraw(Canvas(bitmapBackground))
        val bitmapShader = BitmapShader(bitmapBackground, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        bitmapPaint.shader = bitmapShader
        // With a width of 100 and a stroke of 10, the radius is 40, which meets the ring's inner
        // edge, since the ring is centered at radius 45.
        canvas?.drawCircle((this.width / 2).toFloat(), (this.width / 2).toFloat(), (this.width.toFloat() - strokeWidth * 2) / 2, bitmapPaint)
        strokePaint.strokeWidth = strokeWidth
        canvas?.drawArc(getStrokeArea(), 0f, 360f, false, strokePaint)
    }

    // 缓存 findViewById 的查找结果
    private var viewCache: HashMap<Int, View?>? = null
    fun clearCache() {
        viewCache?.clear()
    }

    fun findCachedView(viewId: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        // A cached null, meaning no view was found, is looked up again on every call.
        var view: View? = viewCache!![viewId]
        if (view == null) {
            view = findViewById(viewId)
            viewCache!![viewId] = view
        }
        return view
    }
}
