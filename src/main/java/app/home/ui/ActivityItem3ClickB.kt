/*
 * Routes the advlink of the activity's fourth content entry on click; content must hold at least
 * four elements.
 */
package app.home.ui

import android.view.View
import app.cart.data.UrlRouter
import com.dorronor.mall.model.HpActivityBean

class ActivityItem3ClickB(private val activity: HpActivityBean) : View.OnClickListener {
    override fun onClick(v: View?) {
        val contentBean = activity.content[3]
        UrlRouter.route(contentBean?.advlink)
    }
}
