// Stand-in for ImageWatcher (byc.imagewatcher): the loader contract its helper uses to fetch pictures.
package byc.imagewatcher;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;

public final class ImageWatcher {
    private ImageWatcher() {
    }

    public interface Loader {
        void load(Context context, Uri uri, LoadCallback lc);
    }

    public interface LoadCallback {
        void onResourceReady(Drawable resource);

        void onLoadStarted(Drawable placeholder);

        void onLoadFailed(Drawable errorDrawable);
    }
}
