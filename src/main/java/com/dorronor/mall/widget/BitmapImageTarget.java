package com.dorronor.mall.widget;

import android.graphics.Bitmap;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import d.e.a.w.k.l;
import d.e.a.w.l.f_2;

/**
 * 加载Bitmap的目标，收到图片后不做处理
 */
public class BitmapImageTarget extends l<Bitmap> {
    /**
     * Receives a loaded Bitmap and ignores it.
     */
    private ImageView imageView;

    @Override
    public void f(@NonNull Bitmap resource, @Nullable f_2<? super Bitmap> transition) {

    }
}
