/*
 * Holds the Bundle keys that LookPhotoDialogFragment writes and reads its arguments under.
 */
package com.dorronor.waimai.fragment

// 配置键名常量
object ArgumentKeys {
    const val PARAM1 = "param1"
    const val PARAM2 = "param2"
}
