/*
 * Adapts Glide to GalleryFinal's ImageLoader so that a local file path is loaded into a
 * GFImageView. Each load shows the default drawable as placeholder and on error, resizes to the
 * requested width and height, and skips the memory cache. The custom target keeps Glide's request
 * under a keyed view tag, which leaves the view's plain tag free for other use.
 */
package app.gallery;

import android.app.Activity;
import android.graphics.drawable.Drawable;

import cn.finalteam.galleryfinal.ImageLoader;
import cn.finalteam.galleryfinal.widget.GFImageView;

import com.shahuniao.waimai.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.ImageViewTarget;

public class GalleryImageLoader implements ImageLoader {

  @Override
  public void displayImage(
      Activity activity, String path, GFImageView imageView
      , Drawable defaultDrawable
      , int width, int height) {
    RequestOptions options = new RequestOptions()
        .error(defaultDrawable)
        .override(width, height)
        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
        .skipMemoryCache(true)
        .placeholder(defaultDrawable);

    Glide.with(activity)
        .load("file://" + path)
        .apply(options)
        .into(new ImageViewTarget<Drawable>(imageView) {
          @Override
          public Request getRequest() {
            return (Request) imageView.getTag(R.id.adapter_item_tag_key);
          }

          @Override
          public void setRequest(Request request) {
            imageView.setTag(R.id.adapter_item_tag_key, request);
          }

          @Override
          protected void setResource(Drawable resource) {
            imageView.setImageDrawable(resource);
          }
        });
  }

  @Override
  public void clearMemoryCache() {

  }

}
