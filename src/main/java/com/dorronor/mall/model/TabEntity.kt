/*
 * Gives the tab layout a fixed title and returns 0 for both icons, for tabs shown without an icon.
 */
package com.dorronor.mall.model

import com.flyco.tablayout.listener.CustomTabEntity

/**
 * @description 描述: 适用于无图标的tab
 */
class TabEntity : CustomTabEntity {

    val title: String

    override fun getTabTitle(): String = title

    override fun getTabSelectedIcon(): Int = 0

    override fun getTabUnselectedIcon(): Int = 0


    constructor(title: String) {
        this.title = title
    }
}
