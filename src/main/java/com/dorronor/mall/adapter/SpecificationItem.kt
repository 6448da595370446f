/*
 * Defines one specification option with a unique id, a display name, and mutable enabled and
 * selected flags.
 */
package com.dorronor.mall.adapter

interface SpecificationItem {
    fun getUniqueId(): String

    fun getSpecificationsName(): String

    fun isSpecificationsEnable(): Boolean

    fun setSpecificationsEnable(enable: Boolean)

    fun isSelected(): Boolean

    fun setSelected(selected: Boolean)
}
