/*
 * Login screen that offers three ways in: an SMS code sent to a typed phone number, WeChat
 * authorization, and the JVerification one-tap login. onActivityCreated gets a view model for
 * SMS-code state through the activity and a login view model through this fragment. It then
 * attaches LiveData observers that navigate or reset flags, and only after that wires the click
 * and text listeners. Each of the three login actions first passes through isProtocolChecked.
 * setupListeners records the screen's shorter side before it may start the one-tap flow, because
 * both UI configs size the verification screen from it. Results come back through the view models'
 * LiveData.
 */
package com.dorronor.common.fragment

import android.content.Context
import android.graphics.Point
import android.graphics.Typeface
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.util.Log
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.navigation.Navigation
import app.cart.data.LoadingDialogHelper
import app.cart.data.ToastUtils
import app.cart.data.dpToPx
import app.cart.data.CommonUtils.obtainActivityViewModel
import app.cart.data.CommonUtils.obtainFragmentViewModel
import app.account.login.LoginViewModel
import app.account.login.SmsCodeViewModel
import cn.jiguang.verifysdk.api.JVerificationInterface
import cn.jiguang.verifysdk.api.JVerifyUIConfig
import cn.jiguang.verifysdk.api.VerifyListener
import com.dorronor.common.activity.Login2Activity
import com.dorronor.common.model.WeChatLoginBean
import com.shahuniao.waimai.R
import com.umeng.socialize.UMAuthListener
import com.umeng.socialize.bean.SHARE_MEDIA
import kotlinx.android.synthetic.main.fragment_validate_code_login.*

class ValidateCodeLoginFragment : Fragment() {

