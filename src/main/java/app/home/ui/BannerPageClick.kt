package app.home.ui

import com.dorronor.mall.model.HpBannerBean
import app.cart.data.UrlRouter
import com.youth.banner.g.b_2

internal class BannerPageClick(private val data: HpBannerBean) : b_2 {
    override fun a(position: Int) {
        // Position indexes content directly, so pages must match content order.
        UrlRouter.route(data.content[position].advlink)
    }
}
