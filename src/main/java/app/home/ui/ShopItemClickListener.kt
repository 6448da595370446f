/*
 * Opens the ordering page of the clicked shop, building the intent with
 * ShopActivity.createOrderingIntent from data.shop_id and a freshly constructed
 * OrderingPersonBean, started from the container's context.
 */
package app.home.ui

import android.view.ViewGroup
import app.callback.IndexedResultCallback
import com.dorronor.waimai.activity.ShopActivity
import com.dorronor.waimai.model.OrderingPersonBean
import com.dorronor.waimai.model.ShopItems

class ShopItemClickListener<T>(private val container: ViewGroup) : IndexedResultCallback<ShopItems> {
    override fun onResult(index: Int, data: ShopItems) {
        // 跳转到商店页面
        val extra = OrderingPersonBean()
        container.context.startActivity(
            ShopActivity.createOrderingIntent(container.context, data.shop_id, extra)
        )
    }
}
