/*
 * Opens IndexActivity from the container's context on click, adding no extras or flags to the
 * intent.
 */
package app.home.ui

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import com.dorronor.mall.activity.IndexActivity

/**
 * 点击打开 IndexActivity
 */
class HomeToIndexClick(private val container: ViewGroup) : View.OnClickListener {
    override fun onClick(v: View?) {
        val intent = Intent(container.context, IndexActivity::class.java)
        container.context.startActivity(intent)
    }
}
