package app.gallery;

import android.app.Activity;
import android.graphics.drawable.Drawable;

import cn.finalteam.galleryfinal.ImageLoader;
import cn.finalteam.galleryfinal.widget.GFImageView;

import com.shahuniao.waimai.R;

import d.e.a.d_2;
import d.e.a.s.p.i_2;
import d.e.a.w.c_2;
import d.e.a.w.g_2;
import d.e.a.w.k.h_2;

public class GalleryImageLoader implements ImageLoader {

  @Override
  public void displayImage(
      Activity activity, String path, GFImageView imageView
      , Drawable defaultDrawable
      , int width, int height) {
    // The default drawable serves as both placeholder and error image, and decoding is sized to
    // the requested width and height.
    g_2 options = new g_2()
        .z(defaultDrawable)
        .I0(width, height)
        .n(i_2.b)
        .Z0(true)
        .M0(defaultDrawable);

    d_2.B(activity)
        .r("file://" + path)
        .a(options)
        .w(new h_2<Drawable>(imageView) {
          // The load request is kept in a view tag so it survives view recycling in adapters,
          // instead of using the view's ordinary tag.
          @Override
          public c_2 d() {
            return (c_2) imageView.getTag(R.id.adapter_item_tag_key);
          }

          @Override
          public void m(c_2 request) {
            imageView.setTag(R.id.adapter_item_tag_key, request);
          }

          @Override
          protected void u(Drawable resource) {
            imageView.setImageDrawable(resource);
          }
        });
  }

  @Override
  public void clearMemoryCache() {

  }

}
