/*
 * Contract for rows that CouponAdapter shows and matches against selectedId.
 */
package com.dorronor.mall.adapter

import android.content.Context

interface SelectableItem {
    fun getTitle(): String
    fun getDescription(context: Context): String
    fun getUniqueId(): String
}
