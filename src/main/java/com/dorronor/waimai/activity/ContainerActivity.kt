/*
 * Shows one of three screens in a single container, chosen by a page type string carried in the
 * intent. createIntent builds that intent, and onCreate reads it back to pick the fragment for
 * fmContainer.
 */
package com.dorronor.waimai.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Window
import androidx.appcompat.app.AppCompatActivity
import app.cart.data.LoginUtils
import app.cart.data.AppUtils
import com.dorronor.common.fragment.OrderListFragment
import com.dorronor.waimai.fragment.WaiMai_ShopCarFragment
import com.dorronor.waimai.mine.fragment.MineFragment2
import com.shahuniao.waimai.R
import kotlin.jvm.JvmStatic

class ContainerActivity : AppCompatActivity() {

    companion object {
        private const val EXTRA_PAGE_TYPE = "pageType"

        @JvmStatic
        fun createIntent(context: Context, pageType: String): Intent {
            return Intent(context, ContainerActivity::class.java).apply {
                putExtra(EXTRA_PAGE_TYPE, pageType)
                // Because apply is inline, this return leaves createIntent itself. For the order
                // page without a login, the caller gets the login intent instead, and the pageType
                // extra is lost.
                if ("order" == pageType && !LoginUtils.isLoggedIn()) {
                    return AppUtils.getLoginIntent(context)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.activity_container)

        intent.getStringExtra(EXTRA_PAGE_TYPE)?.let {
            val ft = supportFragmentManager.beginTransaction()
            // An unknown page type yields null. The transaction is still committed with nothing in
            // it, so the container stays empty.
            val containerFragment = when (it) {
                "order" -> OrderListFragment()
                "ucenter" -> MineFragment2()
                "other" -> WaiMai_ShopCarFragment()
                else -> null
            }
            containerFragment?.let {
                ft.replace(R.id.fmContainer, it)
            }
            ft.commitAllowingStateLoss()
        }
    }
}
