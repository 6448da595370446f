/*
 * Shared click listener that navigates up one destination in the navigation graph containing the
 * clicked view.
 */
package com.dorronor.common.fragment

import androidx.navigation.Navigation
import android.view.View

internal object BackClickListener : View.OnClickListener{
    override fun onClick(v: View) {
        Navigation.findNavController(v).navigateUp()
    }
}
