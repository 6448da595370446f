/*
 * Supplies a MagicIndicator common navigator with one title per category and a short rounded
 * orange line under the selected one. setData appends categories and calls notifyDataSetChanged,
 * so the navigator asks again for getCount, a title view for each index and the indicator. Each
 * title fades its color and scales between 75% and 100% as the selection moves toward or away from
 * it. A tap on a title only passes the item and its index to onItemSelectedListener; the adapter
 * does not change the selected page itself.
 */
package com.dorronor.common.adapter

import android.content.Context
import androidx.core.content.ContextCompat
import app.cart.data.CommonUtils
import com.dorronor.common.model.CateInfoBean
import com.shahuniao.waimai.R
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView

class CateTabAdapter : CommonNavigatorAdapter() {

    private val mData = ArrayList<CateInfoBean>()

    var onItemSelectedListener: ((item:CateInfoBean,pos:kotlin.Int)->Unit)?=null

    override fun getCount(): Int {
        return mData.size
    }

    override fun getIndicator(context: Context?): IPagerIndicator {
        val indicator = LinePagerIndicator(context)
        // context!! throws if the navigator passes a null context; the dp sizes below use that
        // same context.
        indicator.setColors(ContextCompat.getColor(context!!, R.color.color_FD7F00))
        indicator.lineHeight = CommonUtils.dpToPx(2, context).toFloat()
        indicator.lineWidth = CommonUtils.dpToPx(20, context).toFloat()
        // MODE_EXACTLY draws the line at the fixed 20dp lineWidth rather than the width of the
        // title text.
        indicator.setMode(LinePagerIndicator.MODE_EXACTLY)
        indicator.roundRadius = CommonUtils.dpToPx(1, context).toFloat()
        return indicator
    }

    override fun getTitleView(context: Context?, index: Int): IPagerTitleView {
        val item = mData[index]
        val titleView =
            ScaleTitleView(context)

        titleView.text = item.title
        titleView.setTextSize(18f)
        titleView.setSelectedColor(ContextCompat.getColor(context!!, R.color.color_FD7F00))
        titleView.setNormalColor(ContextCompat.getColor(context, R.color.color_333333))
        // The item and index are captured when the view is built, so the callback reports the
        // values this title had at that point.
        titleView.setOnClickListener {
            onItemSelectedListener?.invoke(item,index)

        }
        return titleView
    }

    /**
     * Appends and does not replace, so calling it twice with the same list shows every tab twice;
     * a null list is ignored and triggers no refresh.
     */
    fun setData(data: List<CateInfoBean>?) {
        if (data != null) {
            mData.addAll(data)
            notifyDataSetChanged()
        }
    }

    class ScaleTitleView(context: Context?) : ColorTransitionPagerTitleView(context) {
        var mMinScale = 0.75f

        override fun onEnter(index: Int, totalCount: Int, enterPercent: Float, leftToRight: Boolean) {
            super.onEnter(index, totalCount, enterPercent, leftToRight) // 实现颜色渐变
            // Example: enterPercent 0 gives 0.75, 0.5 gives 0.875, and 1 gives full size 1.0.
            val scale = mMinScale + (1.0f - mMinScale) * enterPercent
            scaleX = scale
            scaleY = scale
        }

        override fun onLeave(index: Int, totalCount: Int, leavePercent: Float, leftToRight: Boolean) {
            super.onLeave(index, totalCount, leavePercent, leftToRight) // 实现颜色渐变
            // Mirror of onEnter: leavePercent 0 keeps 1.0, 0.5 gives 0.875, and 1 shrinks to
            // mMinScale 0.75.
            val scale = 1.0f + (mMinScale - 1.0f) * leavePercent
            scaleX = scale
            scaleY = scale
        }
    }

}
