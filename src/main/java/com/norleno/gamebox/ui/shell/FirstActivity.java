/*
 * Builds a two-tab activity list screen. There is one FirstFragment per title, paired with its
 * title by position in CommonFragmentAdapter and linked to the TabLayout.
 */
package com.norleno.gamebox.ui.shell;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.norleno.gamebox.R;
import com.norleno.gamebox.ui.BaseActivity;
import com.norleno.gamebox.util.CommonFragmentAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 壳模式首页: 服务器下发 open_type 为 1 时代替整个应用, 底部两个活动列表页
 */
public class FirstActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tab_pager);
        initTitle(R.id.navigation_title, R.id.tv_back, "活动");
        List<String> titles = Arrays.asList("精选活动", "最新活动");
        List<Fragment> fragments = new ArrayList<>();
        // With two titles the loop creates FirstFragment("精选活动", 1) and FirstFragment("最新活动", 2).
        // Adding a title adds a tab with the next index.
        for (int i = 0; i < titles.size(); i++) {
            // index 从 1 开始, 决定服务器返回哪一组活动
            fragments.add(FirstFragment.getInstance(titles.get(i), i + 1));
        }
        ViewPager viewPager = findViewById(R.id.view_pager);
        viewPager.setAdapter(new CommonFragmentAdapter<Fragment>(getSupportFragmentManager(), fragments, titles));
        TabLayout tabLayout = findViewById(R.id.tab_layout);
        tabLayout.setupWithViewPager(viewPager);
    }
}
