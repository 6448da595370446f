/*
 * A Glide target that, once the bitmap is ready, inserts it into the device's image store through
 * MediaStore. It shows the toast only when the insert returns a url.
 */
package app.shop.common.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.shahuniao.waimai.R;

import app.cart.data.ToastUtils;

/**
 * Saves a loaded picture to the phone's gallery and says so.
 */
public class SaveImageTarget extends CustomTarget<Bitmap> {
    private final Context context;

    public SaveImageTarget(Context context) {
        // The application context is kept so the target does not hold an activity that may be gone
        // when the load finishes.
        this.context = context.getApplicationContext();
    }

    @Override
    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
        String url = MediaStore.Images.Media.insertImage(context.getContentResolver(), resource, "shareImg", "shareImg");
        if (!TextUtils.isEmpty(url)) ToastUtils.show(R.string.保存成功);
    }

    @Override
    public void onLoadCleared(@Nullable Drawable placeholder) {
    }
}
