/*
 * Binds a PhotoInfoBean to a banner page by loading its photo into the ImageView the holder was
 * built with.
 */
package app.banner

import android.content.Context
import android.view.View
import android.widget.ImageView
import app.cart.data.AppUtils
import com.bigkoo.convenientbanner.holder.Holder
import com.dorronor.mall.model.PhotoInfoBean

class BannerPhotoHolder(view: View?, val context: Context) : Holder<PhotoInfoBean?>(view) {
    var imageView: ImageView? = null

    override fun initView(view: View?) {
        // Any other view type leaves imageView null, so updateUI never loads anything.
        if (view is ImageView) {
            imageView = view
        }
    }

    override fun updateUI(`object`: PhotoInfoBean?) {
        if (`object` != null && `object`.photo != null && imageView != null) {
            AppUtils.loadImage(context, `object`.photo, imageView)
        }
    }
}
