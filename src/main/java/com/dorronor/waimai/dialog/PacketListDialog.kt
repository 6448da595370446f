/*
 * Shows a dialog describing one VIP red packet and hands that packet back to the caller when the
 * user confirms. The window is sized in onCreate, and the texts come from the packet's amounts and
 * limit. The confirm button is wired only when a packet was given, so a null packet leaves a
 * dialog that can only be closed. Callers must set onConfirm before the user taps confirm to
 * receive the packet.
 */
package com.dorronor.waimai.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView

import com.dorronor.mall.widget.dipToPx
import com.dorronor.waimai.model.VipRedPacketBean
import com.shahuniao.waimai.R

import app.cart.data.CommonUtils

class PacketListDialog(context: Context, private val packet: VipRedPacketBean.PacketBean?) :
    Dialog(context, R.style.Dialog) {
    /**
     * Receives the same packet passed to the constructor, after the dialog has been dismissed;
     * stays unset unless the caller assigns it.
     */
    var onConfirm: ((VipRedPacketBean.PacketBean) -> Unit)? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_vip_tip_layout)
        // Full screen width minus a 106dp margin, height wraps the content
        val wl = window?.attributes
        if (wl != null) {
            wl.width = context.resources.displayMetrics.widthPixels - dipToPx(106, context).toInt()
            wl.height = WindowManager.LayoutParams.WRAP_CONTENT
        }
        // Writing the modified attributes back is what applies the new size; if the window is
        // null, nothing changes.
        window?.attributes = wl
        findViewById<ImageView>(R.id.ivClose).setOnClickListener {
            dismiss()
        }
        // With a null packet, the texts keep their layout defaults and tvOpen gets no listener.
        if (packet != null) {
            findViewById<TextView>(R.id.tvHbTitle).apply {
                text = context.getString(R.string.red_packet_format, packet.hongbao_amount)
            }
            findViewById<TextView>(R.id.tvHbDetail).apply {
                // A money value that formats to null is shown as an empty string in the detail
                // text instead of failing.
                val money = CommonUtils.formatMoneyText(packet.hongbao?.amount) ?: ""
                text = context.getString(R.string.red_packet_tip_format, packet.limit, money)
            }
            findViewById<TextView>(R.id.tvPrice).apply {
                val money = CommonUtils.formatMoneyText(packet.amount) ?: ""
                text = context.getString(R.string.元f, money)
            }
            // The dialog is dismissed before the callback runs, so the callback may open another
            // dialog without this one on top.
            findViewById<TextView>(R.id.tvOpen).setOnClickListener {
                dismiss()
                onConfirm?.invoke(packet)
            }
        }

    }
}
