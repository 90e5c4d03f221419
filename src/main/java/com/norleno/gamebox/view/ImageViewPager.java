/*
 * Wraps ViewPager's interception in a catch so a bad pointer event is ignored instead of crashing.
 */
package com.norleno.gamebox.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * 图片浏览 ViewPager：缩放手势中多指抬起时 ViewPager 会抛 IllegalArgumentException，这里吞掉
 */
public class ImageViewPager extends ViewPager {

    public ImageViewPager(Context context) {
        super(context);
    }

    public ImageViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // Treating the event as not intercepted passes it on to the child, such as the zooming
            // image.
            return false;
        }
    }
}
