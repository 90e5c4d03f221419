/*
 * Builds the bill screen as a ViewPager of four record lists under tabs. Two pages are
 * ChargeRecordFragment and two are GoldCoinRecordChildFragment, each created with type 0 or 1.
 */
package com.norleno.gamebox.ui;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.norleno.gamebox.R;
import com.norleno.gamebox.fragment.ChargeRecordFragment;
import com.norleno.gamebox.fragment.bill.GoldCoinRecordChildFragment;
import com.norleno.gamebox.util.CommonFragmentAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 账单: 充值记录、消费记录、金币收入、金币支出
 */
public class PaymentsRecordActivity3 extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tab_pager);
        initTitle(R.id.navigation_title, R.id.tv_back, "账单");
        // 标题与页面按位置对应
        List<String> titles = Arrays.asList("充值记录", "消费记录", "金币收入", "金币支出");
        List<Fragment> fragments = new ArrayList<>();
        // Each record class is used twice, and only the argument tells its two tabs apart: 0 for
        // the first of the pair, 1 for the second.
        fragments.add(ChargeRecordFragment.getInstance(0));
        fragments.add(ChargeRecordFragment.getInstance(1));
        fragments.add(GoldCoinRecordChildFragment.getInstance(0));
        fragments.add(GoldCoinRecordChildFragment.getInstance(1));
        ViewPager viewPager = findViewById(R.id.view_pager);
        // The limit equals the page count of 4, so once created every page stays alive and
        // switching tabs does not tear its view down.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setAdapter(new CommonFragmentAdapter<Fragment>(getSupportFragmentManager(), fragments, titles));
        TabLayout tabLayout = findViewById(R.id.tab_layout);
        // Linking the tabs after setAdapter lets them be built from the adapter that is already in
        // place.
        tabLayout.setupWithViewPager(viewPager);
    }
}
