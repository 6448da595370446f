/*
 * On click, opens CommonActivityListActivity with the extra type set to bargainList, starting it
 * from the parent view's context.
 */
package app.home.ui

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import com.dorronor.mall.activity.CommonActivityListActivity

internal class BargainListLaunch(private val parent: ViewGroup) :View.OnClickListener{
    override fun onClick(v: View?) {
        parent.context.startActivity(Intent(parent.context,CommonActivityListActivity::class.java).apply {
            putExtra("type","bargainList")
            // NEW_TASK lets the start succeed even when the parent's context is not an Activity.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
        })
    }
}
