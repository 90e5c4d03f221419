/*
 * Hosts four MessageChildFragment pages, categories 1 to 4, in a ViewPager below four tab labels,
 * with a slider bar under the selected label. Tapping a label and swiping between pages both go
 * through resetImgs, which colours the matching label and moves the slider to that label's left
 * screen position. The slider is first placed under tv1 once layout has finished, through a
 * one-shot global layout listener that sends a message to mHandler. initView has to run before
 * initData, because initData uses the viewPager found there.
 */
package com.norleno.gamebox.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.norleno.gamebox.R;
import com.norleno.gamebox.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息
 */
public class MessageFragment extends BaseFragment implements View.OnClickListener {
    /**
     * List order sets the page positions: position i holds category i + 1.
     */
    private List<Fragment> mFragments;
    private FragmentPagerAdapter mAdapter;
    private ViewPager viewPager;
    private TextView tv1, tv2, tv3, tv4;
    private View v_slider;
    private int sliderLeft; // 滑动条的当前位置 getLeft()


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Fills the context field inherited from BaseFragment with the hosting activity.
        context = getActivity();
        fragment_view = inflater.inflate(R.layout.fragment_message, container, false);
        initView();
        initData();
        return fragment_view;
    }

    private void initData() {
        mFragments = new ArrayList<>();

        mFragments.add(MessageChildFragment.getInstance(1));
        mFragments.add(MessageChildFragment.getInstance(2));
        mFragments.add(MessageChildFragment.getInstance(3));
        mFragments.add(MessageChildFragment.getInstance(4));
        // The child fragment manager keeps the pages nested inside this fragment rather than the
        // activity.
        mAdapter = new FragmentPagerAdapter(getChildFragmentManager()) {

            @Override
            public int getCount() {
                return mFragments.size();
            }

            @Override
            public Fragment getItem(int position) {
                return mFragments.get(position);
            }
        };
        viewPager.setAdapter(mAdapter);
        // A limit of 4 covers every other page of the four, so no page's view is torn down and
        // rebuilt when switching tabs.
        viewPager.setOffscreenPageLimit(4);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Sets the page that is already selected; the label and slider update comes from
                // resetImgs.
                viewPager.setCurrentItem(i);
                resetImgs(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
    }

    private void initView() {
        tv1 = fragment_view.findViewById(R.id.tv_1);
        tv2 = fragment_view.findViewById(R.id.tv_2);
        tv3 = fragment_view.findViewById(R.id.tv_3);
        tv4 = fragment_view.findViewById(R.id.tv_4);
        tv1.setOnClickListener(this);
        tv2.setOnClickListener(this);
        tv3.setOnClickListener(this);
        tv4.setOnClickListener(this);

        viewPager = fragment_view.findViewById(R.id.vp_content2);
        v_slider = fragment_view.findViewById(R.id.v_slider);

        /**
         * 获取一些控件的属性值，要等到布局完成之后才能获取 {@link View#getWidth()}
         * 借助 ViewTreeObserver，他可以监听到视图树上某些事件的变化
         * 最常用的一个时绘图变化，在绘图过程中视图能收到各种通知
         */
        tv1.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // addOnGlobalLayoutListener() 在布局完毕会执行此处的逻辑
                sliderLeft = tv1.getLeft();
                // The slider's layout params are applied in mHandler, posted as a message instead
                // of being changed inside this layout callback.
                mHandler.sendEmptyMessage(0);
                // Removed after the first layout so later layouts do not pull the slider back
                // under tv1 after another tab is chosen.
                tv1.getViewTreeObserver().removeGlobalOnLayoutListener(this);// 移除监听
            }
        });
    }


    /**
     * Created without a Looper argument, so it runs on the thread that creates the fragment; it
     * ignores the message contents and sizes the slider to tv1's width at sliderLeft.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) v_slider.getLayoutParams();
            params.width = tv1.getWidth();
            params.leftMargin = sliderLeft;
            v_slider.setLayoutParams(params);
        }
    };


    /**
     * index is a page position from 0 to 3; any other value changes no colours and moves the
     * slider to a left margin of 0.
     */
    private void resetImgs(int index) {
        int left = 0;
        int[] location = new int[2];
        switch (index) {
            case 0:
                // Only the x coordinate, location[0], is used, as the slider's left margin.
                tv1.getLocationOnScreen(location); // getLocationOnScreen() 获取这个控件在屏幕上的绝对位置存入一个整形数组
                left = location[0];
                tv1.setTextColor(Color.parseColor("#169390"));
                tv2.setTextColor(Color.parseColor("#333333"));
                tv3.setTextColor(Color.parseColor("#333333"));
                tv4.setTextColor(Color.parseColor("#333333"));
                break;
            case 1:
                tv2.getLocationOnScreen(location);
                left = location[0];
                tv1.setTextColor(Color.parseColor("#333333"));
                tv2.setTextColor(Color.parseColor("#169390"));
                tv3.setTextColor(Color.parseColor("#333333"));
                tv4.setTextColor(Color.parseColor("#333333"));

                break;
            case 2:
                tv3.getLocationOnScreen(location);
                left = location[0];
                tv1.setTextColor(Color.parseColor("#333333"));
                tv2.setTextColor(Color.parseColor("#333333"));
                tv3.setTextColor(Color.parseColor("#169390"));
                tv4.setTextColor(Color.parseColor("#333333"));

                break;
            case 3:
                tv4.getLocationOnScreen(location);
                left = location[0];
                tv1.setTextColor(Color.parseColor("#333333"));
                tv2.setTextColor(Color.parseColor("#333333"));
                tv3.setTextColor(Color.parseColor("#333333"));
                tv4.setTextColor(Color.parseColor("#169390"));
                break;

            default:
                break;
        }
        LogUtils.e("字符左边距离" + index + "---" + left);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) v_slider.getLayoutParams();
        // The width always comes from tv1, whichever label is selected.
        params.width = tv1.getWidth();
        params.leftMargin = left;
        v_slider.setLayoutParams(params);
    }


    @Override
    public void onClick(View view) {
        // resetImgs runs before setCurrentItem; when the page actually changes, onPageSelected
        // then calls resetImgs again for the same position.
        switch (view.getId()) {
            case R.id.tv_1:
                resetImgs(0);
                viewPager.setCurrentItem(0);
                break;
            case R.id.tv_2:
                resetImgs(1);
                viewPager.setCurrentItem(1);
                break;
            case R.id.tv_3:
                resetImgs(2);
                viewPager.setCurrentItem(2);
                break;
            case R.id.tv_4:
                resetImgs(3);
                viewPager.setCurrentItem(3);
                break;
        }
    }
}
