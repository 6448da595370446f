/*
 * Navigates from the clicked view's NavController to the forget-password action, passing arguments
 * created for "forgetPassword".
 */
package com.dorronor.common.fragment

import android.view.View
import androidx.navigation.Navigation
import com.shahuniao.waimai.R

object ForgetPasswordClickListener : View.OnClickListener {
    override fun onClick(v: View) {
        Navigation.findNavController(v).navigate(
            R.id.action_forget_password,
            RetrieveOrForgetPasswordFragment.createArguments("forgetPassword")
        )
    }
}
