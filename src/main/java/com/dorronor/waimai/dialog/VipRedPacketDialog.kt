/*
 * Shows a full-width dialog anchored to the bottom of the screen that lists VIP red packets in a
 * RecyclerView. Each tapped item is passed to onItemClickListener. The constructor list is loaded
 * in onCreate, and refreshList later replaces it through the same adapter.
 */
package com.dorronor.waimai.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.dorronor.waimai.adapter.VipRedPacketAdapter
import com.dorronor.waimai.model.VipRedPacketBean
import com.shahuniao.waimai.R

import app.callback.IndexedResultCallback

class VipRedPacketDialog(context: Context, private val redPacketList: List<VipRedPacketBean.RedPacketBean>?) :
    Dialog(context, R.style.Dialog) {

  /**
   * Assigned in onCreate; calling refreshList before the dialog is created throws
   * UninitializedPropertyAccessException.
   */
  private lateinit var mAdapter: VipRedPacketAdapter

  /**
   * Read on every tap, so it can be set or replaced at any time.
   */
  var onItemClickListener: ((VipRedPacketBean.RedPacketBean) -> Unit)? = null

  /**
   * Clears and reloads the adapter, then redraws the whole list.
   */
  fun refreshList(list: List<VipRedPacketBean.RedPacketBean>?) {
    mAdapter.clearItems()
    mAdapter.addItems(list)
    mAdapter.notifyDataSetChanged()
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    setContentView(R.layout.dialog_super_vip_red_packet_layout)

    val attributes = window?.attributes?.apply {
      width = ViewGroup.LayoutParams.MATCH_PARENT
      height = ViewGroup.LayoutParams.WRAP_CONTENT
    }
    window?.attributes = attributes

    window?.setGravity(Gravity.BOTTOM)

    findViewById<ImageView>(R.id.ivClose).setOnClickListener {
      dismiss()
    }

    findViewById<RecyclerView>(R.id.rvList).apply {
      layoutManager = LinearLayoutManager(this@VipRedPacketDialog.context)
      adapter = VipRedPacketAdapter(this@VipRedPacketDialog.context)
          .apply {
            addItems(redPacketList)
          }.apply {
            // Forwards only the tapped item; the index is ignored.
            setClickListener(IndexedResultCallback<VipRedPacketBean.RedPacketBean> { _, data ->
              onItemClickListener?.invoke(data)
            })
          }.also {
            mAdapter = it
          }
    }
  }
}
