/*
 * Hosts a WebViewFragment that loads the URL passed in the WEB_URL extra. onCreate locks the
 * screen to portrait and makes the status bar translucent on API 21 and above. It places the
 * fragment in fm_container, then lets LayoutResizer adjust the activity's layout. The two intent
 * factories differ only in FLAG_ACTIVITY_NEW_TASK.
 */
package com.dorronor.mall.activity

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import app.cart.data.LayoutResizer
import com.dorronor.waimai.fragment.WebViewFragment
import com.shahuniao.waimai.R
import kotlin.jvm.JvmStatic

class WebActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_web)
        if (Build.VERSION.SDK_INT >= 21) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        }
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        val url = intent.getStringExtra(EXTRA_URL)

        // A missing URL extra becomes an empty string. commitAllowingStateLoss does not throw if
        // the activity has already saved its state.
        supportFragmentManager
                .beginTransaction()
                .replace(R.id.fm_container, WebViewFragment.newInstance(url ?: ""))
                .commitAllowingStateLoss()
        LayoutResizer.assistActivity(this)
    }

    companion object {
        const val EXTRA_URL = "WEB_URL"

        @JvmStatic
        fun createIntent(context: Context, url: String): Intent {
            val intent = Intent(context, WebActivity::class.java)
            intent.putExtra(EXTRA_URL, url)
            // Assigning flags replaces any existing ones. FLAG_ACTIVITY_NEW_TASK lets a
            // non-activity context start this screen.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            return intent
        }

        @JvmStatic
        fun createIntentWithoutFlags(context: Context, url: String): Intent {
            val intent = Intent(context, WebActivity::class.java)
            intent.putExtra(EXTRA_URL, url)
            return intent
        }
    }
}
