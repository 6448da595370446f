/*
 * Phone-number entry screen for binding, driven by an activity-scoped SmsCodeViewModel. It
 * observes the area code to show the prefix and the send result to move to the code-entry
 * destination. A text watcher enables the get-code button once the input is long enough and
 * toggles the clear icon. Tapping the button asks the view model to send a code for the typed
 * number.
 */
package com.dorronor.common.fragment

import androidx.navigation.Navigation
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import app.account.login.SmsCodeViewModel
import app.cart.data.CommonUtils
import com.shahuniao.waimai.R

class WeChatBindFragment : Fragment(){
    /**
     * Obtained from the activity, so its area code and send result are shared with other screens
     * of the same activity; assigned before observers attach.
     */
    private lateinit var codeViewModel:SmsCodeViewModel

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_we_chat_bind, container, false)
    }

    private fun observeViewModel() {
        // Bound to viewLifecycleOwner so the observers stop with the view and are not stacked when
        // the view is recreated.
        codeViewModel.areaCode.observe(viewLifecycleOwner, Observer {
            requireView().findViewById<TextView>(R.id.tvInternationalCode).text = "+$it"
        })
        // Navigates only on a true result, passing weChatBind through createArguments to the next
        // destination; a false result leaves the user on this screen.
        codeViewModel.smsSent.observe(viewLifecycleOwner, Observer { sendResult ->
            if (sendResult) {
               view?.let {
                   Navigation.findNavController(it)
                       .navigate(R.id.action_input_validate_code2, InputValidateCodeFragment.createArguments("weChatBind"))
               }
            }
        })
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Must come before observeViewModel, which reads this lateinit field; activity!! throws if
        // the fragment is detached.
        codeViewModel = CommonUtils.obtainActivityViewModel(activity!!, SmsCodeViewModel::class.java)
        observeViewModel()
        val etPhoneNum = requireView().findViewById<EditText>(R.id.etPhoneNum)
        etPhoneNum.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}
            override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {
                val tvGetValidateCode = requireView().findViewById<TextView>(R.id.tvGetValidateCode)
                // The only check is length: ten characters leave the button disabled and an
                // eleventh enables it, with no digit validation.
                tvGetValidateCode.isEnabled = charSequence != null && charSequence.length >= 11
                // INVISIBLE rather than GONE keeps the icon's space, so the field does not shift
                // as text appears or disappears.
                if (charSequence != null && charSequence.isNotEmpty()) {
                    requireView().findViewById<ImageView>(R.id.ivCleanPhoneNum).visibility =
                        View.VISIBLE
                } else {
                    requireView().findViewById<ImageView>(R.id.ivCleanPhoneNum).visibility =
                        View.INVISIBLE
                }
            }
            override fun afterTextChanged(editable: Editable?) {}
        })
        val tvGetValidateCode = requireView().findViewById<TextView>(R.id.tvGetValidateCode)
        tvGetValidateCode.setOnClickListener {
            // Sends the text exactly as typed, with no trimming.
            val text = etPhoneNum.text.toString()
            codeViewModel.requestSmsCode(text)
        }
        requireView().findViewById<TextView>(R.id.title_tv).setText(R.string.微信绑定)
        // The shared BackClickListener navigates up from this destination.
        requireView().findViewById<ImageView>(R.id.back_iv).setOnClickListener(
            BackClickListener)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
