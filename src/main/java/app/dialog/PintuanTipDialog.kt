/*
 * Builds an invitation to join one PintuanGroupInfo. It shows the title with commander_name
 * highlighted, a row of member faces followed by default heads for open seats, a countdown to
 * end_time, and a line stating how many seats remain. The open-seat count num feeds both the
 * placeholder loop and the tip text, so the two always agree. Tapping btJoinTeam dismisses the
 * dialog and then passes the same group info to listener. The listener is read at click time, so
 * it can be assigned after construction.
 */
package app.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.cart.data.AppUtils
import app.cart.data.CommonUtils
import com.dorronor.mall.model.PintuanInfoBean
import com.dorronor.mall.widget.CountdownView
import com.dorronor.mall.widget.MultiImageLayout
import com.dorronor.mall.widget.dipToPx
import com.shahuniao.waimai.R
import java.text.DecimalFormat

class PintuanTipDialog(context: Context, val pintuanGroupInfo: PintuanInfoBean.PintuanGroupInfo)
    : Dialog(context, R.style.mall_base_dialog) {

    private val formatter = DecimalFormat("00")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.mall_dialog_pintuan_tip_layout)
        window?.attributes?.apply {
            width = (context.resources.displayMetrics.widthPixels - 2 * dipToPx(22, context)).toInt()
        }
        window?.attributes?.apply {
            height = WindowManager.LayoutParams.WRAP_CONTENT
        }
        window?.attributes = window?.attributes
        val tips = context.getString(R.string.mall_参与拼单format, pintuanGroupInfo.commander_name)
        val style = SpannableString(tips)
        val foregroundColorSpan = ForegroundColorSpan(ContextCompat.getColor(context, R.color.mall_color_F54343))
        // Finds the first case-sensitive occurrence of the name in the formatted text; if the name
        // does not appear, the title stays uncoloured.
        val keyIndex = style.indexOf(pintuanGroupInfo.commander_name, 0, false)
        if (keyIndex >= 0) {
            style.setSpan(foregroundColorSpan, keyIndex, keyIndex + pintuanGroupInfo.commander_name.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        findViewById<TextView>(R.id.tvTitle).text = style
        // Adds one inflated image per face url, before the placeholders, so real members come
        // first.
        for (url in pintuanGroupInfo.face) {
            val imageView = layoutInflater.inflate(R.layout.mall_item_pintuan_image_layout,
                    findViewById<MultiImageLayout>(R.id.milImages),
                    false) as ImageView
            AppUtils.loadImage(context, url, imageView)
            findViewById<MultiImageLayout>(R.id.milImages).addView(imageView)
        }
        // placeholder heads for the seats still open
        val num = CommonUtils.toIntValue(pintuanGroupInfo.number) - CommonUtils.toIntValue(pintuanGroupInfo.count)
        for (i in 0 until num) {
            val imageView = layoutInflater.inflate(R.layout.mall_item_pintuan_image_layout,
                    findViewById<MultiImageLayout>(R.id.milImages),
                    false) as ImageView
            imageView.setImageResource(R.mipmap.mall_icon_default_head)
            findViewById<MultiImageLayout>(R.id.milImages).addView(imageView)
        }
        findViewById<CountdownView>(R.id.cvCountdown)
                .setDeadline(CommonUtils.toLongValue(pintuanGroupInfo.end_time) * 1000)
        val tvTip = findViewById<TextView>(R.id.tvTip)
        val tip = SpannableStringBuilder()
        tip.append(context.getString(R.string.mall_仅剩))
        val colorSpan = ForegroundColorSpan(ContextCompat.getColor(context, R.color.mall_color_F54343))
        // This append overload applies the colour span only to the digits just added, leaving the
        // surrounding text plain.
        tip.append(num.toString(), colorSpan, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        tip.append(context.getString(R.string.mall_个名额))
        tip.append(",")
        tvTip.text = tip
        findViewById<Button>(R.id.btJoinTeam).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                dismiss()
                listener?.invoke(pintuanGroupInfo)
            }
        })
    }

    var listener: ((PintuanInfoBean.PintuanGroupInfo) -> Unit)? = null

}
