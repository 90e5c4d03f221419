/*
 * Supplies a ViewPager with fragments taken directly from a list owned by the caller, with
 * optional tab titles from a parallel list of strings. A position indexes both lists directly, so
 * when titles are given, that list must be at least as long as the fragment list.
 */
package com.norleno.gamebox.adapter.viewpager;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class ExclusiveEventAdapter<T extends Fragment> extends FragmentPagerAdapter {

    private List<T> mBeans;
    private  List<String> mStrings;

    public ExclusiveEventAdapter(FragmentManager fm, List<T> beans) {
        super(fm);
        this.mBeans = beans;
    }

    public ExclusiveEventAdapter(FragmentManager fm, List<T> beans, List<String> strings) {
        super(fm);
        mBeans = beans;
        mStrings = strings;
    }

    @Override
    public Fragment getItem(int position) {
        return mBeans.get(position);
    }

    @Override
    public int getCount() {
        return mBeans.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // Without a title list, the base class's title for the position is used.
        if (mStrings != null) {
            return mStrings.get(position);
        }
        return super.getPageTitle(position);
    }
}
