/*
 * Feeds a ViewPager a fixed list of fragments and their tab titles. Page i shows fragments.get(i)
 * and is labelled titles[i], so titles needs at least as many entries as there are fragments.
 */
package com.dorronor.waimai.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 为Tab添加fragment
 */
public class TabFragmentAdapter extends FragmentPagerAdapter  {
    /**
     * 保存fragment的集合
     */
    private List<Fragment> fragments;
    private String[] titles;//标题
    /**
     * Both arguments are kept as given; their lengths are not compared.
     */
    public TabFragmentAdapter(FragmentManager fm, List<Fragment> fragments,String[] titles) {
        super(fm);
        this.fragments = fragments;


        this.titles=titles;
    }
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }
    @Override
    public int getCount() {
        // The page count comes from fragments alone.
        return  fragments.size();
    }

    /**
     * 重写这个方法，将设置每个Tab的标题
     */
    @Override
    public CharSequence getPageTitle(int position) {

        return titles[position];
    }
}
