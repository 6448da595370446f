/*
 * Shows a fixed list of ready-made ImageViews as pager pages. instantiateItem adds a page's view
 * to the container and returns that same view as the page key, so isViewFromObject is a plain
 * identity check. destroyItem removes the view again so it can be added back later.
 */
package com.dorronor.waimai.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;

public class ImagePagerAdapter extends PagerAdapter {
	private ArrayList<ImageView> images;

	public ImagePagerAdapter(ArrayList<ImageView> images) {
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
	public Object instantiateItem(ViewGroup container, int position) {
		container.addView(images.get(position));

		return images.get(position);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

}
