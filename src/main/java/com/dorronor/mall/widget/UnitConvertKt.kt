/*
 * Converts dp or sp amounts to float pixels with the context's display metrics, keeping fractions.
 */
package com.dorronor.mall.widget

import android.content.Context
import android.util.TypedValue

fun Int.dipToPx(context: Context): Float {

    return TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        this.toFloat(),
        context.resources.displayMetrics
    )
}

/**
 * The JVM name keeps this from clashing with the extension, which compiles to a static method with
 * the same parameters.
 */
@JvmName("dipToPxOf")
fun dipToPx(dp: Int, context: Context): Float = dp.dipToPx(context)

fun Int.spToPx(context: Context): Float {
    return TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_SP,
        this.toFloat(),
        context.resources.displayMetrics
    )
}
