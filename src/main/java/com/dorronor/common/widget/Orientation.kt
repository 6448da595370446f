package com.dorronor.common.widget

/**
 * Selects the axis along which DashedLineDrawable draws its line.
 */
enum class Orientation{
    VERTICAL,
    HORIZONTAL
}
