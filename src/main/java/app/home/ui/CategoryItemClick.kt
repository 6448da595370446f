/*
 * Singleton callback that routes the clicked category entry's link through UrlRouter.route; the
 * position argument is ignored.
 */
package app.home.ui

import app.cart.data.UrlRouter
import app.callback.IndexedResultCallback
import com.dorronor.mall.model.HpCategoryBean

internal object CategoryItemClick :IndexedResultCallback<HpCategoryBean.ContentBean> {
    override fun onResult(position: Int, itemData: HpCategoryBean.ContentBean) {
        UrlRouter.route(itemData.advlink)
    }
}
