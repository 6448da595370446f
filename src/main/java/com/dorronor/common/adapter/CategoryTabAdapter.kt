/*
 * Supplies the tabs for a MagicIndicator CommonNavigator from a list of subcategory beans. The
 * simpleMode flag shapes both the indicator and each title view, so it must be set before the
 * navigator asks for views: in simple mode there is no indicator and titles keep one colour,
 * otherwise a line indicator and scaling titles are used. Tapping a tab passes its bean and
 * position to itemClickListener, and addItems appends beans and asks the navigator to rebuild.
 */
package com.dorronor.common.adapter

import android.content.Context
import android.view.View
import androidx.core.content.ContextCompat
import app.cart.data.CommonUtils
import com.dorronor.common.model.HpCateInfoBean
import com.shahuniao.waimai.R
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator

class CategoryTabAdapter : CommonNavigatorAdapter() {

    private val tag = CategoryTabAdapter::class.java.canonicalName
    private val mData = ArrayList<HpCateInfoBean.HpSubCateInfoBean>()
    var itemClickListener: ((HpCateInfoBean.HpSubCateInfoBean, Int) -> Unit)? = null

    // 是否是极简模式
    var simpleMode = true

    override fun getCount(): Int {
        return mData.size
    }

    /**
     * Returns null in simple mode so no underline is drawn; otherwise it builds a line indicator,
     * which needs a non-null context.
     */
    override fun getIndicator(context: Context?): IPagerIndicator? {
        var indicator: IPagerIndicator? = null
        if (simpleMode) {
            return indicator
        }
        indicator = LinePagerIndicator(context)
        indicator.setColors(ContextCompat.getColor(context!!, R.color.color_FD7F00))
        indicator.setLineHeight(CommonUtils.dpToPx(2, context))
        indicator.setLineWidth(CommonUtils.dpToPx(20, context))
        indicator.setMode(2)
        indicator.setRoundRadius(CommonUtils.dpToPx(1, context))
        return indicator
    }

    override fun getTitleView(context: Context?, index: Int): IPagerTitleView {
        val item = mData[index]
        // Both branches give a ColorTransitionPagerTitleView, so the text and colour setup below
        // applies to either kind.
        val titleView = if (simpleMode) {
            net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView(context)
        } else {
            ScaledTitleView(context)
        }
        titleView.text = item.title
        titleView.textSize = 18f
        titleView.normalColor = ContextCompat.getColor(context!!, R.color.color_333333)
        if (simpleMode) {
            // Making the selected colour equal the normal colour means the colour transition has
            // no visible effect in simple mode.
            titleView.selectedColor = titleView.normalColor
        } else {
            titleView.selectedColor = ContextCompat.getColor(context, R.color.color_FD7F00)
        }
        // The lambda captures this bean and index when the view is built, so a click reports the
        // item as it was at that time.
        titleView.setOnClickListener { itemClickListener?.invoke(item, index) }
        return titleView
    }

    /**
     * A null list is ignored with no refresh; beans are appended after existing ones, duplicates
     * included.
     */
    fun addItems(list: List<HpCateInfoBean.HpSubCateInfoBean>?) {
        list ?: return
        mData.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * Empties the backing list only; the navigator learns of it at the next notifyDataSetChanged,
     * such as the one addItems issues for a non-null list.
     */
    fun clearItems() {
        mData.clear()
    }

    class ScaledTitleView(context: Context?) : net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView(context) {

        /**
         * Map from view id to view, created on the first findCachedView call.
         */
        private var cache: HashMap<Int, View>? = null

        // 最小伸缩比例
        var mMinScale = 0.75f

        override fun onEnter(
            index: Int,
            totalCount: Int,
            percent: Float,
            leftToRight: Boolean
        ) {
            super.onEnter(index, totalCount, percent, leftToRight)
            // Grows from mMinScale to full size as the tab is entered: with 0.75 and percent 0.5
            // the scale is 0.75 + 0.25 * 0.5 = 0.875, and percent 1 gives 1.0.
            scaleX = mMinScale + (1.0f - mMinScale) * percent
            scaleY = mMinScale + (1.0f - mMinScale) * percent
        }

        override fun onLeave(
            index: Int,
            totalCount: Int,
            percent: Float,
            leftToRight: Boolean
        ) {
            super.onLeave(index, totalCount, percent, leftToRight)
            // Mirrors onEnter while shrinking: percent 0 keeps 1.0, percent 0.5 gives -0.25 * 0.5
            // + 1 = 0.875, and percent 1 reaches 0.75.
            scaleX = (mMinScale - 1.0f) * percent + 1.0f
            scaleY = (mMinScale - 1.0f) * percent + 1.0f
        }

        /**
         * Drops the stored views but keeps the map, so the next lookups call findViewById again.
         */
        fun clearCache(){
            cache?.clear()
        }

        /**
         * Calls findViewById only once per id and returns the stored view on later calls for that
         * id.
         */
        fun findCachedView(id : Int):View{
            var local = cache
            if (local == null){
                local = HashMap()
                cache = local
            }
            var view = local[id]
            if (view == null){
                view = findViewById(id)
                local[id] = view
            }
            return view!!
        }
    }
}
