/*
 * Supplies a ViewPager with pages from a fixed list of fragments, where the page index is the list
 * index and the page count is the list size.
 */
package com.dorronor.waimai.home.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * @Desc Fragment列表的分页适配器
 */
public class CategoryPagerAdapter extends FragmentPagerAdapter {
    /**
     * Held by reference, so getItem and getCount read this same list on every call.
     */
    private List<Fragment> fragments;

    public CategoryPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