    // Holds the sent flag, the area code and the WeChat profile. It is obtained with the activity
    // rather than with this fragment.
    private lateinit var codeViewModel: SmsCodeViewModel
    private lateinit var loginViewModel: LoginViewModel
    // Shorter screen side in pixels. It stays 0 until setupListeners reads the display, and both
    // UI config builders convert it to dp.
    private var shortSide = 0
    // Set after the automatic one-tap start has run. It lives on the fragment instance, so a later
    // setupListeners call for a recreated view does not open the verification again.
    private var authStarted = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_validate_code_login, container, false)
    }

    // The views inflated in onCreateView exist by now, so the synthetic view references used by
    // the observers and listeners can be reached here.
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        val activity = activity!!
        codeViewModel = obtainActivityViewModel(activity, SmsCodeViewModel::class.java)
        loginViewModel = obtainFragmentViewModel(this, LoginViewModel::class.java)

        observeViewModels()
        setupListeners()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        Log.e("test", "onDestroyView")
    }

    override fun onDestroy() {
        super.onDestroy()
        Log.e("test", "onDestroy")
    }

    private fun observeViewModels() {
        // Navigates to the code input screen when an SMS was sent and agreed is false. It then
        // writes false back, so a true value redelivered to a new observer does not navigate
        // twice. When agreed is true, the value is left as it is.
        codeViewModel.smsSent.observe(viewLifecycleOwner, Observer {
            if (it && !codeViewModel.agreed) {
                view?.also { root ->
                    Navigation.findNavController(root).navigate(
                        R.id.action_input_validate_code,
                        InputValidateCodeFragment.createArguments("validateCodeLogin")
                    )
                }
                codeViewModel.smsSent.value = false
            }
        })
        codeViewModel.areaCode.observe(viewLifecycleOwner, Observer {
            // Prefixes the stored code with a plus, so 86 shows as +86.
            tvInternationalCode.text = "+${it}"
        })

        loginViewModel.loginSuccess.observe(viewLifecycleOwner, Observer {
            // Any emitted login result re-enables the code button, whatever the value.
            codeViewModel.enableButton()
        })

        // Goes to the bind screen only when weChatLogin was set in authorizeWeChat's onComplete.
        // The flag is reset only when it is true and the view still exists.
        loginViewModel.bindSuccess.observe(viewLifecycleOwner, Observer {
            view?.also { root ->
                if (it) {
                    if (codeViewModel.weChatLogin != null) {
                        Navigation.findNavController(root).navigate(R.id.action_we_chat_bind)
                    }
                    loginViewModel.bindSuccess.value = false
                }
            }
        })
    }

    private fun setupListeners() {
        ivBack.setOnClickListener {
            activity?.finish()
        }

        ivWechat.setOnClickListener {
            if (!isProtocolChecked()) {
                return@setOnClickListener
            }
            // The tag holds the last accepted click time, and the -500 default lets the first
            // click pass. Example: a click accepted at 10000 stores 10000. A click at 10300 gives
            // 300 and is dropped without updating the tag. A click at 10600 gives 600 and passes.
            val lastClickTime = (it.tag as? Long) ?: -500L
            if (System.currentTimeMillis() - lastClickTime > 500) {
                it.tag = System.currentTimeMillis()
                authorizeWeChat()
            }
        }

        tvAccountLogin.setOnClickListener(AccountLoginClickListener)

        etPhoneNum.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // The clear icon shows only while there is text.
                ivCleanPhoneNum.visibility = if (s.isNullOrEmpty()) View.INVISIBLE else View.VISIBLE
                // Elvis binds tighter than >=, so null text counts as length 0. With 10 characters
                // the button stays disabled; with 11 or more it is enabled.
                tvGetValidateCode.isEnabled = s?.length ?: 0 >= 11
            }

        })

        ivCleanPhoneNum.setOnClickListener {
            // Clearing fires onTextChanged, which hides this icon and disables the code button.
            etPhoneNum.setText(null)
        }

        tvGetValidateCode.setOnClickListener {
            if (!isProtocolChecked()) {
                return@setOnClickListener
            }
            // The typed text is sent as it is; no area code is added here.
            codeViewModel.requestSmsCode(etPhoneNum.text.toString())
        }
        tvProtocol.text = Login2Activity.getProtocolText(context!!)
        tvProtocol.movementMethod = LinkMovementMethod.getInstance()
        // Colour 0 removes the tap highlight behind the clickable protocol links.
        tvProtocol.highlightColor = 0
        tvLogin.setOnClickListener {
            if (!isProtocolChecked()) {
                return@setOnClickListener
            }
            val initSuccess = JVerificationInterface.isInitSuccess() // 初始化状态
            val verifyEnable =
                JVerificationInterface.checkVerifyEnable(context) //判断当前网络环境是否支持认证
            // Init state and network support are checked again on each tap, because either can
            // change after setup; if either fails, a toast is shown.
            if (initSuccess && verifyEnable) {
                startLoginAuth()
            } else {
                ToastUtils.show(R.string.不支持认证)
            }
        }

        // 是否开启认证
        // 获取屏幕大小：
        val display = activity?.windowManager?.defaultDisplay
        // getSize fills the point with width and height in pixels, and the smaller one is kept. So
        // a 1080x2340 screen gives 1080 in either orientation.
        display?.also {
            val size = Point()
            it.getSize(size)
            val width = size.x
            val height = size.y
            shortSide = if (width > height) height else width
        }
        // 判断是否支持认证并开始授权
        val initSuccess = JVerificationInterface.isInitSuccess() // 初始化状态
        val verifyEnable =
            JVerificationInterface.checkVerifyEnable(context) // 判断当前网络环境是否支持认证
        // This is the same check as on the button. If one-tap is supported, it starts once
        // automatically and the button is shown. Otherwise the button is hidden, leaving SMS and
        // WeChat.
        if (initSuccess && verifyEnable) {
            if (!authStarted) {
                startLoginAuth()
            }
            authStarted = true
            tvLogin.visibility = View.VISIBLE
        } else {
            tvLogin.visibility = View.GONE
        }
    }

    // The loading dialog shown in onStart is dismissed in each of onComplete, onCancel and
    // onError. On completion, the profile map is copied into a WeChatLoginBean, and any key
    // missing from the map leaves a null field. A null map only dismisses the dialog.
    private fun authorizeWeChat() {
        activity?.also {
            loginViewModel.authorizeWeChat(it, object : UMAuthListener {
                override fun onComplete(
                    platform: SHARE_MEDIA?, action: Int,
                    data: Map<String, String>?
                ) {
                    LoadingDialogHelper.dismiss(context)
                    data?.also {
                        val weChatLoginBean = WeChatLoginBean().apply {
                            openid = data["openid"]
                            unionid = data["unionid"]
                            name = data["name"]
                            imageUrl = data["profile_image_url"]
                        }
                        // Stored before the login call so the bindSuccess observer finds it
                        // non-null and routes to the bind screen.
                        codeViewModel.weChatLogin = weChatLoginBean
                        loginViewModel.loginWithWeChat(weChatLoginBean, context)
                    }
                }

                override fun onCancel(platform: SHARE_MEDIA?, action: Int) {
                    LoadingDialogHelper.dismiss(context)
                    ToastUtils.show(getString(R.string.授权取消))
                }

                override fun onStart(platform: SHARE_MEDIA?) {
                    LoadingDialogHelper.show(context)
                }

                override fun onError(platform: SHARE_MEDIA?, action: Int, t: Throwable?) {
                    LoadingDialogHelper.dismiss(context)
                    ToastUtils.show(getString(R.string.授权失败))
                    t?.printStackTrace()
                }
            })
        }
    }

    // Stateless singleton listener. It finds the nav controller from the clicked view, so the one
    // instance works for any view inside a nav host.
    private object AccountLoginClickListener : View.OnClickListener {
        override fun onClick(v: View) {
            Navigation.findNavController(v).navigate(R.id.action_account_login)
        }
    }

    // The dialog and portrait configs are installed first, so the screen opened by loginAuth uses
    // them. shortSide must already be set when this runs.
    private fun startLoginAuth() {
        JVerificationInterface.setCustomUIWithConfig(
            buildDialogUiConfig(),
            buildPortraitUiConfig()
        )
        JVerificationInterface.loginAuth(context, object : VerifyListener {
            override fun onResult(code: Int, content: String?, operator: String?) {
                // content holds the login token on success, so it is not logged here
                Log.e("MainActivity", "code:$code,operator:$operator")
                // Only code 6000 passes content to the login model as the token. Any other code is
                // only logged.
                if (code == 6000) {// 成功取得 token 进行后续的操作
                    loginViewModel.verifyLoginToken(content!!, context)
                } else {// 其他的没有调用成功，请参考失败返回码获取到对应的调试信息
                    Log.e("MainActivity", "code:$code,content:$content,operator:$operator")
                }
            }
        })
    }

    // Sizes the dialog from shortSide. With a 1080 px side at density 3, pxToDp gives 360, and the
    // first setDialogTheme argument becomes 300. It adds a title image row centred 50dp below the
    // top and a close image 10dp in from the top-right corner.
    private fun buildDialogUiConfig(): JVerifyUIConfig {
        val widthInDp = pxToDp(context!!, shortSide) - 60
        val builder = JVerifyUIConfig.Builder()
            .setDialogTheme(widthInDp, 300, 0, 0, false)
        builder.setLogoHidden(true)
        builder.setNumFieldOffsetY(104)
            .setNumberColor(-0x1000000)
        builder.setSloganOffsetY(135)
            .setSloganTextColor(-0x2f2f27)
        builder.setLogBtnOffsetY(161)
        builder.setPrivacyOffsetY(15)
        builder.setCheckedImgPath("cb_chosen")
            .setUncheckedImgPath("cb_unchosen")
            .setNumberColor(-0xdddcd8)
            .setLogBtnImgPath("bg_login_shape")
            .setPrivacyState(true)
            .setLogBtnText("一键登录")
            .setLogBtnHeight(40)
            .setLogBtnWidth(250)
            .setAppPrivacyColor(-0x44433b, -0x766701)
            .setPrivacyText("登录即同意《", "", "", "》并授权获取本机号码")
            .setPrivacyCheckboxHidden(true)
            .setPrivacyTextCenterGravity(true)
            .setPrivacyTextSize(10)
        val linearLayout = LinearLayout(context)
        val params = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.WRAP_CONTENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT
        )
        params.setMargins(0, dpToPx(50, context!!).toInt(), 0, 0)
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE)
        params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE)
        params.layoutDirection = LinearLayout.HORIZONTAL
        linearLayout.layoutParams = params
        val imageView = ImageView(context)
        imageView.setImageResource(R.mipmap.icon_login_title)
        val titleView = TextView(context)
        titleView.text = "极光认证"
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19f)
        titleView.setTextColor(-0x1000000)
        titleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
        val imgParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        imgParams.setMargins(0, 0, dpToPx(6, context!!).toInt(), 0)
        val textParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        linearLayout.addView(imageView, imgParams)
        // The title row is added with false as the second addCustomView argument, and the close
        // image further down with true. Neither passes a click callback.
        builder.addCustomView(linearLayout, false, null)

        val closeButton = ImageView(context)
        val closeParams = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.WRAP_CONTENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT
        )
        val margin = dpToPx(10, context!!).toInt()
        closeParams.setMargins(0, margin, margin, 0)
        closeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE)
        closeParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE)
        closeButton.layoutParams = closeParams
        closeButton.setImageResource(R.mipmap.icon_btn_close)
        builder.addCustomView(closeButton, true, null)

        return builder.build()
    }

    // Differs from the dialog config in four ways. It subtracts 100 instead of 60 and passes the
    // result as the second setDialogTheme argument, after a fixed 480. It sets the number size to
    // 22. It places the title row at the left with 20dp and 15dp margins instead of centring it.
    private fun buildPortraitUiConfig(): JVerifyUIConfig {
        val widthInDp = pxToDp(context!!, shortSide) - 100
        val builder = JVerifyUIConfig.Builder()
            .setDialogTheme(480, widthInDp, 0, 0, false)
        builder.setLogoHidden(true)
        builder.setNumFieldOffsetY(104)
            .setNumberColor(-0x1000000)
        builder.setNumberSize(22)
        builder.setSloganOffsetY(135)
            .setSloganTextColor(-0x2f2f27)
        builder.setLogBtnOffsetY(161)
        builder.setPrivacyOffsetY(15)
        builder.setCheckedImgPath("cb_chosen")
            .setUncheckedImgPath("cb_unchosen")
            .setNumberColor(-0xdddcd8)
            .setLogBtnImgPath("bg_login_shape")
            .setPrivacyState(true)
            .setLogBtnText("一键登录")
            .setLogBtnHeight(40)
            .setLogBtnWidth(250)
            .setAppPrivacyColor(-0x44433b, -0x766701)
            .setPrivacyText("登录即同意《", "", "", "》并授权获取本机号码")
            .setPrivacyCheckboxHidden(true)
            .setPrivacyTextCenterGravity(true)
            .setPrivacyTextSize(10)
        val linearLayout = LinearLayout(context)
        val params = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.WRAP_CONTENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT
        )
        // Left and top margins place the title row near the top-left corner; there is no centring
        // rule here.
        params.setMargins(dpToPx(20, context!!).toInt(), dpToPx(15, context!!).toInt(), 0, 0)
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE)
        params.layoutDirection = LinearLayout.HORIZONTAL
        linearLayout.layoutParams = params
        val imageView = ImageView(context)
        imageView.setImageResource(R.mipmap.icon_login_title)
        val titleView = TextView(context)
        titleView.text = "极光认证"
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19f)
        titleView.setTextColor(-0x1000000)
        titleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
        val imgParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        imgParams.setMargins(0, 0, dpToPx(6, context!!).toInt(), 0)
        val textParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        linearLayout.addView(imageView, imgParams)

        builder.addCustomView(linearLayout, false, null)

        val closeButton = ImageView(context)
        val closeParams = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.WRAP_CONTENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT
        )
        val margin = dpToPx(10, context!!).toInt()
        closeParams.setMargins(0, margin, margin, 0)
        closeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE)
        closeParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE)
        closeButton.layoutParams = closeParams
        closeButton.setImageResource(R.mipmap.icon_btn_close)
        builder.addCustomView(closeButton, true, null)
        return builder.build()
    }

    // Divides by density and adds 0.5 before truncating, which rounds to the nearest value for
    // positive input. Example: 1000 px at density 3 gives 333.33 + 0.5, which is 333. 1001 px at
    // density 2 gives 500.5 + 0.5, which is 501.
    private fun pxToDp(context: Context, px: Int): Int {
        val scale = context.resources.displayMetrics.density
        return (px / scale + 0.5f).toInt()
    }

    // Gate for the three login actions. When the box is unchecked, it shows a toast and returns
    // false, and each caller then returns without doing anything.
    private fun isProtocolChecked(): Boolean {
        val checked = cbProtocol.isChecked
        if (!checked) {
            Toast.makeText(context!!, "请先同意《用户政策》和《隐私协议》", Toast.LENGTH_SHORT).show()
        }
        return checked
    }

}
