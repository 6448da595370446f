/*
 * Drives a phone-and-password login screen. It inflates the layout, then in onActivityCreated
 * obtains an SmsCodeViewModel through the activity and a LoginViewModel through this fragment,
 * subscribes to their LiveData and wires the controls. Text watchers on the phone and password
 * fields toggle the login button and the clear icons. The login button and the WeChat icon both
 * pass the protocol checkbox check before calling the login view model. WeChat authorisation
 * results are copied into a WeChatLoginBean, stored on the code view model and sent for login, and
 * a later bindSuccess of true navigates to the bind screen only when that bean is set.
 */
package com.dorronor.common.fragment

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.LinkMovementMethod
import android.text.method.PasswordTransformationMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.fragment.app.Fragment
import androidx.navigation.Navigation
import app.account.login.LoginViewModel
import app.account.login.SmsCodeViewModel
import app.cart.data.CommonUtils
import app.cart.data.LoadingDialogHelper
import app.cart.data.ToastUtils
import com.dorronor.common.activity.Login2Activity
import com.dorronor.common.model.WeChatLoginBean
import com.shahuniao.waimai.R
import com.umeng.socialize.UMAuthListener
import com.umeng.socialize.bean.SHARE_MEDIA

class AccountLoginFragment : Fragment() {

    /**
     * Both view models are lateinit and assigned in onActivityCreated, so reading either earlier
     * throws.
     */
    private lateinit var codeViewModel: SmsCodeViewModel
    private lateinit var loginViewModel: LoginViewModel

    /**
     * Shared gate for password login and WeChat login: returns whether the protocol checkbox is
     * checked, and shows a short toast when it is not so callers can simply return. It needs the
     * fragment's view, because requireView throws without it.
     */
    private fun checkProtocolAgreed(): Boolean {
        val agreed = requireView().findViewById<AppCompatCheckBox>(R.id.cbProtocol).isChecked
        if (!agreed) {
            Toast.makeText(context!!, "请先同意《用户政策》和《隐私协议》", Toast.LENGTH_SHORT).show()
        }
        return agreed
    }

    /**
     * Starts WeChat authorisation through loginViewModel and returns silently when the fragment
     * has no activity. The loading dialog shown in onStart is dismissed in cancel, complete and
     * error alike, so each branch must keep its dismiss call or the dialog stays up.
     */
    private fun launchWeChatAuth() {
        val fragmentActivity = activity ?: return
        loginViewModel.authorizeWeChat(fragmentActivity, object : UMAuthListener {
            override fun onStart(platform: SHARE_MEDIA?) {
                LoadingDialogHelper.show(context)
            }

            override fun onCancel(platform: SHARE_MEDIA?, actionType: Int) {
                LoadingDialogHelper.dismiss(context)
                ToastUtils.show(getString(R.string.授权取消))
            }

            // A null map only dismisses the dialog, with no message and no login; keys missing
            // from the map leave the matching bean fields null. The bean is saved on codeViewModel
            // before login so that the bindSuccess observer can tell this was a WeChat login.
            override fun onComplete(platform: SHARE_MEDIA?, actionType: Int, data: Map<String, String>?) {
                LoadingDialogHelper.dismiss(context)
                if (data != null) {
                    val weChatLoginBean = WeChatLoginBean()
                    weChatLoginBean.openid = data["openid"]
                    weChatLoginBean.unionid = data["unionid"]
                    weChatLoginBean.name = data["name"]
                    weChatLoginBean.imageUrl = data["profile_image_url"]
                    codeViewModel.weChatLogin = weChatLoginBean
                    loginViewModel.loginWithWeChat(weChatLoginBean, context)
                }
            }

            override fun onError(platform: SHARE_MEDIA?, actionType: Int, t: Throwable?) {
                LoadingDialogHelper.dismiss(context)
                ToastUtils.show(getString(R.string.授权失败))
                t?.printStackTrace()
            }
        })
    }

    private fun observeViewModels() {
        // Prefixes the area code with a plus sign, so 86 is shown as +86.
        codeViewModel.areaCode.observe(viewLifecycleOwner) {
            requireView().findViewById<TextView>(R.id.tvInternationalCode).text = "+$it"
        }

        // Any emitted login result re-enables the code view model's button; the value itself is
        // ignored.
        loginViewModel.loginSuccess.observe(viewLifecycleOwner) {
            codeViewModel.enableButton()
        }

        // Acts only when the flag is true and the view still exists. It navigates only for a
        // WeChat login, and in both cases it resets the value to false, so a value delivered again
        // to a new observer does not navigate twice.
        loginViewModel.bindSuccess.observe(viewLifecycleOwner) { flag ->
            view?.takeIf { flag }?.let {
                if (codeViewModel.weChatLogin != null) {
                    Navigation.findNavController(it).navigate(R.id.action_we_chat_bind2)
                }
                loginViewModel.bindSuccess.value = false
            }
        }
    }

