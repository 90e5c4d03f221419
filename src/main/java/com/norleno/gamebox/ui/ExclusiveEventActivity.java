/*
 * Shows two tabs for one game, events and news/guides, using EventFragment and NewsFragment in a
 * ViewPager tied to a TabLayout. Callers start it through the static jump methods, which put
 * game_id, and optionally game_from and game_tab, into the bundle. onCreate runs initData before
 * initViewPager because the fragments are built from gid and game_from and the first page is
 * chosen from tab.
 */
package com.norleno.gamebox.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.gyf.barlibrary.ImmersionBar;
import com.norleno.gamebox.R;
import com.norleno.gamebox.adapter.viewpager.ExclusiveEventAdapter;
import com.norleno.gamebox.fragment.event.EventFragment;
import com.norleno.gamebox.fragment.event.NewsFragment;
import com.norleno.gamebox.util.JumpUtil;

import java.util.ArrayList;
import java.util.List;

public class ExclusiveEventActivity extends com.norleno.gamebox.ui.base.BaseActivity implements View.OnClickListener {
    final String TAG = "ExclusiveEventActivity";


    private List<Fragment> fragments;
    private List<String> pageList;

    TabLayout event_tab;
    ViewPager event_page;

    String gid;
    String game_from;
    int tab;//0为活动 1为攻略 默认为0

    /**
     * Opens on tab 0 with no game_from, so the fragments receive null for it.
     */
    public static void jumpExclusiveEventActivity(Activity context, String gameId) {
        Bundle bundle = new Bundle();
        bundle.putString("game_id", gameId);
        JumpUtil.getInto(context, ExclusiveEventActivity.class, bundle);
    }

    public static void jumpExclusiveEventActivity(Activity context, String gameId, String gameFrom) {
        Bundle bundle = new Bundle();
        bundle.putString("game_id", gameId);
        bundle.putString("game_from", gameFrom);
        JumpUtil.getInto(context, ExclusiveEventActivity.class, bundle);
    }

    /**
     * gameTab is the starting page index, 0 for events and 1 for news/guides, and is handed to
     * setCurrentItem as given.
     */
    public static void jumpExclusiveEventActivity(Activity context, String gameId, String gameFrom, int gameTab) {
        Bundle bundle = new Bundle();
        bundle.putString("game_id", gameId);
        bundle.putString("game_from", gameFrom);
        bundle.putInt("game_tab", gameTab);
        JumpUtil.getInto(context, ExclusiveEventActivity.class, bundle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exclusive_event);
        initView();
        initData();
        initViewPager();
        ImmersionBar.with(this).statusBarColor(R.color.transparent).statusBarDarkFont(false).init();
    }

    private void initData() {
        gid = getIntent().getStringExtra("game_id");
        game_from = getIntent().getStringExtra("game_from");
        // A missing game_tab falls back to 0, the events page.
        tab = getIntent().getIntExtra("game_tab",0);
    }

    private void initView() {
        event_tab = findViewById(R.id.event_tab);
        event_page = findViewById(R.id.event_page);
        findViewById(R.id.iv_back).setOnClickListener(this);
    }

    private void initViewPager() {
        fragments = new ArrayList<>();
        pageList = new ArrayList<>();

        // Titles and fragments are matched by index, so both lists must keep the same order.
        pageList.add("游戏活动");
        pageList.add("资讯攻略");

        fragments.add(EventFragment.getInstance(gid, game_from));
        // The empty third argument is passed to NewsFragment unchanged.
        fragments.add(NewsFragment.getInstance(gid, game_from,""));

        event_tab.setTabMode(TabLayout.MODE_FIXED);
        // 设置Tab指示器的高度
        event_tab.setSelectedTabIndicatorHeight(10);
        // 设置Tab指示器的颜色
        event_tab.setSelectedTabIndicatorColor(ContextCompat.getColor(this, R.color.colorPrimary));
        // 绑定设置适配器
        event_page.setAdapter(new ExclusiveEventAdapter<>(getSupportFragmentManager(), fragments, pageList));
        // 关联TabLayout与ViewPager
        event_tab.setupWithViewPager(event_page);
        // Runs after setupWithViewPager, so the selected tab follows the chosen page.
        event_page.setCurrentItem(tab);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                JumpUtil.back(this);
                break;
        }
    }
}
