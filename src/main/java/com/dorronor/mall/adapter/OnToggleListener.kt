/*
 * Callback that reports a checked or unchecked state.
 */
package com.dorronor.mall.adapter

interface OnToggleListener {
    fun onChecked(checked: Boolean)
}
