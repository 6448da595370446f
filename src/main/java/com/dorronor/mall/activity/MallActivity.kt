/*
 * Hosts a MallHomeFragment in the flContainer view and passes it the launching intent's pageId as
 * a string argument, which is null when the extra is absent.
 */
package com.dorronor.mall.activity

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.mall.fragment.MallHomeFragment
import com.shahuniao.waimai.R

class MallActivity : AppCompatActivity() {
    private val pageId: String?
        private get() {
            val intent: Intent? = getIntent()
            return if (intent != null) intent.getStringExtra("pageId") else null
        }

    protected override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_mall)
        // Runs only on a fresh start, because after recreation the FragmentManager restores the
        // existing fragment and adding again would stack a second one.
        if (savedInstanceState == null) supportFragmentManager.beginTransaction()
            .add(
                R.id.flContainer,
                MallHomeFragment().apply {
                    arguments = Bundle().apply {
                        putString("pageId", pageId)
                    }
                }
            ).commit()
    }
}
