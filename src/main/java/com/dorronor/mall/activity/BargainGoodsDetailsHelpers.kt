/*
 * Each helper keeps a reference to BargainGoodsDetailsActivity and, when triggered, calls back
 * into it to open a web page, preview images or show the share dialog; the comparator orders
 * coupons by threshold.
 */
package com.dorronor.mall.activity

import android.net.Uri
import android.text.TextUtils
import android.view.View
import android.widget.Toast
import app.callback.IndexedResultCallback
import app.cart.data.AppConfig
import app.cart.data.CommonUtils
import com.dorronor.mall.model.ShopCouponsBean
import com.shahuniao.waimai.R

/**
 * 按优惠券的使用门槛金额升序排列
 */
class CouponOrderAmountComparator : Comparator<ShopCouponsBean.ItemsBean> {

    override fun compare(coupon: ShopCouponsBean.ItemsBean, other: ShopCouponsBean.ItemsBean): Int {
        // Thresholds are compared as integers, so a coupon at 50 comes before one at 100.
        return compareValues(
            CommonUtils.toIntValue(coupon.order_amount),
            CommonUtils.toIntValue(other.order_amount)
        )
    }
}

/**
 * 点击后打开网页
 */
class WebLinkClickListener(
    private val url: String,
    private val activity: BargainGoodsDetailsActivity
) : View.OnClickListener {

    override fun onClick(v: View?) {
        activity.startActivity(WebActivity.createIntentWithoutFlags(activity, url))
    }
}

/**
 * 点击某张图片时,把全部图片地址转成Uri后从该位置开始预览
 */
class ImageClickCallback(
    private val urls: List<String>,
    private val activity: BargainGoodsDetailsActivity
) : IndexedResultCallback<String> {

    override fun onResult(position: Int, item: String) {
        // The tapped item's value is unused; the position picks where the preview starts, and the
        // whole list is converted to Uris on each tap.
        activity.showImagePreview(position, urls.map { Uri.parse(it) })
    }
}

/**
 * 点击前检查是否已登录,未登录时提示
 */
class LoginCheckClickListener(private val activity: BargainGoodsDetailsActivity) :
    View.OnClickListener {

    override fun onClick(v: View?) {
        // isEmpty is true for a null or empty token, so a logged-out tap only shows the tip.
        if (TextUtils.isEmpty(AppConfig.token)) {
            Toast.makeText(activity, R.string.mall_login_tip, Toast.LENGTH_SHORT).show()
            return
        }
        activity.showShareDialog(null)
    }
}
