/*
 * Marks the page indicator dot for the selected ViewPager page, where each child of llDots is one
 * dot: the selected one gets a darker colour and every other one a light colour. The scroll
 * callbacks do nothing.
 */
package app.home.ui

import android.graphics.Color
import android.widget.LinearLayout
import androidx.viewpager.widget.ViewPager

class DotsPageChangeListener(private val llDots:LinearLayout): ViewPager.OnPageChangeListener{
    override fun onPageScrollStateChanged(state: Int) {

    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

    }

    override fun onPageSelected(position: Int) {
        // Each selection repaints every dot, so the old highlight clears without being tracked;
        // for example, selecting page 2 of 4 darkens child 2 and lightens 0, 1 and 3.
        for (index in 0 until llDots.childCount){
            if (index == position){
                llDots.getChildAt(position).setBackgroundColor(Color.parseColor("#999999"))
            }else{
                llDots.getChildAt(index).setBackgroundColor(Color.parseColor("#eeeeee"))
            }
        }
    }
}
