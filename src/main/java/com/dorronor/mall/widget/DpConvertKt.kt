/*
 * Converts a dp amount to whole pixels using the display metrics of the given resources, dropping
 * any fraction.
 */
package com.dorronor.mall.widget

import android.content.res.Resources
import android.util.TypedValue

fun dpToPx(resources: Resources, px: Number): Int {
    return TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        px.toFloat(),
        resources.displayMetrics
    ).toInt()
}
