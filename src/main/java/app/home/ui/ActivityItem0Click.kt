/*
 * Routes the advlink of the activity's first content entry on click; content needs at least one
 * element.
 */
package app.home.ui

import android.view.View
import app.cart.data.UrlRouter
import com.dorronor.mall.model.HpActivityBean

class ActivityItem0Click(private val activity: HpActivityBean) : View.OnClickListener {
    override fun onClick(v: View?) {
        val contentBean = activity.content[0]
        UrlRouter.route(contentBean?.advlink)
    }
}
