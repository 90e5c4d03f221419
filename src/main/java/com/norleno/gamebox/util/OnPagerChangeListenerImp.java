/*
 * Gives empty bodies for all three ViewPager.OnPageChangeListener callbacks, so a subclass
 * overrides only those it needs.
 */
package com.norleno.gamebox.util;

import androidx.viewpager.widget.ViewPager;

public abstract class OnPagerChangeListenerImp implements ViewPager.OnPageChangeListener {

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int i) {

    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }
}
