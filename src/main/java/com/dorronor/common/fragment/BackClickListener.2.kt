/*
 * Shared stateless click listener that navigates up from the NavController owning the clicked
 * view.
 */
package com.dorronor.common.fragment

import android.view.View
import androidx.navigation.Navigation

internal object BackClickListener : View.OnClickListener {
    override fun onClick(view: View) {
        Navigation.findNavController(view).navigateUp()
    }
}
