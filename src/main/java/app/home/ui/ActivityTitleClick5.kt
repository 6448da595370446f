/*
 * On click, hands the activity bean's title link to UrlRouter.route as it is, whatever its value.
 */
package app.home.ui

import android.view.View
import app.cart.data.UrlRouter
import com.dorronor.mall.model.HpActivityBean

internal class ActivityTitleClick5(private val data: HpActivityBean) : View.OnClickListener {
    override fun onClick(v: View?) {

        UrlRouter.route(data.title.advlink)
    }
}
