/*
 * Stateless marquee item listener that routes each clicked news item's link; one shared instance
 * serves every caller.
 */
package app.home.ui

import app.cart.data.UrlRouter
import com.dorronor.common.model.HpNewsRecommend
import com.dorronor.common.widget.UPMarqueeView

/**
 * 新闻滚动点击监听（单例）
 */
class NewsItemClickListener private constructor() : UPMarqueeView.OnItemClickListener {

    override fun onItemClick(info: HpNewsRecommend.NewsInfoBean) {
        UrlRouter.route(info.link)
    }

    companion object {
        @JvmField
        val instance = NewsItemClickListener()
    }
}
