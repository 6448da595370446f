/*
 * Routes the advlink of the activity's third content entry on click; content must hold at least
 * three elements.
 */
package app.home.ui

import android.view.View
import app.cart.data.UrlRouter
import com.dorronor.mall.model.HpActivityBean

class ActivityItem2ClickB(private val activity: HpActivityBean) : View.OnClickListener {
    override fun onClick(v: View?) {
        val contentBean = activity.content[2]
        UrlRouter.route(contentBean?.advlink)
    }
}
