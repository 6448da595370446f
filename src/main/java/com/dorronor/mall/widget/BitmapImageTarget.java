/*
 * Serves as a Glide SimpleTarget for Bitmap loads. onResourceReady receives the decoded bitmap and
 * any transition but uses neither, so nothing is drawn or stored when a load completes.
 */
package com.dorronor.mall.widget;

import android.graphics.Bitmap;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * 加载Bitmap的目标，收到图片后不做处理
 */
public class BitmapImageTarget extends SimpleTarget<Bitmap> {
    private ImageView imageView;

    @Override
    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {

    }
}
