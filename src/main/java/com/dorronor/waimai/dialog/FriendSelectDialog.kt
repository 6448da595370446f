/*
 * Shows a centered two-choice dialog; tapping either choice reports it through listener (true for
 * the wechat view, false for the normal one) and then closes the dialog.
 */
package com.dorronor.waimai.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import com.dorronor.mall.widget.dipToPx
import com.shahuniao.waimai.R

class FriendSelectDialog(context: Context) : Dialog(context, R.style.Dialog) {
    var listener: ((isWechat: Boolean) -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_select_friend_layout)
        val dlgLlp = window?.attributes
        dlgLlp?.let {
            dlgLlp.gravity = Gravity.CENTER
            // Width is the screen width minus twice the truncated dipToPx result for 50; if that
            // result is 150 on a 1080-pixel screen, the dialog is 780 pixels wide.
            dlgLlp.width = context.resources.displayMetrics.widthPixels - 50.dipToPx(context).toInt() * 2
            window!!.attributes = dlgLlp
        }
        findViewById<View>(R.id.v_friend_normal).setOnClickListener {
            listener?.invoke(false)
            dismiss()
        }
        findViewById<View>(R.id.v_friend_wechat).setOnClickListener {
            listener?.invoke(true)
            dismiss()
        }
    }
}
