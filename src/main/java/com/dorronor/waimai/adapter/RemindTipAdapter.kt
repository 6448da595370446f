/*
 * Lists reminder clocks in two modes chosen by currentStatus. In normal mode, up to five reminders
 * appear as TYPE_CLOCK rows with an open or closed state, followed by a TYPE_ADD button while
 * fewer than five exist. In edit mode, each reminder is a TYPE_CLOCK_EDIT row. getItemCount and
 * getItemViewType apply the same rules, and getLayoutId maps each type to its layout. User actions
 * go out through actionListener as a tag plus the reminder, or null for the add button.
 */
package com.dorronor.waimai.adapter

import android.content.Context
import com.dorronor.common.adapter.BaseListAdapter
import com.dorronor.common.adapter.ViewHolder
import com.dorronor.waimai.model.RemindListBean
import com.dorronor.waimai.widget.DiancanTipItemView
import com.shahuniao.waimai.R

class RemindTipAdapter(context: Context) :
    BaseListAdapter<RemindListBean.DataBean.RemindBean>(context) {

    companion object {
        /**
         * Type codes returned by getItemViewType and passed back into getLayoutId.
         */
        val TYPE_CLOCK = 0x10
        val TYPE_ADD = 0x11
        val TYPE_CLOCK_EDIT = 0x12

        /**
         * Tags sent as the first argument of actionListener to tell which action happened.
         */
        val ADD_TIPS_TAG = "add_tips"
        val DELETE_TIP_TAG = "diancan_tip_delete"
        val OPEN_TIP_TAG = "diancan_tip_open"

        val WEEK_NAMES = arrayOf("周日", "周一", "周二", "周三", "周四", "周五", "周六")

        val EDIT_STATUS = "editstatus"
        val NORMAL_STATUS = "normalstatus"

        /**
         * Lives in the companion object, so one setEditStatus call changes the mode read by every
         * instance of this adapter.
         */
        var currentStatus: String = NORMAL_STATUS
    }

    /**
     * Parses each entry as an index into WEEK_NAMES, from 0 for 周日 to 6 for 周六; e.g. ["1", "3"]
     * gives "周一 , 周三". A list of exactly seven entries returns 每天 without parsing. A non-numeric
     * entry throws NumberFormatException, and an index outside 0..6 throws an index exception.
     */
    private fun formatWeekDays(weekDays: List<String>): String {
        if (weekDays.size == 7) {
            return "每天"
        }
        val str = StringBuilder()
        var index = 0
        for (day in weekDays) {
            if (index == 0) {
                str.append(WEEK_NAMES[Integer.parseInt(day)])
            } else {
                str.append(" , " + WEEK_NAMES[Integer.parseInt(day)])
            }
            index++
        }
        return str.toString()
    }

    override fun getLayoutId(viewType: Int): Int {
        return when (viewType) {
            TYPE_CLOCK -> {
                R.layout.diancantip_clock_item
            }
            TYPE_CLOCK_EDIT -> {
                R.layout.diancantip_clockedit_item
            }
            else -> R.layout.diancantip_btn_item
        }
    }

    /**
     * Receives ADD_TIPS_TAG, DELETE_TIP_TAG or OPEN_TIP_TAG together with the affected reminder;
     * the reminder is null for the add row.
     */
    var actionListener: ((String, RemindListBean.DataBean.RemindBean?) -> Unit?)? = null

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val type = getItemViewType(position)
        if (type == TYPE_ADD) {
            holder.itemView.setOnClickListener {
                actionListener?.invoke(ADD_TIPS_TAG, null)
            }
        } else if (type == TYPE_CLOCK) {
            val bean = items[position]
            val diancanTipItemView =
                holder.itemView.findViewById<DiancanTipItemView>(R.id.mDiancanTipItemView)
            // A new listener is set on each bind, so delete and open report the reminder currently
            // bound to this row.
            diancanTipItemView.setOnDiancanTipActionListener(object :
                DiancanTipItemView.OnDiancanTipActionListener {
                override fun onDelete() {
                    actionListener?.invoke(DELETE_TIP_TAG, bean)
                }

                override fun onOpen() {
                    actionListener?.invoke(OPEN_TIP_TAG, bean)
                }
            })
            bean?.let {
                diancanTipItemView.setClockTime(it.remind_time)
                diancanTipItemView.setClockWeek(formatWeekDays(it.remind_week))
                // Status "1" shows the reminder as open; any other value shows it as closed.
                if (it.status == "1") {
                    diancanTipItemView.setOpen()
                } else {
                    diancanTipItemView.setClosed()
                }
            }
        } else if (type == TYPE_CLOCK_EDIT) {
            // Edit rows get the same delete and open callbacks and the same time and weekday text,
            // but no open or closed state is applied.
            val bean = items[position]
            val diancanTipItemView =
                holder.itemView.findViewById<DiancanTipItemView>(R.id.mDiancanTipItemView)
            diancanTipItemView.setOnDiancanTipActionListener(object :
                DiancanTipItemView.OnDiancanTipActionListener {
                override fun onDelete() {
                    actionListener?.invoke(DELETE_TIP_TAG, bean)
                }

                override fun onOpen() {
                    actionListener?.invoke(OPEN_TIP_TAG, bean)
                }
            })
            bean?.let {
                diancanTipItemView.setClockTime(it.remind_time)
                diancanTipItemView.setClockWeek(formatWeekDays(it.remind_week))
            }
        }
    }

    /**
     * Clears first so the list holds exactly allTips, then rebinds.
     */
    fun replaceAll(allTips: List<RemindListBean.DataBean.RemindBean>) {
        items.clear()
        addItems(allTips)
        notifyDataSetChanged()
    }

    fun setEditStatus(status: String) {
        currentStatus = status
        notifyDataSetChanged()
    }

    /**
     * In normal mode, 3 reminders give a count of 4, the extra row being the add button; 5 or more
     * give exactly 5 rows and no add row. In edit mode, up to five reminders give one row each,
     * and more than five give no rows.
     */
    override fun getItemCount(): Int {
        return if (currentStatus == NORMAL_STATUS) {
            if (items != null && items.size < 5) {
                items.size + 1
            } else {
                if (items == null) 1 else 5
            }
        } else {
            if (items != null && items.size <= 5) {
                items.size
            } else {
                0
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        val type = super.getItemViewType(position)
        return if (currentStatus == NORMAL_STATUS) {
            // Matches getItemCount: with 3 reminders, position 3 is the add row and positions 0 to
            // 2 are clocks.
            if (items != null && items.size < 5) {
                if (position == items.size) TYPE_ADD else TYPE_CLOCK
            } else {
                if (items == null) {
                    TYPE_ADD
                } else {
                    TYPE_CLOCK
                }
            }
        } else {
            // In edit mode every row is an edit clock, and there is no add row.
            TYPE_CLOCK_EDIT
        }
    }
}
