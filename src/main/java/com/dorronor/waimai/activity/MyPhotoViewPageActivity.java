/*
 * Shows a swipeable full-screen gallery of image URLs that arrive as a string list extra named
 * "photos", with a page counter in the title. onCreate binds the views, sets the counter and hands
 * the list to an inner pager adapter. The adapter builds one zoomable PhotoView per page and loads
 * the image with Glide. A page listener rewrites the counter from the pager position while the
 * user scrolls.
 */
package com.dorronor.waimai.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorronor.common.widget.HackyViewPager;
import com.shahuniao.waimai.R;

import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.PhotoView;

import java.util.ArrayList;

public class MyPhotoViewPageActivity extends AppCompatActivity implements View.OnClickListener
{

    @BindView(R.id.back_iv)
    ImageView titleBack;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.pt_viewpager)
    HackyViewPager ptViewpager;

    private Context context;

    /**
     * One-based page shown in the title at start. The scroll listener later stores the zero-based
     * position and adds one when printing it.
     */
    private int currentPage = 1;
    private int pageCount;

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.back_iv:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_photo_view_page);
        ButterKnife.bind(this);
        context = this;
        titleBack.setOnClickListener(this);
        ArrayList<String> photos = getIntent().getStringArrayListExtra("photos");
        // With a null or empty list, the counter is never set and the adapter reports zero pages.
        if (photos != null && photos.size() > 0)
        {
            pageCount = photos.size();
            titleTv.setText(currentPage + "/" + pageCount);
        }
        PhotoPagerAdapter adapter = new PhotoPagerAdapter(this);
        ptViewpager.setAdapter(adapter);
        // The adapter is attached before its URLs are set; setPhotoUrls notifies the pager, which
        // then creates the pages.
        adapter.setPhotoUrls(photos);
        ptViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener()
        {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
            {
                // Fires repeatedly while dragging, with the page at the left edge as position, so
                // the counter shows position + 1: position 2 of 5 reads 3/5.
                currentPage = position;
                titleTv.setText(currentPage + 1 + "/" + pageCount);
            }

            @Override
            public void onPageSelected(int position)
            {
            }

            @Override
            public void onPageScrollStateChanged(int state)
            {
            }
        });
    }

    class PhotoPagerAdapter extends PagerAdapter
    {
        private final Context context;
        private ArrayList<String> photoUrls;

        public PhotoPagerAdapter(Context context)
        {
            this.context = context;
        }

        @Override
        public View instantiateItem(ViewGroup container, int position)
        {
            // Each page is a new PhotoView that is added to the container and returned as the page
            // key. isViewFromObject compares that key by identity, and destroyItem removes it.
            PhotoView photoView = new PhotoView(context);
            Glide.with(context).load(photoUrls.get(position)).into(photoView);
            container.addView(photoView, ViewPager.LayoutParams.MATCH_PARENT, ViewPager.LayoutParams.MATCH_PARENT);
            return photoView;
        }

        public void setPhotoUrls(ArrayList<String> photoUrls)
        {
            this.photoUrls = photoUrls;
            notifyDataSetChanged();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object)
        {
            container.removeView((View) object);
        }

        @Override
        public int getCount()
        {
            // A null list counts as zero pages, which covers the time before setPhotoUrls runs and
            // a missing extra.
            return photoUrls == null ? 0 : photoUrls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object)
        {
            return view == object;
        }
    }
}
