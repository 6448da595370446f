/*
 * Runs a password screen in one of two modes, picked by the "type" argument: modify mode, which
 * sends the code to the phone number already held in the SMS-code view model, and forget mode,
 * where the user types a phone number. Text watchers on the three inputs show or hide each clear
 * icon and recompute whether confirm is enabled. The confirm click passes the field texts to
 * LoginViewModel's changePassword or resetPassword. SmsCodeViewModel is scoped to the activity, so
 * its area code, phone number and countdown are shared with the activity's other screens, while
 * LoginViewModel belongs to this fragment. Results come back through passwordReset, which
 * navigates up, and passwordUpdated, which finishes and opens login.
 */
package com.dorronor.common.fragment

import androidx.navigation.Navigation
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import app.account.login.LoginViewModel
import app.account.login.SmsCodeViewModel
import app.cart.data.AppUtils
import app.cart.data.CommonUtils
import com.shahuniao.waimai.R

class RetrieveOrForgetPasswordFragment : Fragment() {

    /**
     * Stays false until setupViews reads the arguments, so anything running earlier sees forget
     * mode.
     */
    private var isModifyPassword = false
    private lateinit var loginViewModel: LoginViewModel
    private lateinit var codeViewModel: SmsCodeViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_retrieve_or_forget_password, container, false)
    }

    /**
     * Runs on every keystroke in any field. Example in forget mode: a 10-digit phone number with a
     * 6-character code and a 6-character password leaves confirm disabled, and an 11th digit
     * enables it. In modify mode the phone length is ignored, so only the code and password
     * lengths count.
     */
    private fun updateConfirmButton() {
        val phoneNumber = (requireView().findViewById<EditText>(R.id.etPhoneNum)).text ?: ""
        val smsCode = (requireView().findViewById<EditText>(R.id.etValidateCode)).text ?: ""
        val password = (requireView().findViewById<EditText>(R.id.etPasswordWord)).text ?: ""
        requireView().findViewById<TextView>(R.id.tvConfirm).apply {
            isEnabled = (isModifyPassword || phoneNumber.length >= 11)
                    && password.length >= 6 && smsCode.length >= 6
        }
    }

    /**
     * Both view models must exist before observeViewModels uses them. Both calls use
     * requireView(), which works only because the view was already inflated in onCreateView.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Activity scope lets a phone number, area code and running countdown set on an earlier
        // screen of the same activity show up here.
        codeViewModel = CommonUtils.obtainActivityViewModel(requireActivity(), SmsCodeViewModel::class.java)
        loginViewModel =
            CommonUtils.obtainFragmentViewModel(this, LoginViewModel::class.java)
        observeViewModels()
        setupViews()
    }

    private fun observeViewModels() {
        // Shows the area code with a plus sign, so "86" is displayed as "+86".
        codeViewModel.areaCode.observe(this, Observer {
            requireView().findViewById<TextView>(R.id.tvInternationalCode).apply {
                text = "+$it"
            }
        })
        codeViewModel.phoneNumber.observe(this, Observer {
            // Uses "86" when no area code has been posted yet.
            val code = codeViewModel.areaCode.value ?: "86"
            requireView().findViewById<TextView>(R.id.tvPhoneNumTip).apply {
                text = getString(R.string.validate_tip_format2, code, it)
            }
        })
        // The send button is enabled only when the countdown is zero or below. At 30 it is
        // disabled and shows the countdown text; at 0 it becomes clickable and shows the retry
        // text. The colour selector makes the enabled state visible.
        codeViewModel.countdownSeconds.observe(this, Observer {
            val countdown = it
            requireView().findViewById<TextView>(R.id.tvSendCode).apply {
                setTextColor(
                    ContextCompat.getColor(requireContext(), R.color.text_color_code_selector)
                )
                isEnabled = countdown <= 0
            }
            if (countdown > 0) {
                requireView().findViewById<TextView>(R.id.tvSendCode).apply {
                    text = getString(R.string.countdown_tip_format, countdown)
                }
            } else {
                requireView().findViewById<TextView>(R.id.tvSendCode).apply {
                    setText(R.string.重新获取)
                }
            }
        })
        loginViewModel.passwordReset.observe(this, Observer {
            // Navigates only while the fragment still has a view; if the view is gone, the event
            // is dropped.
            view?.let { view ->
                Navigation.findNavController(view).navigateUp()
            }
        })

        loginViewModel.passwordUpdated.observe(this, Observer {
            // Finishes the hosting activity and then opens the login screen built by AppUtils.
            activity?.finish()
            val intent = AppUtils.getLoginIntent(context)
            startActivity(intent)
        })
    }

    private fun setupViews() {
        // Only an exact TYPE_MODIFY_PASSWORD selects modify mode. Missing arguments,
        // TYPE_FORGET_PASSWORD or any other string give forget mode.
        isModifyPassword = arguments?.getString(ARG_TYPE) == TYPE_MODIFY_PASSWORD
        var titleResId =
            if (isModifyPassword) R.string.retrieve_password else R.string.forget_password
        requireView().findViewById<TextView>(R.id.title_tv).apply {
            setText(titleResId)
        }
        // The phone tip appears only in modify mode, and groupForget only in forget mode, so each
        // mode shows its own inputs.
        requireView().findViewById<TextView>(R.id.tvPhoneNumTip).apply {
            visibility = if (isModifyPassword) View.VISIBLE else View.GONE
        }
        requireView().findViewById<Group>(R.id.groupForget).apply {
            visibility = if (isModifyPassword) View.GONE else View.VISIBLE
        }

        // Each watcher does its work in onTextChanged. The clear icon becomes INVISIBLE rather
        // than GONE when the field is empty, so the layout does not shift.
        requireView().findViewById<EditText>(R.id.etPhoneNum).addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                requireView().findViewById<ImageView>(R.id.ivCleanPhoneNum).apply {
                    visibility =
                        if (!TextUtils.isEmpty(requireView().findViewById<EditText>(R.id.etPhoneNum).text)) View.VISIBLE else View.INVISIBLE
                }
                updateConfirmButton()
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })

        requireView().findViewById<EditText>(R.id.etValidateCode).addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                requireView().findViewById<ImageView>(R.id.ivCleanCode).apply {
                    visibility =
                        if (!TextUtils.isEmpty(requireView().findViewById<EditText>(R.id.etValidateCode).text)) View.VISIBLE else View.INVISIBLE
                }
                updateConfirmButton()
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })

        requireView().findViewById<EditText>(R.id.etPasswordWord)
            .addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    requireView().findViewById<ImageView>(R.id.ivCleanPassword).apply {
                        visibility =
                            if (!TextUtils.isEmpty(requireView().findViewById<EditText>(R.id.etPasswordWord).text)) View.VISIBLE else View.INVISIBLE

                    }
                    updateConfirmButton()
                }

                override fun afterTextChanged(s: Editable?) {
                }
            })

        requireView().findViewById<ImageView>(R.id.ivShowPassword).apply {
            setOnClickListener {
                // The view tag stores the toggle state. On the first click the tag is null, so the
                // value is read as false: the text is revealed, the hidden-eye icon is shown and
                // the tag becomes true. The next click masks the text again.
                val hidePassword = it.tag as? Boolean ?: false
                it.tag = !hidePassword
                if (!hidePassword) {
                    (it as ImageView).setImageResource(R.mipmap.icon_eyes_hidden)
                    requireView().findViewById<EditText>(R.id.etPasswordWord).transformationMethod =
                        HideReturnsTransformationMethod.getInstance()
                } else {
                    (it as ImageView).setImageResource(R.mipmap.icon_eyes_show)
                    requireView().findViewById<EditText>(R.id.etPasswordWord).transformationMethod =
                        PasswordTransformationMethod.getInstance()
                }
                // Swapping the transformation method can move the cursor, so it is placed back at
                // the end of the password.
                if (requireView().findViewById<EditText>(R.id.etPasswordWord).text != null)
                    requireView().findViewById<EditText>(R.id.etPasswordWord).setSelection(
                        requireView().findViewById<EditText>(R.id.etPasswordWord).text.length
                    )

            }
        }

        // Field lengths are not checked again here; the click depends on updateConfirmButton
        // having disabled the button for short input.
        requireView().findViewById<TextView>(R.id.tvConfirm).setOnClickListener {
            if (isModifyPassword) {
                loginViewModel.changePassword(
                    requireView().findViewById<EditText>(R.id.etValidateCode).text.toString(),
                    requireView().findViewById<EditText>(R.id.etPasswordWord).text.toString(),
                    context
                )
            } else {
                loginViewModel.resetPassword(
                    requireView().findViewById<EditText>(R.id.etPhoneNum).text.toString(),
                    requireView().findViewById<EditText>(R.id.etValidateCode).text.toString(),
                    requireView().findViewById<EditText>(R.id.etPasswordWord).text.toString(),
                    context
                )
            }
        }

        requireView().findViewById<TextView>(R.id.tvSendCode).apply {
            setOnClickListener {
                // In modify mode the code goes to the phone number stored in the shared view
                // model, and nothing happens if none is set. In forget mode, fewer than 11 typed
                // characters make the click do nothing, with no message.
                if (isModifyPassword) {
                    codeViewModel.phoneNumber.value?.let {
                        codeViewModel.requestSmsCode(it)
                    }
                } else {
                    if (requireView().findViewById<EditText>(R.id.etPhoneNum).text != null
                        && requireView().findViewById<EditText>(R.id.etPhoneNum).text.length >= 11
                    ) {
                        codeViewModel.requestSmsCode(
                            requireView().findViewById<EditText>(R.id.etPhoneNum).text.toString(),
                        )
                    }
                }
            }
        }

        // Modify mode closes the whole activity, while forget mode pops back one step in the
        // navigation graph.
        requireView().findViewById<ImageView>(R.id.back_iv).apply {
            setOnClickListener {
                if (isModifyPassword) {
                    activity?.finish()
                } else {
                    Navigation.findNavController(it).navigateUp()
                }
            }
        }
        requireView().findViewById<ImageView>(R.id.ivCleanCode).apply {
            // Clearing the field triggers its watcher, which hides this icon and disables confirm
            // again.
            setOnClickListener { requireView().findViewById<EditText>(R.id.etValidateCode).setText(null) }
        }

        requireView().findViewById<ImageView>(R.id.ivCleanPassword).apply {
            setOnClickListener { requireView().findViewById<EditText>(R.id.etPasswordWord).setText(null) }
        }

        requireView().findViewById<ImageView>(R.id.ivCleanPhoneNum).apply {
            setOnClickListener { requireView().findViewById<EditText>(R.id.etPhoneNum).setText(null) }
        }
    }

    companion object {
        /**
         * Callers pass TYPE_MODIFY_PASSWORD or TYPE_FORGET_PASSWORD to createArguments, and
         * setupViews compares the stored value against TYPE_MODIFY_PASSWORD.
         */
        const val TYPE_MODIFY_PASSWORD = "modifyPassword"
        const val TYPE_FORGET_PASSWORD = "forgetPassword"

        private const val ARG_TYPE = "type"

        /**
         * Builds the fragment's argument bundle, stored under the private key that setupViews
         * reads, so callers never handle the key themselves.
         */
        fun createArguments(type: String): Bundle {
            return Bundle().apply {
                putString(ARG_TYPE, type)
            }
        }
    }
}
