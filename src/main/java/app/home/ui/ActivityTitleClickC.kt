/*
 * On click, routes the advlink of the activity's title, which is dereferenced directly without a
 * null check.
 */
package app.home.ui

import android.view.View
import app.cart.data.UrlRouter
import com.dorronor.mall.model.HpActivityBean

class ActivityTitleClickC(private val activity: HpActivityBean) : View.OnClickListener {
    override fun onClick(v: View?) {
        val title = activity.title
        UrlRouter.route(title.advlink)
    }
}
