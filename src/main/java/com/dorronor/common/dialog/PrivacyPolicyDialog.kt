/*
 * Shows a privacy notice with the supplied text that touching outside the dialog cannot dismiss.
 * Agreeing closes the dialog, runs onAgree and then stores false under the showPrivacyProtocol key
 * with Hawk. Disagreeing closes the dialog and also finishes the host when the host is
 * MainActivity. The two link texts open the user agreement URL and the privacy policy URL in
 * WebActivity, but only when that URL is non-empty.
 */
package com.dorronor.common.dialog

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.widget.TextView
import com.dorronor.mall.activity.WebActivity
import com.dorronor.waimai.activity.MainActivity
import com.shahuniao.waimai.R
import app.cart.data.CommonUtils
import android.app.Dialog

class PrivacyPolicyDialog(private val hostContext: Context, private val contentText: String?, private val userAgreementUrl: String?, private val privacyPolicyUrl: String?, var onAgree: (() -> Unit)? = null) : Dialog(hostContext, R.style.Dialog) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_privacy_protocol_layout)
        setCanceledOnTouchOutside(false)
        val wm = context.resources
        var dialogWidth = wm.displayMetrics.widthPixels
        val lp = window?.attributes
        val margin = CommonUtils.dpToPx(26, context)
        // The width is the screen width minus the margin on both sides; for example, a 1080 px
        // screen with a 78 px margin gives 924 px.
        lp?.width = (dialogWidth - margin * 2).toInt()
        window?.attributes = lp
        findViewById<TextView>(R.id.tvContent).text = contentText
        findViewById<TextView>(R.id.tvDisagree).setOnClickListener {
            dismiss()
            // Only a MainActivity host is finished; any other host stays open behind the closed
            // dialog.
            if (hostContext is MainActivity) {
                hostContext.finish()
            }
        }
        findViewById<TextView>(R.id.tvAgree).setOnClickListener {
            dismiss()
            onAgree?.invoke()
            // The flag is written after onAgree has run.
            com.orhanobut.hawk.Hawk.put("showPrivacyProtocol", false)
        }
        findViewById<TextView>(R.id.tvProtocol).setOnClickListener {
            if (!userAgreementUrl.isNullOrEmpty()) {
                context.startActivity(WebActivity.createIntent(context, userAgreementUrl))
            }
        }
        // Only the first appended piece carries the colour span; the second keeps the TextView's
        // own text colour.
        findViewById<TextView>(R.id.tvPrivacyProtocol).text = SpannableStringBuilder()
            .append("与", ForegroundColorSpan(Color.parseColor("#333333")), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            .append("隐私政策")
        findViewById<TextView>(R.id.tvPrivacyProtocol).setOnClickListener {
            if (!privacyPolicyUrl.isNullOrEmpty()) {
                context.startActivity(WebActivity.createIntent(context, privacyPolicyUrl))
            }
        }
    }
}
