/*
 * Serves a fixed, in-order list of fragments to a ViewPager; the page index equals the order of
 * addFragment calls.
 */
package com.ixtezo.job.push.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 主页viewPager 适配器
 */
public class MainContentPagerAdapter extends FragmentPagerAdapter {

    private final List<Fragment> fragments = new ArrayList<>();

    public MainContentPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    /**
     * Add before the adapter is set on the pager, or call notifyDataSetChanged afterwards, since
     * getCount reads the list size directly.
     */
    public void addFragment(Fragment fm) {
        fragments.add(fm);
    }
}
