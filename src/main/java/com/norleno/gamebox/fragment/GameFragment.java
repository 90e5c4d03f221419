/*
 * Hosts four child list pages in a ViewPager under a row of four tabs, with a slider bar drawn
 * beneath the selected tab. initView finds the views and waits for the first layout to size the
 * slider; initData then gives the pager its adapter. Tab taps and page swipes both go through
 * resetImgs, which recolors the tab texts, swaps the other tabs' icons and moves the slider. A tab
 * tap also moves the pager, whose page listener calls resetImgs again. The pager is published in a
 * static field that onDestroyView clears.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.norleno.gamebox.R;
import com.norleno.gamebox.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class GameFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Static, so other classes can reach it; it refers to the pager of the most recently built
     * view, and is null once that view is destroyed.
     */
    public static ViewPager viewPager;
    private FragmentPagerAdapter mAdapter;
    private List<Fragment> mFragments;

    private LinearLayout ll_1;
    private LinearLayout ll_2;
    private LinearLayout ll_3;
    private LinearLayout ll_4;
    private TextView tv1;
    private TextView tv2;
    private TextView tv3;
    private TextView tv4;
    private ImageView iv_1;
    private ImageView iv_2;
    private ImageView iv_3;
    private ImageView iv_4;
    private ListView game_gv_sort;
    private View v_slider;
    /**
     * Left edge of the first tab, taken once after the first layout and used by mHandler;
     * resetImgs works out its own value instead.
     */
    private int sliderLeft;


    /**
     * Applies the slider size from a message sent after layout, when the first tab's width is
     * known; the message contents are not read.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) v_slider.getLayoutParams();
            layoutParams.width = ll_1.getWidth();
            layoutParams.leftMargin = sliderLeft;
            v_slider.setLayoutParams(layoutParams);
        }

    };

    @Override
    public void onClick(View v) {
        // Each tab styles itself first, then switches the pager; if the page changes, the pager's
        // listener calls resetImgs again for the same index.
        switch (v.getId()) {
            case R.id.ll_1:
                resetImgs(0);
                viewPager.setCurrentItem(0);
                break;
            case R.id.ll_2:
                resetImgs(1);
                viewPager.setCurrentItem(1);
                break;
            case R.id.ll_3:
                resetImgs(2);
                viewPager.setCurrentItem(2);
                break;
            case R.id.ll_4:
                resetImgs(3);
                viewPager.setCurrentItem(3);
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        fragment_view = inflater.inflate(R.layout.fragment_game, container, false);
        initView();
        initData();
        return fragment_view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The static is cleared only while it still points at this view's pager, so a pager from a
        // newer instance is left alone.
        if (viewPager != null && fragment_view != null && fragment_view.findViewById(R.id.vp_game) == viewPager) {
            viewPager = null;
        }
    }

    private void initData() {
        mFragments = new ArrayList<>();
        // Page order matches the tabs: index 0 to 3 here is tab ll_1 to ll_4, as onClick shows.
        mFragments.add(new AllGameFragment());
        mFragments.add(new HotGameFragment());
        mFragments.add(new NewGameFragment());
        mFragments.add(new WishesServerFragment());

        // The child fragment manager is used since these pages live inside this fragment.
        mAdapter = new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return mFragments.get(position);
            }

            @Override
            public int getCount() {
                return mFragments.size();
            }
        };

        viewPager.setAdapter(mAdapter);
        // A limit of 4 with only 4 pages keeps every page alive once built, so switching tabs does
        // not rebuild them.
        viewPager.setOffscreenPageLimit(4);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Only the restyling matters here; the pager is already on this page.
                viewPager.setCurrentItem(position);
                resetImgs(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    private void initView() {
        // Must run before initData, which sets the adapter on this pager and so needs the static
        // set.
        viewPager = fragment_view.findViewById(R.id.vp_game);
        tv1 = fragment_view.findViewById(R.id.tv_1);
        tv2 = fragment_view.findViewById(R.id.tv_2);
        tv3 = fragment_view.findViewById(R.id.tv_3);
        tv4 = fragment_view.findViewById(R.id.tv_4);
        iv_1 = fragment_view.findViewById(R.id.iv_1);
        iv_2 = fragment_view.findViewById(R.id.iv_2);
        iv_3 = fragment_view.findViewById(R.id.iv_3);
        iv_4 = fragment_view.findViewById(R.id.iv_4);
        ll_1 = fragment_view.findViewById(R.id.ll_1);
        ll_2 = fragment_view.findViewById(R.id.ll_2);
        ll_3 = fragment_view.findViewById(R.id.ll_3);
        ll_4 = fragment_view.findViewById(R.id.ll_4);
        ll_1.setOnClickListener(this);
        ll_2.setOnClickListener(this);
        ll_3.setOnClickListener(this);
        ll_4.setOnClickListener(this);
        game_gv_sort = fragment_view.findViewById(R.id.game_gv_sort);
        v_slider = fragment_view.findViewById(R.id.v_slider);
        // Widths are zero until the first layout, so the slider is sized from this one-shot
        // listener, which removes itself after its first call.
        ll_1.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                sliderLeft = ll_1.getLeft();
                mHandler.sendEmptyMessage(0);
                ll_1.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });
    }

    /**
     * Expects t from 0 to 3; any other value only moves the slider. The selected tab's own icon is
     * left as it is.
     */
    public void resetImgs(int t) {
        // Shadows the field, and tabs are taken as equal in width to ll_1: with ll_1 220 px wide,
        // t = 2 gives 441.
        int sliderLeft = ll_1.getWidth() * t + 1;
        LogUtils.e("字符左边距离" + t + "---" + sliderLeft);
        switch (t) {
            case 0:
                tv1.setTextColor(getResources().getColor(R.color.common_green_title));
                tv2.setTextColor(Color.parseColor("#333333"));
                tv3.setTextColor(Color.parseColor("#333333"));
                tv4.setTextColor(Color.parseColor("#333333"));
                iv_2.setImageResource(R.mipmap.no_png);
                iv_3.setImageResource(R.mipmap.no_png);
                iv_4.setImageResource(R.mipmap.server_normal);
                break;
            case 1:
                tv1.setTextColor(Color.parseColor("#333333"));
                tv2.setTextColor(getResources().getColor(R.color.common_green_title));
                tv3.setTextColor(Color.parseColor("#333333"));
                tv4.setTextColor(Color.parseColor("#333333"));
                iv_1.setImageResource(R.mipmap.no_png);
                iv_3.setImageResource(R.mipmap.no_png);
                iv_4.setImageResource(R.mipmap.server_normal);
                break;
            case 2:
                tv1.setTextColor(Color.parseColor("#333333"));
                tv2.setTextColor(Color.parseColor("#333333"));
                tv3.setTextColor(getResources().getColor(R.color.common_green_title));
                tv4.setTextColor(Color.parseColor("#333333"));
                iv_1.setImageResource(R.mipmap.no_png);
                iv_2.setImageResource(R.mipmap.no_png);
                iv_4.setImageResource(R.mipmap.server_normal);
                break;
            case 3:
                tv1.setTextColor(Color.parseColor("#333333"));
                tv2.setTextColor(Color.parseColor("#333333"));
                tv3.setTextColor(Color.parseColor("#333333"));
                tv4.setTextColor(getResources().getColor(R.color.common_green_title));
                iv_1.setImageResource(R.mipmap.no_png);
                iv_2.setImageResource(R.mipmap.no_png);
                iv_3.setImageResource(R.mipmap.no_png);
                break;
        }
        // 将滑块移动到选中的标签下
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) v_slider.getLayoutParams();
        layoutParams.width = ll_1.getWidth();
        layoutParams.leftMargin = sliderLeft;
        v_slider.setLayoutParams(layoutParams);
    }
}
