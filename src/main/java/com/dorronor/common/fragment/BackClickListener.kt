/*
 * Goes up one level in the clicked view's NavController.
 */
package com.dorronor.common.fragment

import android.view.View
import androidx.navigation.Navigation

object BackClickListener : View.OnClickListener {
    override fun onClick(v: View) {
        Navigation.findNavController(v).navigateUp()
    }
}
