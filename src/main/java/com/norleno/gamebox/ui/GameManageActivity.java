/*
 * Shows a game management screen with two tab labels, installed and not installed, above a
 * ViewPager, with a slider bar under the selected label. After the first layout, a message to
 * mHandler sizes the slider to the installed label's width and places it at that label's left
 * edge. Tapping a label or swiping calls resetImgs, which recolours the labels and moves the
 * slider to the chosen label's screen x position. The pager's adapter serves the fragments in
 * mFragments, which holds one NotInstalledFragment.
 */
package com.norleno.gamebox.ui;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.norleno.gamebox.R;
import com.norleno.gamebox.fragment.NotInstalledFragment;
import com.norleno.gamebox.util.APPUtil;
import com.norleno.gamebox.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 游戏管理
 */
public class GameManageActivity extends FragmentActivity implements View.OnClickListener {
    private Context context;
    private ImageView back;
    private TextView navigation_title;
    private ViewPager viewPager;
    private View v_slider;
    private TextView tv_installed;
    private TextView tv_notinstalled;
    private List<Fragment> mFragments;
    private FragmentPagerAdapter mAdapter;
    /**
     * Left edge of the installed label inside its parent, captured once after layout and used for
     * the slider's first position.
     */
    private int sliderLeft;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gamedownload_detail);
        this.context = this;


        initUI();
        initClickEvents();
        initData();
        APPUtil.settoolbar(getWindow(), this);

    }



    private void initUI() {
        navigation_title = findViewById(R.id.navigation_title);
        navigation_title.setText("游戏管理");
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        v_slider = findViewById(R.id.v_slider);
        tv_installed = (TextView) findViewById(R.id.tv_installed);
        tv_installed.setText("已安装");
        tv_notinstalled = (TextView) findViewById(R.id.tv_notinstalled);
        tv_notinstalled.setText("未安装");
        // Widths and positions are zero until layout, so the slider setup waits for the first
        // global layout pass; the listener then removes itself so it runs once.
        tv_installed.getViewTreeObserver()
                .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        sliderLeft = tv_installed.getLeft();

                        // The change is posted to the handler rather than applied here, so the
                        // layout params change runs after the current layout pass.
                        mHandler.sendEmptyMessage(0);
                        tv_installed.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }
                });


        back=findViewById(R.id.tv_back);
    }

    private void initClickEvents() {
        tv_installed.setOnClickListener(this);
        tv_notinstalled.setOnClickListener(this);
        back.setOnClickListener(this);
    }

    private void initData() {
        mFragments = new ArrayList<Fragment>();

        // Only one page is added, so getCount returns 1.
        mFragments.add(new NotInstalledFragment());

        mAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {

            public int getCount() {
                return mFragments.size();
            }

            public Fragment getItem(int position) {
                return mFragments.get(position);
            }
        };
        viewPager.setAdapter(mAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                viewPager.setCurrentItem(position);
                resetImgs(position);
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
    }

    /**
     * Created during construction on the main thread, so it handles messages on the main looper;
     * the content of each message is ignored.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) v_slider.getLayoutParams();
            layoutParams.width = tv_installed.getWidth();
            layoutParams.leftMargin = sliderLeft;
            v_slider.setLayoutParams(layoutParams);
        }
    };


    /**
     * Positions other than 0 and 1 leave temp at 0 and move the slider to the left edge; for
     * either tab the slider takes the installed label's width.
     */
    private void resetImgs(int position) {
        int[] location = new int[2];
        int temp=0;
        switch (position) {
            case 0:
                // getLocationOnScreen writes the label's screen x into location[0], which becomes
                // the slider's left margin inside its FrameLayout.
                tv_installed.getLocationOnScreen(location);
                tv_installed.setTextColor(Color.parseColor("#169390"));
                tv_notinstalled.setTextColor(Color.parseColor("#000000"));
                temp=location[0];
                break;
            case 1:
                tv_notinstalled.getLocationOnScreen(location);
                tv_installed.setTextColor(Color.parseColor("#000000"));
                tv_notinstalled.setTextColor(Color.parseColor("#169390"));
                temp=location[0];
                break;
            default:
                break;
        }
        LogUtils.e("字符左边距离"+position +"---"+temp);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) v_slider.getLayoutParams();
        layoutParams.width = tv_installed.getWidth();
        layoutParams.leftMargin = temp;
        v_slider.setLayoutParams(layoutParams);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_installed:
                // Recolour and move the slider first, then switch the page, which also reaches
                // resetImgs through onPageSelected when the page changes.
                resetImgs(0);
                viewPager.setCurrentItem(0);
                break;
            case R.id.tv_notinstalled:
                resetImgs(1);
                viewPager.setCurrentItem(1);
                break;
            case R.id.tv_back:
               finish();
                break;
        }
    }


}
