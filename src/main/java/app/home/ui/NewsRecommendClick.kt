/*
 * Routes the recommendation's advlink on click through UrlRouter.
 */
package app.home.ui

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import app.cart.data.UrlRouter
import com.dorronor.common.model.HpNewsRecommend

class NewsRecommendClick(
    private val container: ViewGroup,
    private val recommend: HpNewsRecommend
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val context = container.context
        // TextUtils.isEmpty covers both null and "", so in either case the click does nothing.
        if (!TextUtils.isEmpty(recommend.advlink)) {
            UrlRouter.route(recommend.advlink)
        }
    }
}
