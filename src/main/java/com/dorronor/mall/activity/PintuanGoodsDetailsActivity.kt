package com.dorronor.mall.activity

import android.net.Uri
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.callback.IndexedResultCallback
import app.cart.data.CommonUtils
import com.dorronor.mall.model.ShopCouponsBean

class PintuanGoodsDetailsActivity : AppCompatActivity() {
    /**
     * Opens the image preview from a list callback; the index of the tapped item selects which
     * parsed URI is shown first.
     */
    internal class ImagePreviewCallback(private val urls: List<String>, private val activity: PintuanGoodsDetailsActivity) : IndexedResultCallback<String> {

        override fun onResult(index: Int, s: String) {
            val uris = ArrayList<Uri>()
            // Converts every URL, not just the tapped one, so the preview can page through the
            // whole list.
            for (i in urls) {
                uris.add(Uri.parse(i))
            }
            activity.showImagePreviewFor(index, uris)
        }

    }

    /**
     * Opens a fixed URL in WebActivity on any click; the created intent carries
     * FLAG_ACTIVITY_NEW_TASK.
     */
    internal class OpenWebClickListener(private val url: String, private val activity: PintuanGoodsDetailsActivity) : View.OnClickListener {
        override fun onClick(v: View?) {
            activity.startActivity(WebActivity.createIntent(activity, url))
        }


    }

    /**
     * Orders coupons by their order amount.
     */
    class CouponComparator<T> : Comparator<T> {

        /**
         * Throws ClassCastException unless both items are ShopCouponsBean.ItemsBean, whatever T is
         * declared as.
         */
        override fun compare(o1: T, o2: T): Int {
            // Amounts are compared as ints via CommonUtils.toIntValue, so "100" sorts after "20".
            return compareValues(CommonUtils.toIntValue((o1 as ShopCouponsBean.ItemsBean).order_amount), CommonUtils.toIntValue((o2 as ShopCouponsBean.ItemsBean).order_amount))
        }
    }
}
