/*
 * Starts CommonActivityListActivity with extra type "rushToBuy" in a new task, using the
 * container's context.
 */
package app.home.ui

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import com.dorronor.mall.activity.CommonActivityListActivity

class RushToBuyClick(private val container: ViewGroup) : View.OnClickListener {
    override fun onClick(v: View?) {
        val context = container.context
        val intent = Intent(context, CommonActivityListActivity::class.java)
        intent.putExtra("type", "rushToBuy")
        // NEW_TASK lets the start succeed even when the context is not an Activity.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        context.startActivity(intent)
    }
}
