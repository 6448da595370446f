package com.dorronor.waimai.home.fragment;

import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import d.e.a.w.l.f_2;

@Deprecated
public class BitmapFragment extends Fragment {

    // Scales the image view to the screen width, keeping the bitmap's aspect ratio
    public static class ResizingBitmapTarget extends d.e.a.w.k.l<Bitmap> {

        private ImageView imageView;

        public ResizingBitmapTarget(ImageView imageView) {
            this.imageView = imageView;
        }

        @Override
        public void f(@NonNull Bitmap resource, @Nullable f_2<? super Bitmap> glideAnimation) {
            float ratio = 1.0f * resource.getWidth() / resource.getHeight();
            int width = imageView.getContext().getResources().getDisplayMetrics().widthPixels;
            ViewGroup.LayoutParams lp = imageView.getLayoutParams();
            lp.width = width;
            lp.height = (int) (width / ratio);
            imageView.requestLayout();
            imageView.setImageBitmap(resource);
        }
    }
}
