/*
 * Bridges Glide to the image viewer's loading contract. load starts a Glide request for the uri
 * into an anonymous CustomTarget. Glide's start, ready and failure callbacks are passed unchanged
 * to the viewer's LoadCallback, so the viewer follows Glide's progress through its own interface.
 */
package app.home.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import byc.imagewatcher.ImageWatcher;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Loads a picture for the image viewer with Glide and hands the drawable to the viewer's callback.
 */
public class DrawableLoader implements ImageWatcher.Loader {

    @Override
    public void load(Context context, Uri uri, ImageWatcher.LoadCallback lc) {
        // The no-argument CustomTarget asks Glide for the picture at its original size rather than
        // one fitted to a view.
        Glide.with(context).load(uri).into(new CustomTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                lc.onResourceReady(resource);
            }

            @Override
            public void onLoadStarted(@Nullable Drawable placeholder) {
                lc.onLoadStarted(placeholder);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                lc.onLoadFailed(errorDrawable);
            }

            // This target keeps no reference to the drawable, so clearing needs no work.
            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
    }
}
