package com.dorronor.waimai.sample;

import android.content.Context;
import android.widget.ImageView;

import app.cart.data.RoundCornerTransform;

/**
 * Loads banner images through Glide, applying a rounded-corner transform and turning off disk
 * caching for every image.
 */
public class BannerImageLoader extends com.youth.banner.loader.ImageLoader {

    /**
     * Rebuilt on each displayImage call, so it holds only the options of the latest load.
     */
    com.bumptech.glide.request.RequestOptions options;
    boolean plain = false;

    public BannerImageLoader(boolean plain) {
        this.plain = plain;
    }

    public BannerImageLoader() {

    }

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        com.bumptech.glide.RequestManager loader = com.bumptech.glide.Glide.with(context);
        options = new com.bumptech.glide.request.RequestOptions()
                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE)
                .transform(new RoundCornerTransform(context, 5));
        // With plain set, Glide picks the decoded type itself; otherwise asBitmap forces a single
        // still bitmap, so an animated source shows only one frame.
        if (plain) {
            loader.load(path).apply(options).into(imageView);
        } else {
            loader.asBitmap().load(path).apply(options).into(imageView);
        }

    }
}
