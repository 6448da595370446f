/*
 * On click, routes the same-city recommendation's title link, but only when TextUtils.isEmpty
 * finds it neither null nor empty.
 */
package app.home.ui

import android.text.TextUtils
import android.view.View
import app.cart.data.UrlRouter
import com.dorronor.waimai.model.HomeSameCityInfoRecommend

internal class SameCityTitleClick(private val data: HomeSameCityInfoRecommend) : View.OnClickListener {
    override fun onClick(v: View?) {
      if(!TextUtils.isEmpty(data.title.advlink)){
          UrlRouter.route(data.title.advlink)
      }
    }
}
