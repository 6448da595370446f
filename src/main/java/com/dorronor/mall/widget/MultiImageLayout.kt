/*
 * Shows a row of round images, each a fixed 30dp square, with each image overlapping the one
 * before it by a fifth of its width. Callers fill it through setAdapter or fillImages, which
 * rebuild the children from a list of image URLs and load each one asynchronously with Glide.
 * onMeasure sums the children's widths and tracks the tallest one into two fields, and
 * resolveWidth and resolveHeight read those fields straight after to size the layout. onLayout
 * then places the children left to right from the top edge.
 */
package com.dorronor.mall.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.ImageView
import com.bumptech.glide.Glide
import kotlin.math.max
import kotlin.math.min

/**
 * 多个图片堆叠图文字
 */
class MultiImageLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ViewGroup(context, attrs, defStyleAttr) {

    /**
     * Set during each onMeasure pass and read by resolveWidth, so it only holds a valid value
     * right after measuring.
     */
    private var totalWidth = 0
    private var maxChildHeight = 0
    /**
     * Replaces every child with one round image per URL, in list order; an empty list leaves the
     * layout with no children.
     */
    fun setAdapter(data: List<String>) {
        removeAllViews()
        data.forEach { url ->
            val layoutParams = ViewGroup.LayoutParams(dpToPx(resources, 30), dpToPx(resources, 30))
            val imageView = CircleImage(context)
            Glide.with(context)
                .asBitmap()
                .load(url)
                .into(imageView)
            addView(imageView, layoutParams)
        }
    }

    /**
     * Like setAdapter but keeps only the first imgCount URLs; a count of zero or less adds
     * nothing.
     */
    fun fillImages(data: List<String>, imgCount: Int) {
        removeAllViews()
        data.forEachIndexed { index: Int, url: String ->
            if (index < imgCount) {
                val layoutParams =
                    ViewGroup.LayoutParams(dpToPx(resources, 30), dpToPx(resources, 30))

                val imageView: ImageView = CircleImage(context)
                if (index == imgCount) {
                    imageView.setBackgroundColor(Color.parseColor("#FF0000"))
                } else {
                    Glide.with(context)
                        .asBitmap()
                        .load(url)
                        .into(imageView)
                }
                addView(imageView, layoutParams)
            }
        }

    }

    /**
     * Positions use each child's layout params rather than its measured size, and every child is
     * placed from the top, so shorter children align to the top edge.
     */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        var positionX = 0
        val count = childCount
        for (i in 0 until count) {
            val childAt = getChildAt(i) ?: break
            val layoutParams = childAt.layoutParams
            childAt.layout(
                positionX, 0, positionX + layoutParams.width,
                layoutParams.height
            )
            // 下一个子视图与当前子视图重叠 20%
            positionX += (layoutParams.width - (layoutParams.width * 0.2)).toInt()
        }

    }

    /**
     * The two fields are reset first because they are sums built up during this pass.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        totalWidth = 0
        maxChildHeight = 0
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        val heightSize = MeasureSpec.getSize(heightMeasureSpec)

        // The children have fixed pixel sizes in their layout params, so they measure to those
        // sizes whatever the parent spec.
        measureChildren(widthMeasureSpec, heightMeasureSpec)

        val childCount = childCount
        for (i in 0 until childCount) {
            val childAt = getChildAt(i)
            // The full measured widths are summed, with no 20% overlap taken off.
            totalWidth += childAt.measuredWidth
            maxChildHeight = max(maxChildHeight, childAt.measuredHeight)
        }
        setMeasuredDimension(
            resolveWidth(widthMode, widthSize),
            resolveHeight(heightMode, heightSize)
        )
    }

    /**
     * For AT_MOST, the tallest child is used but capped at the spec size; for EXACTLY, the spec
     * size is used as given.
     */
    private fun resolveHeight(specMode: Int, specSize: Int): Int {
        return when (specMode) {
            MeasureSpec.AT_MOST -> min(specSize, maxChildHeight)
            MeasureSpec.EXACTLY -> specSize
            MeasureSpec.UNSPECIFIED -> maxChildHeight
            else -> maxChildHeight
        }
    }

    /**
     * Works like resolveHeight, but starts from the summed child width instead of the tallest
     * child.
     */
    private fun resolveWidth(specMode: Int, specSize: Int): Int {
        return when (specMode) {
            MeasureSpec.AT_MOST -> min(specSize, totalWidth)
            MeasureSpec.EXACTLY -> specSize
            MeasureSpec.UNSPECIFIED -> totalWidth
            else -> totalWidth
        }
    }


}
