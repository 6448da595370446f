/*
 * Describes one operation with no arguments that callers run through execute.
 */
package com.dorronor.waimai.home.fragment

interface Action {
    fun execute()
}
