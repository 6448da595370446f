/*
 * Routes the advlink of the activity's second content entry on click; content needs at least two
 * elements.
 */
package app.home.ui

import android.view.View
import app.cart.data.UrlRouter
import com.dorronor.mall.model.HpActivityBean

class ActivityItem1Click(private val activity: HpActivityBean) : View.OnClickListener {
    override fun onClick(v: View?) {
        val contentBean = activity.content[1]
        UrlRouter.route(contentBean?.advlink)
    }
}
