package com.dorronor.waimai.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.dorronor.waimai.activity.PicturePreviewActivity;
import com.shahuniao.waimai.R;

import d.e.a.d_2;
import d.e.a.w.g_2;
import d.h.a.a.j_2;
import app.cart.data.AppUtils;

import java.util.ArrayList;

/**
 * Full-screen image pager. Tapping any page closes the owning activity.
 */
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
        // A null list is treated as empty.
        return images == null ? 0 : images.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int pos) {
        j_2 imageView = new j_2(container.getContext());

        g_2 requestOptions = new g_2()
                .y(R.mipmap.home_banner_default)
                .I0(AppUtils.getScreenWidth(activity), (int)(AppUtils.getScreenHeight(activity)*0.5f));

        // URLs containing "http:" get two loads into the same view: AppUtils.loadImage followed by
        // the request below.
        if(images.get(pos).contains("http:")){
            AppUtils.loadImage(activity, images.get(pos), imageView);

            d_2.G(activity)
                    .r(images.get(pos))
                    .a(requestOptions)
                    .z(imageView);
        }else{
            d_2.G(activity)
                    .r("" + images.get(pos))
                    .a(requestOptions)
                    .z(imageView);
        }

        // The page fills the container. The returned view is also the key object checked in
        // isViewFromObject.
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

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
