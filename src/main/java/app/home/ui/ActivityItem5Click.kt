/*
 * Routes the advlink of the activity's sixth content entry on click; content needs at least six
 * elements.
 */
package app.home.ui

import android.view.View
import app.cart.data.UrlRouter
import com.dorronor.mall.model.HpActivityBean

class ActivityItem5Click(private val activity: HpActivityBean) : View.OnClickListener {
    override fun onClick(v: View?) {
        val contentBean = activity.content[5]
        UrlRouter.route(contentBean?.advlink)
    }
}
