/*
 * Renders a pickup ticket from a PickCodeInfo: title, item count, type and formatted end time.
 * When a code is present, it also shows a 400×400 image generated from the code along with the
 * code's text. A used ticket has the ivUsed mark and the layer overlay shown; otherwise both are
 * hidden, so the layout's own visibility for them is always overridden.
 */
package app.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.cart.data.AppUtils
import com.dorronor.mall.widget.dipToPx
import com.shahuniao.waimai.R
import com.uuzuche.lib_zxing.activity.CodeUtils

class PickCodeDialog(context: Context, val data: PickCodeInfo)
    : Dialog(context, R.style.mall_base_dialog) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.mall_dialog_pick_code_layout)
        window?.attributes?.apply {
            // Leaves a dipToPx(40) margin on each side: on a 1080px-wide screen where that call
            // gives 120, the width is 1080 − 240 = 840.
            width = (context.resources.displayMetrics.widthPixels - 2 * dipToPx(40, context)).toInt()
        }
        window?.attributes?.apply {
            height = ViewGroup.LayoutParams.WRAP_CONTENT
        }
        window?.attributes = window?.attributes
        findViewById<TextView>(R.id.tvTitle).text = data.title
        findViewById<TextView>(R.id.tvCount).text = context.getString(R.string.mall_goods_count_format,
                data.count.toString())
        findViewById<TextView>(R.id.tvType).text = data.type
        findViewById<TextView>(R.id.tvEndTime).text = AppUtils
                .formatTime(data.endTime, context.getString(R.string.mall_pick_code_time))
        // With a null code, the image and the code text keep whatever the layout sets.
        data.code?.let {
            val bitmap = CodeUtils.createImage(it, 400, 400, null)
            findViewById<ImageView>(R.id.ivPickCode).setImageBitmap(bitmap)
            findViewById<TextView>(R.id.tvPickCode).text = it
        }
        if (data.used) {
            findViewById<ImageView>(R.id.ivUsed).visibility = View.VISIBLE
            findViewById<View>(R.id.layer).visibility = View.VISIBLE
        } else {
            findViewById<ImageView>(R.id.ivUsed).visibility = View.GONE
            findViewById<View>(R.id.layer).visibility = View.GONE
        }
    }

}
