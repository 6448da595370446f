/*
 * Screen for entering a refund reason for an order. It shows the phone number passed in, and
 * tapping the call icon dials that number. On submit with a non-empty reason, the launching intent
 * is returned with the reason added.
 */
package com.dorronor.waimai.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import app.cart.data.AppUtils
import com.shahuniao.waimai.R

class ApplyForRefundActivity : AppCompatActivity() {

    companion object {

        /**
         * Extra keys shared with callers; createIntent writes the first two and the result carries
         * the third.
         */
        const val ORDER_ID_KEY = "orderId"
        const val PHONE_NUM_KEY = "phoneNum"
        const val REASON_KEY = "reason"
        @JvmStatic
        fun createIntent(context: Context, orderId: String, phoneNum: String): Intent {
            return Intent(context, ApplyForRefundActivity::class.java).apply {
                putExtra(ORDER_ID_KEY, orderId)
                putExtra(PHONE_NUM_KEY, phoneNum)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_apply_for_refund)
        findViewById<TextView>(R.id.title_tv).setText(R.string.申请退款)
        // A missing phone extra leaves the field empty.
        findViewById<TextView>(R.id.tvPhoneNum).text = intent.getStringExtra(PHONE_NUM_KEY)
        findViewById<Button>(R.id.btSubmit).setOnClickListener {
            val reason = findViewById<EditText>(R.id.etReason).text.toString()
            if (TextUtils.isEmpty(reason)) {
                Toast.makeText(this, R.string.请输入申请理由, Toast.LENGTH_SHORT).show()
                // An empty reason only shows a toast, and the screen stays open.
                return@setOnClickListener
            }
            // The reason is added to the intent that started this screen, so the result also
            // carries back the order id and phone number.
            intent.putExtra(REASON_KEY, reason)
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
        findViewById<ImageView>(R.id.ivCall).setOnClickListener {
            // Dials whatever text the phone field shows.
            AppUtils.callPhone(this,findViewById<TextView>(R.id.tvPhoneNum).text.toString())
        }
        findViewById<ImageView>(R.id.back_iv).setOnClickListener { finish() }
    }
}
