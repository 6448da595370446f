/*
 * On click, sends the link of the activity bean's second content entry to UrlRouter.route; a null
 * entry passes null.
 */
package app.home.ui

import android.view.View
import app.cart.data.UrlRouter
import com.dorronor.mall.model.HpActivityBean

internal class ActivityItem1Click3(private val data: HpActivityBean) : View.OnClickListener {
    override fun onClick(v: View?) {

        UrlRouter.route(data.content[1]?.advlink)
    }
}
