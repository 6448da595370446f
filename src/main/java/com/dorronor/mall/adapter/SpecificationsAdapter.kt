/*
 * Lists specification groups as rows of selectable tags, followed by one extra row for choosing
 * the quantity. Positions below items.size are title rows, and the last position is the count row.
 * Tapping a tag toggles that group's selection, reports through onSelectionChanged whether every
 * group now has one, and redraws all rows. The quantity lives in count and is capped by the
 * purchase limit, when limited, and by stockInfo's stock; clearing stockInfo resets it to 1.
 */
package com.dorronor.mall.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import app.cart.data.CommonUtils
import app.cart.data.ToastUtils
import com.dorronor.common.adapter.BaseListAdapter
import com.dorronor.common.adapter.ViewHolder
import com.dorronor.mall.model.StockInfoBean
import com.shahuniao.waimai.R
import com.zhy.view.flowlayout.FlowLayout
import kotlin.math.min

/**
 * limit applies only while limited is true. limited is a var, and effectiveLimit and limitTip read
 * it afresh on each access.
 */
class SpecificationsAdapter(context: Context, private val limit: Int = 1, var limited: Boolean) : BaseListAdapter<SpecificationGroup>(context) {

    /**
     * These are view-type values, not positions; getItemViewType returns them.
     */
    val titleViewType = 18
    val countViewType = 19

    /**
     * When not limited, Int.MAX_VALUE leaves stock as the only cap in the add handler.
     */
    private val effectiveLimit: Int
        get() = if (limited) limit else Int.MAX_VALUE

    private val limitTip: String?
        get() = when {
            !limited -> null
            // A limit above 99 shows the no-limit text, yet effectiveLimit still caps at limit;
            // with limit 120 the add button stops at 120 or at the stock, whichever is lower.
            limit > 99 -> context.getString(R.string.mall_不限购)
            else -> context.getString(R.string.mall_default_limit_tip, limit)
        }

    var stockInfo: StockInfoBean? = null
        set(value) {
            // Setting null resets count to 1, but the count row's text changes only when that row
            // is rebound.
            if (value == null) {
                count = 1
            }
            field = value
        }
    /**
     * The count handlers read tvCount's text, change it, then write the new value back here so
     * rebinding shows the same number.
     */
    var count: Int = 1

    /**
     * The argument is compared with titleViewType, so 18 maps to the tag layout and anything else
     * to the quantity layout.
     */
    override fun getLayoutId(position: Int): Int {
        return when (position) {
            titleViewType -> R.layout.mall_list_item_specifications_layout
            else -> R.layout.mall_item_specifications_bottom_layout
        }
    }

    /**
     * Receives true only when every group has a selection and false otherwise; it is fired after
     * each tag tap.
     */
    var onSelectionChanged: ((Boolean) -> Unit)? = null

    private fun createTagView(group: ViewGroup, specification: SpecificationItem): View {
        val view = inflater.inflate(R.layout.mall_item_specifications_tag_layout, group, false)
        if (view is TextView) {
            view.text = specification.getSpecificationsName()
            // Enabled and selected states come from the model, so each rebind redraws tags to
            // match the current selection.
            view.isEnabled = specification.isSpecificationsEnable()
            view.isSelected = specification.isSelected()
        }
        return view
    }

    fun getDataList(): List<SpecificationGroup> = items

    /**
     * Reports false at the first group with no selection; an empty list reports true.
     */
    private fun checkAllSelected() {
        getDataList().forEach {
            if (it.getSelectedSpecifications() == null) {
                onSelectionChanged?.invoke(false)
                return
            }
        }
        onSelectionChanged?.invoke(true)
    }

    /**
     * The count row's listeners are set once, when the holder is created. They read the current
     * value from tvCount, so they keep working after the row is rebound.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val viewHolder = super.onCreateViewHolder(parent, viewType)
        if (viewType == countViewType) {
            val tvCount: TextView = viewHolder.getView<TextView>(R.id.tvCount)
            val tip: TextView = viewHolder.getView<TextView>(R.id.tvTip)
            // The tip is set only at creation, so a later change to limited does not reach an
            // existing row; with no tip the text becomes null.
            tip.text = this.limitTip?.let { "($limitTip)" }
            tvCount.text = count.toString()
            viewHolder.getView<Button>(R.id.btAdd).setOnClickListener {
                // Adding needs a chosen stock entry first.
                if (stockInfo == null) {
                    ToastUtils.show(R.string.mall_select_spe_tip)
                    return@setOnClickListener
                }
                var count = tvCount.text.toString().toInt()
                // The cap is the smaller of effectiveLimit and stock: limit 5 with stock 3 stops
                // at 3, and unlimited with stock 10 stops at 10.
                if (count >= min(effectiveLimit, CommonUtils.toIntValue(stockInfo!!.stock))) {
                    ToastUtils.show(R.string.mall_count_tip)
                    return@setOnClickListener
                }
                count++
                tvCount.text = count.toString()
                // this.count is the adapter field, since the local count shadows it.
                this.count = count
            }
            viewHolder.getView<Button>(R.id.btSubtract).setOnClickListener {
                var count = tvCount.text.toString().toInt()
                // The floor is 1; subtracting does not check stock or limit.
                if (count <= 1) {
                    return@setOnClickListener
                }
                count--
                tvCount.text = count.toString()
                this.count = count
            }
        }
        return viewHolder
    }

    // one extra row at the end for the quantity selector
    override fun getItemCount(): Int = super.getItemCount() + 1

    /**
     * The old tags are removed before new ones are added, so a reused row does not pile up tags.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        if (getItemViewType(position) == titleViewType) {
            val specificationGroup: SpecificationGroup = items[position]
            val tvTitle: TextView = holder.getView<TextView>(R.id.tvSpecificationsTitle)
            tvTitle.text = specificationGroup.getSpecificationsTitle()
            val specifications = specificationGroup.getSpecifications()
            val flowLayout: FlowLayout = holder.getView<FlowLayout>(R.id.flTag)
            flowLayout.removeAllViews()
            specifications.forEach { specification ->
                val tagView = createTagView(flowLayout, specification)
                tagView.setOnClickListener {
                    // Tapping the tag that is already selected clears the group's selection; any
                    // other tag is passed in as the new selection.
                    specificationGroup.setSelectedSpecifications(if (specification.isSelected()) {
                        null
                    } else {
                        specification
                    })
                    checkAllSelected()
                    // Rebinds every row, including the count row, so tag states in all groups
                    // refresh.
                    notifyDataSetChanged()
                }
                flowLayout.addView(tagView)
            }
        } else if (getItemViewType(position) == countViewType) {
            val tvCount: TextView = holder.getView<TextView>(R.id.tvCount)
            tvCount.text = count.toString()
        }
    }

    override fun getItemViewType(position: Int): Int {
        // With n groups, positions 0 to n-1 are title rows and position n is the count row added
        // by getItemCount.
        return if (position < items.size) {
            titleViewType
        } else {
            countViewType
        }
    }
}
