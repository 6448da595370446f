/*
 * On click, hands the banner bean's own top-level link to UrlRouter.route, not any per-page
 * content link.
 */
package app.home.ui

import android.view.View
import app.cart.data.UrlRouter
import com.dorronor.mall.model.HpBannerBean

internal class BannerClick(private val data: HpBannerBean) : View.OnClickListener {
    override fun onClick(v: View?) {
        UrlRouter.route(data.advlink)
    }
}
