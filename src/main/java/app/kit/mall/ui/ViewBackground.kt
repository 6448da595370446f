package app.kit.mall.ui

import android.graphics.drawable.Drawable
import android.view.View
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomViewTarget
import com.bumptech.glide.request.transition.Transition

/**
 * Loads the picture at url with Glide and sets it as the view's background; a failed load leaves
 * the background as it was.
 */
fun loadBackground(view: View, url: String?) {
    // Glide.with(view) ties the load to the lifecycle of the view's host.
    Glide.with(view).load(url).into(object : CustomViewTarget<View, Drawable>(view) {
        override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
            view.background = resource
        }

        override fun onLoadFailed(errorDrawable: Drawable?) {
        }

        // Clearing leaves the current background in place.
        override fun onResourceCleared(placeholder: Drawable?) {
        }
    })
}
