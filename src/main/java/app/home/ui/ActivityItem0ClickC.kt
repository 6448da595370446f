/*
 * On click, routes the advlink of content[0] of the activity; an empty content list makes the
 * index access throw.
 */
package app.home.ui

import android.view.View
import app.cart.data.UrlRouter
import com.dorronor.mall.model.HpActivityBean

class ActivityItem0ClickC(private val activity: HpActivityBean) : View.OnClickListener {
    override fun onClick(v: View?) {
        val contentBean = activity.content[0]
        UrlRouter.route(contentBean?.advlink)
    }
}
