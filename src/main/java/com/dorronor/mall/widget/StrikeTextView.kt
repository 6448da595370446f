/*
 * A TextView whose text is drawn struck through when the first attribute of its StrikeTextView
 * styleable is true.
 */
package com.dorronor.mall.widget

import android.content.Context
import android.graphics.Paint
import android.util.AttributeSet
import android.widget.TextView
import com.shahuniao.waimai.R

class StrikeTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : TextView(context, attrs, defStyleAttr) {


    init {
        context.obtainStyledAttributes(attrs, R.styleable.StrikeTextView).apply {
            val show = getBoolean(0, false)
            // Recycling is safe here because the flag value has already been read into show.
            recycle()
            if (show) {
                // Assigning the flags replaces every other paint flag rather than adding to them,
                // and the other branch clears them all.
                paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
            } else {
                paint.flags = 0
            }
        }
    }
}
