/*
 * Opens ShopActivity for a clicked discount item by passing its shop_id and product_id to
 * ShopActivity.createIntent, then starting it from the parent view's context. The position
 * argument is ignored.
 */
package app.home.ui

import android.view.ViewGroup
import app.callback.IndexedResultCallback
import com.dorronor.waimai.activity.ShopActivity
import com.dorronor.waimai.model.MyDisCountGoodsBean

internal class DiscountGoodsClick(private val parent:ViewGroup) :IndexedResultCallback<MyDisCountGoodsBean.DiscountGoodsBean>{

    override fun onResult(position: Int, itemData: MyDisCountGoodsBean.DiscountGoodsBean) {
        parent.context.startActivity(ShopActivity.createIntent(parent.context,itemData.shop_id,itemData.product_id))
    }
}
