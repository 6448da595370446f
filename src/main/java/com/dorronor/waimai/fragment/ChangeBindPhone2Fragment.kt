/*
 * Runs the second step of changing the bound phone number. It shows the new number from the
 * activity-scoped SmsCodeViewModel shared with the first step and takes the SMS code. It submits
 * both to a fragment-scoped LoginViewModel. The resend countdown from the code view model switches
 * the retry button between a waiting label and an enabled resend label. When the mobile update is
 * reported, the stored token and user are cleared and the activity finishes with RESULT_OK.
 */
package com.dorronor.waimai.fragment

import android.app.Activity
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer

import com.shahuniao.waimai.R

import app.cart.data.AppConfig
import app.cart.data.AppUtils
import app.cart.data.CommonUtils
import app.account.login.LoginViewModel
import app.account.login.SmsCodeViewModel
import app.storage.prefs.PrefUtil

class ChangeBindPhone2Fragment : Fragment() {

    private lateinit var codeViewModel: SmsCodeViewModel
    private lateinit var loginViewModel: LoginViewModel

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        codeViewModel =
            CommonUtils.obtainActivityViewModel(activity!!, SmsCodeViewModel::class.java)
        loginViewModel = CommonUtils.obtainFragmentViewModel(this, LoginViewModel::class.java)
        observeViewModels()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
      return  inflater.inflate(R.layout.fragment_change_bind_phone2, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupListeners()
    }

    private fun observeViewModels() {
        // tvNewPhone is filled from the shared view model, and both submit and retry read the
        // number back from this view's text.
        codeViewModel.phoneNumber.observe(viewLifecycleOwner, Observer {
            requireView().findViewById<TextView>(R.id.tvNewPhone).apply {
                text = it
            }
        })
        codeViewModel.errorMessage.observe(viewLifecycleOwner, Observer {
            requireView().findViewById<TextView>(R.id.tvServicePhone).apply {
                text = it
            }
        })
        // For example, 30 disables retry and shows the countdown text with 30; 0 or a negative
        // value enables retry and shows the resend label.
        codeViewModel.countdownSeconds.observe(viewLifecycleOwner, Observer {
            requireView().findViewById<TextView>(R.id.tvRetry).isEnabled = it <= 0L
            if (it > 0L) {
                requireView().findViewById<TextView>(R.id.tvRetry).apply {
                    text = getString(R.string.countdown_tip_format, it)
                }
            } else {
                requireView().findViewById<TextView>(R.id.tvRetry).apply {
                    text = getString(R.string.重新获取)
                }
            }
        })
        // Any emission, whatever its value, logs the user out locally. Clearing the token and
        // stored user comes before finishing, so the caller that sees RESULT_OK finds no old
        // session.
        loginViewModel.mobileUpdated.observe(viewLifecycleOwner, Observer {
            AppConfig.token = null
            PrefUtil.put("user", null)
            activity?.also {
                it.setResult(Activity.RESULT_OK)
                it.finish()
            }
        })
        // This listener is attached here, not in setupListeners; it works because
        // onActivityCreated runs after the view is created.
        requireView().findViewById<TextView>(R.id.tvServicePhone).setOnClickListener {
            AppUtils.callPhone(
                context,
                requireView().findViewById<TextView>(R.id.tvServicePhone).text.toString()
            )
        }
    }

    private fun setupListeners() {
        requireView().findViewById<EditText>(R.id.etValidateCode).addTextChangedListener(object :
            TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                requireView().findViewById<ImageView>(R.id.ivClean).visibility =
                    if (TextUtils.isEmpty(s)) View.INVISIBLE else View.VISIBLE
                // Submit stays disabled until at least 6 characters are entered; 5 keeps it off.
                requireView().findViewById<TextView>(R.id.tvSubmit).isEnabled =
                        s != null && s.length >= 6
            }
        })
        requireView().findViewById<ImageView>(R.id.ivClean).setOnClickListener {
            requireView().findViewById<EditText>(R.id.etValidateCode).text = null
        }
        // The code is sent as typed, with no further checks beyond the length gate above.
        requireView().findViewById<TextView>(R.id.tvSubmit).setOnClickListener {
            loginViewModel.updateMobile(
                requireView().findViewById<TextView>(
                    R.id.tvNewPhone
                ).text.toString(), requireView().findViewById<EditText>(R.id.etValidateCode).text.toString()
            )
        }
        // Retry requests a new code for the number shown.
        requireView().findViewById<TextView>(R.id.tvRetry).setOnClickListener {
            codeViewModel.requestSmsCode(
                requireView().findViewById<TextView>(R.id.tvNewPhone).text.toString()
            )
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
