/*
 * Defines a titled group of specification items with a nullable, settable selected item.
 */
package com.dorronor.mall.adapter

interface SpecificationGroup {

    fun getSpecifications(): List<SpecificationItem>

    fun getSpecificationsTitle(): String

    fun getSelectedSpecifications(): SpecificationItem?


    fun setSelectedSpecifications(specifications: SpecificationItem?)

}
