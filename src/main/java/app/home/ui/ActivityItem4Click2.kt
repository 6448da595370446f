/*
 * On click, sends the link of the activity bean's fifth content entry to UrlRouter.route; a null
 * entry passes null.
 */
package app.home.ui

import android.view.View
import app.cart.data.UrlRouter
import com.dorronor.mall.model.HpActivityBean

internal class ActivityItem4Click2(private val data: HpActivityBean) : View.OnClickListener {
    override fun onClick(v: View?) {
        UrlRouter.route(data.content[4]?.advlink)
    }
}
