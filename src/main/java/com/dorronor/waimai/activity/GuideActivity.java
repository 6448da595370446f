/*
 * Shows a swipeable introduction built from three image resources and switches to MainActivity
 * when the last image is tapped. onCreate sets the layout, binds the pager with Butter Knife and
 * then builds the pages.
 */
package com.dorronor.waimai.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorronor.waimai.adapter.ImagePagerAdapter;
import com.shahuniao.waimai.R;

import app.cart.data.AppUtils;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;

public class GuideActivity extends AppCompatActivity {

    @BindView(R.id.vp_guide)
    ViewPager vpGuide;

    private ArrayList<ImageView> imageViews;
    private ImagePagerAdapter pagerAdapter;

    private static final int[] GUIDE_IMAGES = {R.mipmap.guideone, R.mipmap.guidetwo
            , R.mipmap.guidethree};


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        // Must come before setupPages(), which sets the adapter on vpGuide and would otherwise
        // find it null.
        ButterKnife.bind(this);
        setupPages();

    }

    private void setupPages() {
        // Written as soon as the pages are built, so leaving the guide before the last page still
        // stores false under "isFirst".
        Hawk.put("isFirst", false);
        imageViews = new ArrayList<>();
        for (int i = 0; i < GUIDE_IMAGES.length; i++) {
            ImageView imageView = new ImageView(this);
            imageView.setImageResource(GUIDE_IMAGES[i]);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageViews.add(imageView);
        }
        pagerAdapter = new ImagePagerAdapter(imageViews);
        vpGuide.setAdapter(pagerAdapter);
        // With three images the index is 3 - 1 = 2, so only the third page responds to taps.
        imageViews.get(GUIDE_IMAGES.length - 1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When AppUtils.isFastClick() returns true the tap is ignored and the activity stays open.
                if (AppUtils.isFastClick()) return;
                Intent intent = new Intent(GuideActivity.this, MainActivity.class);
                startActivity(intent);
                // Finishing means pressing back in MainActivity does not return to the guide.
                finish();
            }
        });
    }
}
