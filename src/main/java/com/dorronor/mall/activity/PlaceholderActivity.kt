/*
 * Declares a deprecated activity that overrides only the persistable-state onCreate variant,
 * passing both bundles to super and setting no content.
 */
package com.dorronor.mall.activity

import android.os.Bundle
import android.os.PersistableBundle
import androidx.appcompat.app.AppCompatActivity

@Deprecated("暂时没用到")
class PlaceholderActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?, persistentState: PersistableBundle?) {
        super.onCreate(savedInstanceState, persistentState)
    }
}
