/*
 * When Glide finishes loading a bitmap, the nested target resizes its ImageView to the full screen
 * width and shows the bitmap. The height is chosen so that the bitmap keeps its aspect ratio. The
 * fragment itself adds nothing beyond that target.
 */
package com.dorronor.waimai.home.fragment;

import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.request.transition.Transition;

@Deprecated
public class BitmapFragment extends Fragment {

    // Scales the image view to the screen width, keeping the bitmap's aspect ratio
    public static class ResizingBitmapTarget extends com.bumptech.glide.request.target.SimpleTarget<Bitmap> {

        private ImageView imageView;

        public ResizingBitmapTarget(ImageView imageView) {
            this.imageView = imageView;
        }

        @Override
        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> glideAnimation) {
            // The ratio is width over height, and the height below is screen width divided by it.
            // For example, an 800x400 bitmap gives 2.0, so a 1080-pixel-wide screen sets the view
            // to 1080x540.
            float ratio = 1.0f * resource.getWidth() / resource.getHeight();
            int width = imageView.getContext().getResources().getDisplayMetrics().widthPixels;
            ViewGroup.LayoutParams lp = imageView.getLayoutParams();
            lp.width = width;
            lp.height = (int) (width / ratio);
            // Changing the layout params has no visible effect until a new layout pass, so one is
            // requested before the bitmap is set.
            imageView.requestLayout();
            imageView.setImageBitmap(resource);
        }
    }
}
