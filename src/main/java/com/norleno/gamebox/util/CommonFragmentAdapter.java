/*
 * Serves ViewPager pages from the fragment list it was given, with an optional list of tab titles
 * alongside it; the page count comes from the fragment list alone.
 */
package com.norleno.gamebox.util;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * ViewPager adapter over a fixed list of fragments with their tab titles.
 */
public class CommonFragmentAdapter<T> extends FragmentPagerAdapter {

    private List<? extends Fragment> fragments;
    private List<String> titles;

    public CommonFragmentAdapter(FragmentManager fm, List<? extends Fragment> fragments, List<String> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The titles may be null or shorter than the fragment list; a page past their end gets a
        // null title instead of an exception.
        return titles != null && position < titles.size() ? titles.get(position) : null;
    }
}
