/*
 * On click, routes the discount goods bean's title link through UrlRouter.route.
 */
package app.home.ui

import android.view.View
import app.cart.data.UrlRouter
import com.dorronor.waimai.model.MyDisCountGoodsBean

internal class DiscountTitleClick(private val data: MyDisCountGoodsBean) : View.OnClickListener {
    override fun onClick(v: View?) {
        UrlRouter.route(data.title.advlink)
    }
}
