/*
 * The fragment takes an SMS verification code and, depending on the type string placed in its
 * arguments by createArguments, either logs in with the code or binds a WeChat account. The phone
 * number, area code, countdown and WeChat login data come from a SmsCodeViewModel shared at
 * activity scope, while the LoginViewModel is scoped to this fragment. onActivityCreated must
 * obtain both lateinit view models before the observers and listeners that read them are attached.
 * The shared view model's agreed flag is set true while the fragment exists and reset to false in
 * onDestroy.
 */
package com.dorronor.common.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import app.account.login.LoginViewModel
import app.account.login.SmsCodeViewModel
import app.cart.data.CommonUtils
import com.dorronor.common.model.WeChatLoginBean
import com.dorronor.common.widget.VerifyCodeView
import com.shahuniao.waimai.R
import kotlinx.android.synthetic.main.fragment_input_validate_code.*

/**
 * 验证码输入页
 */
class InputValidateCodeFragment : Fragment() {

    // createArguments builds the Bundle read back in onInputFinished; a type other than
    // VALIDATE_CODE_LOGIN or WECHAT_BIND makes a finished code do nothing.
    companion object {
        private const val ARG_TYPE = "type"
        fun createArguments(type: String): Bundle {
            val bundle = Bundle()
            bundle.putString(ARG_TYPE, type)
            return bundle
        }

        /**验证码登录*/
        const val VALIDATE_CODE_LOGIN = "validateCodeLogin"
        /**微信登录绑定*/
        const val WECHAT_BIND = "weChatBind"
    }

    private lateinit var loginViewModel: LoginViewModel
    private lateinit var codeViewModel: SmsCodeViewModel

    /**观察viewmodel数据*/
    private fun observeViewModels() {

        // 观察手机号信息，更新tip
        codeViewModel.phoneNumber
                .observe(viewLifecycleOwner, Observer<String> { phoneNumber ->
                    val internationalCode = codeViewModel.areaCode.value ?: "+86"
                    // Falls back to +86 when no area code is set, and the tip is refreshed only
                    // when the phone number changes, not when the area code does.
                    tvTip.text = getString(R.string.validate_tip_format, internationalCode, phoneNumber)
                })
        // 观察倒计时数据，更新计时器
        codeViewModel.countdownSeconds
                .observe(viewLifecycleOwner, Observer<Long> { seconds ->
                    tvRetry.isEnabled = seconds <= 0
                    // For example, 30 seconds disables retry and shows the countdown text, while 0
                    // or less re-enables it with the retry label.
                    if (seconds > 0) {
                        tvRetry.text = getString(R.string.countdown_tip_format, seconds)
                    } else {
                        tvRetry.setText(R.string.重新获取)
                    }
                })
        // 观察loginViewModel的登录结果
        loginViewModel.loginSuccess.observe(viewLifecycleOwner, Observer<Boolean> { result ->
            if (result) {
                // Only a true result is acted on, and a false result is ignored here.
                codeViewModel.enableButton()
            }
        })
    }

    private fun setListeners() {
        tvRetry.setOnClickListener {
            // With no phone number yet, tapping retry sends no request.
            val phoneNum = codeViewModel.phoneNumber.value
            if (phoneNum != null) {
                codeViewModel.requestSmsCode(phoneNum)
            }
        }
        back_iv.setOnClickListener(BackClickListener)
        vcvCode.setInputFinishCallback(object:VerifyCodeView.InputFinishListener{
            override fun onInputFinished(code: String) {
                val type = arguments?.getString(ARG_TYPE)
                if (VALIDATE_CODE_LOGIN == type) {
                    // The !! throws if the shared view model holds no phone number.
                    val phoneNum = codeViewModel.phoneNumber.value!!
                    loginViewModel.loginWithSms(phoneNum, code, context)
                } else if (WECHAT_BIND == type) {
                    val weChatLogin: WeChatLoginBean? = codeViewModel.weChatLogin
                    val phoneNum = codeViewModel.phoneNumber.value
                    // Binding needs both the WeChat data and a non-empty number, and without them
                    // the entered code is not sent.
                    if (weChatLogin!=null && !TextUtils.isEmpty(phoneNum)) {
                        loginViewModel.bindWeChat(weChatLogin, phoneNum!!, code, context)
                    }
                }

            }

        })

    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        loginViewModel = CommonUtils.obtainFragmentViewModel(this, LoginViewModel::class.java)
        // Activity scope shares the phone number and WeChat data with other fragments of the same
        // activity.
        codeViewModel = CommonUtils.obtainActivityViewModel(activity!!, SmsCodeViewModel::class.java)

        // 设置协议同意状态
        codeViewModel.agreed = true

        observeViewModels()
        setListeners()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_input_validate_code, container, false)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Resetting in onDestroy rather than onDestroyView keeps the flag true while only the view
        // is recreated.
        codeViewModel.agreed = false
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
