/*
 * Routes the link of the banner content entry at the clicked page position, so that position must
 * lie within content.
 */
package app.home.ui

import com.dorronor.mall.model.HpBannerBean
import app.cart.data.UrlRouter
import com.youth.banner.listener.OnBannerListener

internal class BannerPageClick(private val data: HpBannerBean) : OnBannerListener {
    override fun OnBannerClick(position: Int) {
        UrlRouter.route(data.content[position].advlink)
    }
}
