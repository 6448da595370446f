// Stand-in for youth Banner 1.x loader.ImageLoader: the app's subclass loads a banner page's image.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {
    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
