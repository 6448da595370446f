/*
 * Runs the first step of changing the bound phone number. It shows the stored user's current
 * mobile, checks the new number's length, and asks the activity-scoped SmsCodeViewModel to send a
 * code. When smsSent turns true, it navigates to the next step. Because the view model belongs to
 * the activity, the next fragment reads the same instance. Listeners are set in onViewCreated;
 * observers are registered from onActivityCreated, which the fragment lifecycle runs after the
 * view exists, so viewLifecycleOwner and requireView are valid there.
 */
package com.dorronor.waimai.fragment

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
import androidx.navigation.Navigation

import com.dorronor.common.model.Data
import com.shahuniao.waimai.R

import app.cart.data.AppUtils
import app.cart.data.CommonUtils
import app.account.login.SmsCodeViewModel
import app.storage.prefs.PrefUtil

class ChangeBindPhone1Fragment : Fragment() {
    /**
     * Assigned in onActivityCreated; the click listener only reads it when tapped, after that
     * assignment.
     */
    private lateinit var codeViewModel: SmsCodeViewModel
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        codeViewModel =
            CommonUtils.obtainActivityViewModel(activity!!, SmsCodeViewModel::class.java)
        observeViewModel()
    }

    private fun observeViewModel() {
        codeViewModel.smsSent.observe(viewLifecycleOwner, Observer {
            if (it) {
                view?.also { v ->
                    Navigation.findNavController(v).navigate(R.id.action_next_step)
                    // LiveData replays its current value to new observers, so resetting to false
                    // stops a return to this screen from navigating forward again at once.
                    codeViewModel.smsSent.value = false
                }
            }
        })
        // Error text replaces the content of tvServicePhone, the same view whose tap dials
        // whatever text it holds.
        codeViewModel.errorMessage.observe(viewLifecycleOwner, Observer {
            requireView().findViewById<TextView>(R.id.tvServicePhone).apply {
                text = it
            }
        })
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_change_bind_phone1, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupListeners()
    }

    private fun setupListeners() {
        requireView().findViewById<EditText>(R.id.etNewPhone).addTextChangedListener(object :
            TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                requireView().findViewById<ImageView>(R.id.ivClean).visibility =
                    if (TextUtils.isEmpty(s)) View.INVISIBLE else View.VISIBLE
                // The next button is enabled only from 11 characters up: 10 typed characters keep
                // it disabled, and the 11th enables it.
                requireView().findViewById<TextView>(R.id.tvNextStep).isEnabled =
                        s != null && s.length >= 11
            }
        })
        requireView().findViewById<ImageView>(R.id.ivClean).setOnClickListener {
            // Clearing the text fires onTextChanged with empty input, which hides ivClean and
            // disables the next button.
            requireView().findViewById<EditText>(R.id.etNewPhone).text = null
        }
        requireView().findViewById<TextView>(R.id.tvServicePhone).setOnClickListener {
            AppUtils.callPhone(
                context,
                requireView().findViewById<TextView>(R.id.tvServicePhone).text.toString()
            )
        }
        // When no user is stored, mobile is null and is passed as is to the format string.
        val user = PrefUtil.get("user") as Data?
        val mobile = user?.mobile
        requireView().findViewById<TextView>(R.id.tvCurrentPhone).apply {
            text = getString(R.string.current_phone_format, mobile)
        }
        requireView().findViewById<TextView>(R.id.tvNextStep).setOnClickListener {
            // The number is sent as typed; navigation happens only after the view model reports
            // smsSent.
            codeViewModel.requestSmsCode(requireView().findViewById<EditText>(R.id.etNewPhone).text.toString())
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
