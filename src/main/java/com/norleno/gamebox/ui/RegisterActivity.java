/*
 * Runs the registration screen, which pages between a username form and a phone form in a
 * ViewPager and slides an indicator view under the selected tab label. After the first layout
 * pass, a global layout listener records the first label's left edge and posts to mHandler, which
 * sizes and places the indicator. Swipes (onPageSelected) and label taps (onClick) both go through
 * resetImgs to recolor the labels and move the indicator, so pages and labels stay in step. A
 * privacy policy dialog is shown on creation unless an acceptance is already stored, and
 * confirming it stores one.
 */
package com.norleno.gamebox.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.gyf.barlibrary.ImmersionBar;
import com.norleno.gamebox.R;
import com.norleno.gamebox.fragment.PhoneFragment;
import com.norleno.gamebox.fragment.UserNameFragment;
import com.norleno.gamebox.keep.SharedPreferencesManager;
import com.norleno.gamebox.util.APPUtil;
import com.norleno.gamebox.util.LogUtils;
import com.norleno.gamebox.util.PopupWindowUtil;
import com.norleno.gamebox.view.dialog.PrivacyPolicyDialog;

import java.util.ArrayList;
import java.util.List;

public class RegisterActivity extends FragmentActivity implements View.OnClickListener {
    private Context context;
    private ImageView back;
    private TextView textView;
    private ViewPager viewPager;
    private FragmentPagerAdapter mAdapter;
    private List<Fragment> mFragments;
    private View v_slider;
    private TextView tv_installed, tv_notinstalled;
    /**
     * Left edge of the first tab label, captured once after layout and read by mHandler to place
     * the indicator.
     */
    private int sliderLeftMargin;
    /**
     * Created while the activity is constructed on the main thread, so the no-argument constructor
     * binds it to the main looper; it gives the indicator the first label's width and moves it to
     * sliderLeftMargin.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) v_slider.getLayoutParams();
            lp.width = tv_installed.getWidth();
            lp.leftMargin = sliderLeftMargin;
            v_slider.setLayoutParams(lp);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        context = this;
        // initUI runs first because initClickEvents and initData use the views it looks up.
        initUI();
        initClickEvents();
        initData();
        APPUtil.settoolbar(getWindow(), this);
    }

    private void initUI() {
        textView = findViewById(R.id.navigation_title);
        textView.setVisibility(View.GONE);
        viewPager = findViewById(R.id.viewPager);
        v_slider = findViewById(R.id.v_slider);
        tv_installed = findViewById(R.id.tv_installed);
        tv_notinstalled = findViewById(R.id.tv_notinstalled);
        // Before layout, getLeft and getWidth return zero, so the indicator is placed only once
        // the view tree has been laid out.
        tv_installed.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                sliderLeftMargin = tv_installed.getLeft();
                mHandler.sendEmptyMessage(0);
                // Removed after its first call so later layout passes don't snap the indicator
                // back to the first tab.
                tv_installed.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });
        back = findViewById(R.id.tv_back);
        privacyPolicyDialog = new PrivacyPolicyDialog();
        // Confirming stores the acceptance, which showPrivacyPolicyDialog checks on later
        // launches.
        privacyPolicyDialog.setConfirmListener(new PrivacyPolicyDialog.PrivacyPolicyListener() {
            @Override
            public void confirm() {
                SharedPreferencesManager.savePrivacyPolicy(RegisterActivity.this);
            }
        });
        showPrivacyPolicyDialog();
    }

    private PrivacyPolicyDialog privacyPolicyDialog;

    private void showPrivacyPolicyDialog() {
        // Any non-empty stored value counts as accepted; otherwise the dialog is shown and the
        // window dimmed to half alpha.
        String state = SharedPreferencesManager.getPrivacyPolicy(this);
        if (!TextUtils.isEmpty(state))
            return;
        privacyPolicyDialog.show(getSupportFragmentManager(),PrivacyPolicyDialog.class.getName());
        PopupWindowUtil.setBackgroundAlpha(0.5f, this);
    }

    private void initClickEvents() {
        tv_installed.setOnClickListener(this);
        tv_notinstalled.setOnClickListener(this);
        back.setOnClickListener(this);
    }

    private void initData() {
        // Index 0 is the username form and 1 the phone form; resetImgs and onClick use the same
        // indices.
        mFragments = new ArrayList<>();
        mFragments.add(new UserNameFragment());
        mFragments.add(new PhoneFragment());
        mAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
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
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                viewPager.setCurrentItem(i);
                // Keeps label colors and the indicator in step when the user swipes between pages.
                resetImgs(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
    }

    /**
     * Colors the selected label green and the other black, then sets the indicator's left margin
     * to the selected label's x position on screen. Example: if the second label starts at screen
     * x 540, index 1 gives leftMargin 540. Any other index leaves both colors unchanged and the
     * margin at 0. The width is always taken from the first label.
     */
    private void resetImgs(int index) {
        int margin = 0;
        int[] location = new int[2];
        switch (index) {
            case 0:
                tv_installed.setTextColor(getResources().getColor(R.color.common_green_title));
                tv_notinstalled.setTextColor(getResources().getColor(R.color.common_black));
                tv_installed.getLocationOnScreen(location);
                margin = location[0];
                break;
            case 1:
                tv_installed.setTextColor(getResources().getColor(R.color.common_black));
                tv_notinstalled.setTextColor(getResources().getColor(R.color.common_green_title));
                tv_notinstalled.getLocationOnScreen(location);
                margin = location[0];
                break;
        }
        LogUtils.e("字符左边距离" + index + "---" + margin);
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) v_slider.getLayoutParams();
        lp.width = tv_installed.getWidth();
        lp.leftMargin = margin;
        v_slider.setLayoutParams(lp);
    }

    @Override
    public void onClick(View v) {
        // A label tap moves the indicator right away; setCurrentItem then fires onPageSelected
        // when the page actually changes, which calls resetImgs again with the same index.
        switch (v.getId()) {
            case R.id.tv_installed:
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar
                .with(this)
                .destroy();
    }
}
