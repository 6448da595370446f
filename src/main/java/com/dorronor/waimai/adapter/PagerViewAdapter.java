/*
 * Pages a fixed list of prepared Views in a ViewPager. instantiateItem adds the view at the given
 * position to the container and returns that view as the page key. destroyItem removes the same
 * view, and isViewFromObject matches pages by identity.
 */
package com.dorronor.waimai.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public class PagerViewAdapter extends PagerAdapter {
    private List<View> views;

    public PagerViewAdapter(List<View> views) {
        this.views = views;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

        container.removeView(this.views.get(position));
    }

    @Override
    public int getCount() {
        // A null list gives zero pages.
        return this.views != null ? this.views.size() : 0;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(this.views.get(position));
        return this.views.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity comparison works because instantiateItem returns the view itself as the key.
        return view == object;
    }
}
