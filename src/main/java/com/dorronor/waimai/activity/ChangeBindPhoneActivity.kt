/*
 * Hosts the phone-rebinding flow inside the bind_host_fragment navigation host and keeps a
 * SmsCodeViewModel for it. When the view model reports a valid SMS code, an image code dialog
 * opens. The code typed there is sent, together with the view model's current phone number, to
 * request the SMS. Back handling goes through the navigation controller first and closes the
 * activity only when nothing can be popped.
 */
package com.dorronor.waimai.activity

import androidx.navigation.Navigation
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import app.cart.data.CommonUtils
import app.account.login.SmsCodeViewModel
import com.dorronor.common.dialog.ImageCodeDialog
import com.shahuniao.waimai.R
import kotlinx.android.synthetic.main.activity_change_bind_phone.*
import kotlin.jvm.JvmStatic

class ChangeBindPhoneActivity : AppCompatActivity() {

    companion object {
        private const val EXTRA_SERVICE_PHONE = "servicePhone"

        @JvmStatic
        fun createIntent(context: Context, servicePhone: String?): Intent {
            return Intent(context, ChangeBindPhoneActivity::class.java).apply {
                putExtra(EXTRA_SERVICE_PHONE, servicePhone)
            }
        }
    }

    private lateinit var codeViewModel: SmsCodeViewModel

    override fun onSupportNavigateUp(): Boolean {//返回键
        val result2 = Navigation.findNavController(this, R.id.bind_host_fragment).navigateUp()
        Log.e("TAG", "result2:" + result2)
        return result2
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_change_bind_phone)
        codeViewModel = CommonUtils.obtainActivityViewModel(this, SmsCodeViewModel::class.java)
        intent.getStringExtra(EXTRA_SERVICE_PHONE)?.let {
            codeViewModel.errorMessage.setValue(it)
        }
        // Each true emission opens a new image code dialog; a false emission does nothing.
        codeViewModel.smsCodeValid.observe(this) { valid ->
            if (valid) {
                showImageCodeDialog()
            }
        }
        title_tv.setText(R.string.换绑手机号)
        back_iv.setOnClickListener {
            val result = Navigation.findNavController(this, R.id.bind_host_fragment).navigateUp()
            if (!result){//如果导航上没有回退栈需要处理回退按钮
                finish()
            }
            Log.e("TAG", "reuslt:" + result)
        }

    }

    private fun showImageCodeDialog() {
        ImageCodeDialog(this).apply {
            // If no phone number has been set in the view model yet, the entered image code is
            // dropped and no SMS request is made.
            onCodeInput = {
                codeViewModel.phoneNumber.value?.let { phoneNumber ->
                    codeViewModel.requestSmsCode(phoneNumber, it)
                }
            }
        }.show()

    }

}
