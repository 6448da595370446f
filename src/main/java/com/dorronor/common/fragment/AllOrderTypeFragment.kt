/*
 * Switches between three order-list fragments that share one container, each tagged with its
 * localized type name. Tapping the title opens a dropdown that is built lazily on first use.
 * Picking a type writes it into the title, shows the child with that tag and hides the rest.
 * Building the popup is also what fills the orderTypes and orderTypeAdapter lateinit fields, so
 * they exist only after the first tap. The title's arrow points up while the popup is open and
 * down after it closes.
 */
package com.dorronor.common.fragment

import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.callback.IndexedResultCallback
import app.mall.fragment.AllOrderFragment
import com.dorronor.common.adapter.OrderTypeAdapter
import com.dorronor.mall.widget.dipToPx
import com.dorronor.waimai.fragment.WaiMai_OrderFragment
import com.dorronor.waimai.sample.StatusBarUtils
import com.shahuniao.waimai.R

class AllOrderTypeFragment : Fragment() {
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_all_order_type, container, false)
    }

    /**
     * Created on the first title tap; later reads from the item callback or the tap handler return
     * this same instance.
     */
    private val popupWindow by lazy {
        createPopupWindow()
    }

    private fun createPopupWindow(): PopupWindow {
        val activity = requireContext()
        val inflate =
            LayoutInflater.from(activity).inflate(R.layout.mall_popup_item_layout, null)
        val rv_list = inflate.findViewById<RecyclerView>(R.id.rv_list)
        // Assigns the lateinit field as a side effect, so any later use of orderTypeAdapter
        // depends on this method having run.
        orderTypeAdapter = OrderTypeAdapter(requireContext())
        orderTypeAdapter.setClickListener(object : IndexedResultCallback<String> {
            override fun onResult(index: Int, result: String) {
                requireView().findViewById<TextView>(R.id.tvTitle).text = result
                showOrderType(result)
                // Resolves to the lazy property, not the local declared below, which is not yet in
                // scope; the property is initialized before any item can be clicked.
                popupWindow.dismiss()
            }
        })
        // The list order sets the dropdown order, and the strings double as the child fragment
        // tags added in onActivityCreated and matched in showOrderType, so they must be equal
        // exactly.
        orderTypes = listOf(getString(R.string.外卖订单), getString(R.string.商城订单),getString(R.string.跑腿订单))
        rv_list.layoutManager = LinearLayoutManager(requireContext())
        rv_list.adapter = orderTypeAdapter
        orderTypeAdapter.addItems(orderTypes)
        // WRAP_CONTENT in both directions sizes the popup to the list's measured content.
        val popupWindow = PopupWindow(inflate, WRAP_CONTENT, WRAP_CONTENT)
        popupWindow.isTouchable = true
        popupWindow.isOutsideTouchable = true // 设置点击外部消失
        popupWindow.isFocusable = true // 设置能获取焦点
        popupWindow.setBackgroundDrawable(ColorDrawable(0)) // 设置背景透明
        // Resets the arrow whenever the popup closes, whether from an item choice or an outside
        // tap.
        popupWindow.setOnDismissListener(object : PopupWindow.OnDismissListener{
            override fun onDismiss() {
                setTitleArrow(R.drawable.icon_arrow_down)
            }
        })
        return popupWindow
    }

    /**
     * Set only inside createPopupWindow; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var orderTypes: List<String>
    /**
     * setCompoundDrawables draws only with explicit bounds, hence the 12x6 dp rectangle; the
     * drawable goes in the right slot, and a null from getDrawable just clears that slot.
     */
    private fun setTitleArrow(@DrawableRes iconId: Int) {
        val context = requireContext()
        val iconWidth = dipToPx(12, context).toInt()
        val iconHeight = dipToPx(6, context).toInt()
        val bounds = Rect(0, 0, iconWidth, iconHeight)
        val drawable = context.getDrawable(iconId)
        drawable?.bounds = bounds
        requireView().findViewById<TextView>(R.id.tvTitle)
            .setCompoundDrawables(null, null, drawable, null)
    }

    private lateinit var orderTypeAdapter: OrderTypeAdapter

    /**
     * Builds one transaction that shows the child whose tag equals orderType and hides every other
     * child; tags with no attached fragment are skipped, and a type matching no tag leaves every
     * found child hidden.
     */
    private fun showOrderType(orderType: String) {
        val childFragmentManager = (childFragmentManager)
        val beginTransaction = childFragmentManager.beginTransaction()
        orderTypes.forEach {
            if (orderType == it) {
                val findFragmentByTag = childFragmentManager.findFragmentByTag(it)
                if (findFragmentByTag != null) {
                    beginTransaction.show(findFragmentByTag)
                }
            } else {
                val findFragmentByTag = childFragmentManager.findFragmentByTag(it)
                if (findFragmentByTag != null) {
                    beginTransaction.hide(findFragmentByTag)
                }
            }
        }
        // commit schedules the transaction on the main thread, so the visibility changes apply
        // shortly after this returns, not immediately.
        beginTransaction.commit()
    }

    /**
     * The view already exists at this point, so each requireView call here returns it.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Checks only the first tag: after recreation the child manager restores all three
        // children, and adding them again would stack duplicates in the container.
        if (childFragmentManager.findFragmentByTag(getString(R.string.外卖订单)) == null) {
        val beginTransaction = childFragmentManager.beginTransaction()
        val allOrderFragment = AllOrderFragment.newInstance(true)
        val runOrderFragment = Run_OrderFragment()
        // All three go into the same container, and only the first stays visible, which matches
        // the title text set below.
        beginTransaction.add(
            R.id.fl_container,
            WaiMai_OrderFragment(),
          getString(R.string.外卖订单)
        ).add(
            R.id.fl_container,
            allOrderFragment,
            getString(R.string.商城订单)
        ).add(
            R.id.fl_container,
            runOrderFragment,
            getString(R.string.跑腿订单)
        ).hide(
            allOrderFragment
        ).hide(
            runOrderFragment
        ).commit()
        }
        requireView().findViewById<TextView>(R.id.tvTitle).setOnClickListener {
            setTitleArrow(R.drawable.icon_arrow_top)
            // Anchors the popup under the title, shifted 50 px left; the first tap is also what
            // creates it.
            popupWindow.showAsDropDown(it!!, -50, 0)
        }
        // The initial title matches the only child that the add transaction leaves visible.
        requireView().findViewById<TextView>(R.id.tvTitle).text = getString(R.string.外卖订单)
        StatusBarUtils.applyStatusBarHeight(context,requireView().findViewById<FrameLayout>(R.id.fl_title))
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