    private fun setupListeners() {
        requireView().findViewById<ImageView>(R.id.ivBack).setOnClickListener {
            activity?.finish()
        }

        // The code-login link goes back with navigateUp instead of navigating forward.
        requireView().findViewById<TextView>(R.id.tvValidateCodeLogin).setOnClickListener(BackClickListener)

        // Login is enabled once the phone field has at least 11 characters and the password field
        // is not empty, so a 10-digit phone keeps it disabled whatever the password. The clear
        // icon shows while the phone field has any text.
        requireView().findViewById<EditText>(R.id.etPhoneNum).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val phone = requireView().findViewById<EditText>(R.id.etPhoneNum).text
                val tvLogin = requireView().findViewById<TextView>(R.id.tvLogin)
                val isEnabled = phone != null && phone.length >= 11 &&
                        !TextUtils.isEmpty(requireView().findViewById<EditText>(R.id.etPasswordWord).text)
                tvLogin.isEnabled = isEnabled
                requireView().findViewById<ImageView>(R.id.ivCleanPhoneNum).visibility =
                    if (phone != null && phone.isNotEmpty()) View.VISIBLE else View.INVISIBLE
            }
        })

        // Here the password must also be at least 6 characters: with an 11-digit phone, a
        // 5-character password keeps login disabled and a 6-character one enables it.
        requireView().findViewById<EditText>(R.id.etPasswordWord).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val phone = requireView().findViewById<EditText>(R.id.etPhoneNum).text
                val password = requireView().findViewById<EditText>(R.id.etPasswordWord).text
                val tvLogin = requireView().findViewById<TextView>(R.id.tvLogin)
                val isEnabled = phone != null && phone.length >= 11 && !TextUtils.isEmpty(password) && password!!.length >= 6
                tvLogin.isEnabled = isEnabled
                requireView().findViewById<ImageView>(R.id.ivCleanPassword).visibility =
                    if (TextUtils.isEmpty(requireView().findViewById<EditText>(R.id.etPasswordWord).text)) View.INVISIBLE else View.VISIBLE
            }
        })

        // setText(null) fires the field's watcher, which then disables login and hides this clear
        // icon.
        requireView().findViewById<ImageView>(R.id.ivCleanPhoneNum).setOnClickListener {
            requireView().findViewById<EditText>(R.id.etPhoneNum).setText(null)
        }

        requireView().findViewById<ImageView>(R.id.ivCleanPassword).setOnClickListener {
            requireView().findViewById<EditText>(R.id.etPasswordWord).setText(null)
        }

        // Sends the raw field text without trimming, and only after the protocol gate passes.
        requireView().findViewById<TextView>(R.id.tvLogin).setOnClickListener {
            if (!checkProtocolAgreed()) return@setOnClickListener
            loginViewModel.loginWithPassword(
                requireView().findViewById<EditText>(R.id.etPhoneNum).text.toString(),
                requireView().findViewById<EditText>(R.id.etPasswordWord).text.toString(),
                context
            )
        }

        // The icon's tag holds whether the password is shown, with no tag meaning hidden. On the
        // first tap the null tag reads as false, becomes true and the text is revealed. After the
        // transformation changes, the cursor is placed at the end of the text.
        requireView().findViewById<ImageView>(R.id.ivShowPassword).setOnClickListener {
            val showPassword = it.tag as? Boolean ?: false
            it.tag = !showPassword
            if (!showPassword) {
                requireView().findViewById<EditText>(R.id.etPasswordWord).transformationMethod = HideReturnsTransformationMethod.getInstance()
                (it as ImageView).setImageResource(R.mipmap.icon_eyes_hidden)
            } else {
                (it as ImageView).setImageResource(R.mipmap.icon_eyes_show)
                requireView().findViewById<EditText>(R.id.etPasswordWord).transformationMethod = PasswordTransformationMethod.getInstance()
            }
            val password = requireView().findViewById<EditText>(R.id.etPasswordWord).text
            if (password != null) {
                requireView().findViewById<EditText>(R.id.etPasswordWord).setSelection(
                    requireView().findViewById<EditText>(R.id.etPasswordWord).text.length
                )
            }
        }

        requireView().findViewById<ImageView>(R.id.ivWechat).setOnClickListener {
            if (!checkProtocolAgreed()) return@setOnClickListener
            // Ignore repeated taps within 500 ms
            val lastClickTime = it.tag as? Long ?: -500L
            if (System.currentTimeMillis() - lastClickTime > 500) {
                it.tag = System.currentTimeMillis()
                launchWeChatAuth()
            }
        }

        requireView().findViewById<TextView>(R.id.tvForgetPassword).setOnClickListener(ForgetPasswordClickListener)
        // LinkMovementMethod makes the links in the protocol text clickable, and a zero highlight
        // colour removes the tap highlight on them.
        requireView().findViewById<TextView>(R.id.tvProtocol).text = Login2Activity.getProtocolText(context!!)
        requireView().findViewById<TextView>(R.id.tvProtocol).movementMethod = LinkMovementMethod.getInstance()
        requireView().findViewById<TextView>(R.id.tvProtocol).highlightColor = 0
    }

    /**
     * The view already exists here, so the setup steps can call requireView and use
     * viewLifecycleOwner. The view models must be assigned first because both steps read them.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        codeViewModel = CommonUtils.obtainActivityViewModel(activity!!, SmsCodeViewModel::class.java)
        loginViewModel = CommonUtils.obtainFragmentViewModel(this, LoginViewModel::class.java)
        observeViewModels()
        setupListeners()
    }

    /**
     * attachToRoot is false because the fragment manager adds the returned view to the container
     * itself.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_account_login, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
