/*
 * Pages through a list of image URLs, one zoomable PhotoView per page, for the preview activity.
 * Each page loads its image with Glide, falls back to a default banner image on error, and closes
 * the activity when tapped.
 */
package com.dorronor.waimai.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.dorronor.waimai.activity.PicturePreviewActivity;
import com.shahuniao.waimai.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.github.chrisbanes.photoview.PhotoView;
import app.cart.data.AppUtils;

import java.util.ArrayList;

public class PicturePreviewAdapter extends PagerAdapter {
    private final ArrayList<String> images;
    private final PicturePreviewActivity activity;

    public PicturePreviewAdapter(PicturePreviewActivity activity, ArrayList<String> images) {
        this.activity = activity;
        this.images = images;

    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return images == null ? 0 : images.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int pos) {
        PhotoView imageView = new PhotoView(container.getContext());

        // Decodes at screen width by half the screen height, which bounds the bitmap size whatever
        // the source size. Load failures show home_banner_default.
        RequestOptions requestOptions = new RequestOptions()
                .error(R.mipmap.home_banner_default)
                .override(AppUtils.getScreenWidth(activity), (int)(AppUtils.getScreenHeight(activity)*0.5f));

        // URLs containing "http:" are passed both to AppUtils.loadImage and to a Glide request
        // with these options, and both target the same view.
        if(images.get(pos).contains("http:")){
            AppUtils.loadImage(activity, images.get(pos), imageView);

            Glide.with(activity)
                    .load(images.get(pos))
                    .apply(requestOptions)
                    .into(imageView);
        }else{
            // The empty-string concatenation turns a null entry into the text "null" instead of
            // passing null to Glide.
            Glide.with(activity)
                    .load("" + images.get(pos))
                    .apply(requestOptions)
                    .into(imageView);
        }

        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        // A tap on the image closes the whole preview activity, not just this page.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });

        return imageView;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
