/*
 * Routes the title info's advlink on click, passing it to UrlRouter unchanged.
 */
package app.home.ui

import android.view.View
import app.cart.data.UrlRouter
import com.dorronor.common.model.HpLifeRecommendBean

class TitleInfoClick(private val info: HpLifeRecommendBean.TitleInfoBean) : View.OnClickListener {
    override fun onClick(v: View?) {
        UrlRouter.route(info.advlink)
    }
}
