/*
 * Groups a button key with the string, colour and drawable resource IDs for one button.
 */
package com.dorronor.mall.model

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

class ButtonConfigBean(val buttonKey: String, @StringRes val textRes: Int, @ColorRes val colorRes: Int, @DrawableRes val backgroundRes: Int)
