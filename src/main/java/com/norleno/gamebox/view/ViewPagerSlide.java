/*
 * Turns ViewPager into a page switcher driven only by code.
 */
package com.norleno.gamebox.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * 禁止左右滑动的 ViewPager，只随 Tab 切换页面（无滑动动画）
 */
public class ViewPagerSlide extends ViewPager {

    public ViewPagerSlide(Context context) {
        super(context);
    }

    public ViewPagerSlide(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Never intercepting and never consuming touches leaves them to the pages and the parent,
        // so swiping cannot change the page.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return false;
    }

    @Override
    public void setCurrentItem(int item) {
        // Any single-argument call jumps straight to the page without a scroll animation.
        super.setCurrentItem(item, false);
    }
}
