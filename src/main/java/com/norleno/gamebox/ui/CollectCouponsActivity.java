/*
 * Shows a coupon centre with three swipeable pages, each a CouponsFragment built for index 0, 1 or
 * 2 under a matching title. initView must run before initData, because initData fills the pager
 * and ties the tab strip to it. A back button closes the screen, and a voucher area opens
 * MyDjqActivity.
 */
package com.norleno.gamebox.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.gyf.barlibrary.ImmersionBar;
import com.norleno.gamebox.R;
import com.norleno.gamebox.adapter.viewpager.ExclusiveEventAdapter;
import com.norleno.gamebox.fragment.coupons.CouponsFragment;
import com.norleno.gamebox.util.JumpUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 领券中心
 */
public class CollectCouponsActivity extends AppCompatActivity implements View.OnClickListener {

    final String TAG = "CollectCouponsActivity";

    TextView tv_number; // 优惠券数量
    ViewPager viewPager;// viewpager
    TabLayout tabLayout;// tab

    /**
     * Pages and titles are paired by position, so both lists must keep the same length and order.
     */
    private List<Fragment> fragments;// 页面
    private List<String> pageList;// 标题

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collect_coupons);
        ImmersionBar.with(this).statusBarColor(R.color.transparent).statusBarDarkFont(true).init();
        initView();
        initData();
    }

    private void initData() {
        fragments = new ArrayList<>();
        pageList = new ArrayList<>();
        pageList.add("最新上架");
        pageList.add("免费首充");
        pageList.add("大额满减");
        // Each fragment index sits at the same position as its title above: 0 goes with the first
        // title, 1 with the second and 2 with the third.
        fragments.add(CouponsFragment.getInstance(0));
        fragments.add(CouponsFragment.getInstance(1));
        fragments.add(CouponsFragment.getInstance(2));
        //创建Adapter
        ExclusiveEventAdapter adapter = new ExclusiveEventAdapter(getSupportFragmentManager(), fragments, pageList);
        //给ViewPager设置适配器
        viewPager.setAdapter(adapter);
        //将TabLayout和ViewPager关联起来
        tabLayout.setupWithViewPager(viewPager);
        //给ViewPager设置滑动监听事件
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // All three callbacks are empty, so the listener does not react to page changes.
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Looks up the views that initData needs and registers this activity as the click handler for
     * the back button and the voucher area.
     */
    private void initView() {
        tv_number = findViewById(R.id.tv_number);
        viewPager = findViewById(R.id.new_game_vp);
        tabLayout = findViewById(R.id.new_game_tab);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.ll_voucher).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Dispatches by view id; any other id does nothing.
        switch (view.getId()) {
            case R.id.iv_back:
                JumpUtil.back(this);
                break;
            case R.id.ll_voucher:
                JumpUtil.getInto(this, MyDjqActivity.class, null);
                break;
        }
    }
}
