/*
 * Routes gonggaoBean.gonggao's link on click; when gonggao is null, a null link reaches
 * UrlRouter.route.
 */
package app.home.ui

import android.view.View
import app.cart.data.UrlRouter
import com.dorronor.waimai.model.HomeGonggaoBean

class GonggaoClick(private val gonggaoBean: HomeGonggaoBean) : View.OnClickListener {
    override fun onClick(v: View?) {
        val gonggao = gonggaoBean.gonggao
        UrlRouter.route(gonggao?.link)
    }
}
