/*
 * Hosts a two-page new-games screen, with a tab bar above a ViewPager. onCreate binds views, sends
 * a task-completion request for the stored username, and fills the pager with a launch-list
 * fragment and a teaser fragment. It then styles the status bar as transparent with dark icons.
 * Both the system back key and the back icon go through back(), which hands off to JumpUtil.back.
 */
package com.norleno.gamebox.ui;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.cn.library.utils.SPUtil;
import com.google.android.material.tabs.TabLayout;
import com.gyf.barlibrary.ImmersionBar;
import com.norleno.gamebox.R;
import com.norleno.gamebox.adapter.viewpager.ExclusiveEventAdapter;
import com.norleno.gamebox.domain.BaseResult;
import com.norleno.gamebox.fragment.newgame.NewGameFragment;
import com.norleno.gamebox.fragment.newgame.NewGameTeaserFragment;
import com.norleno.gamebox.network.NetWork;
import com.norleno.gamebox.network.OkHttpClientManager;
import com.norleno.gamebox.util.JumpUtil;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

public class NewGameActivity extends AppCompatActivity implements View.OnClickListener {

    private List<Fragment> fragments;
    private List<String> pageList;
    ViewPager viewPager;
    TabLayout tabLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_game);
        // initView must run before initData, because initData uses viewPager and tabLayout.
        initView();
        // Only sends a network request. Neither callback reads the response or the error, so
        // nothing on screen depends on this call.
        getTaskDoneData("5");
        initData();
        ImmersionBar.with(this)
                .statusBarColor(R.color.transparent)
                .statusBarDarkFont(true)
                .init();
    }

    private void initView() {
        viewPager = (ViewPager) findViewById(R.id.new_game_vp);
        tabLayout = (TabLayout) findViewById(R.id.new_game_tab);
        findViewById(R.id.iv_back).setOnClickListener(this);
    }

    private void getTaskDoneData(String type) {
        // The username falls back to an empty string when none is stored, and the request is still
        // sent.
        String username = SPUtil.get("username", "");
        NetWork.getInstance().requestTaskDoneUrl(username,type, new OkHttpClientManager.ResultCallback<BaseResult>() {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(BaseResult response) {

            }
        });
    }

    private void initData() {
        // Titles and fragments are paired by index: title 0 belongs to fragment 0. Both lists must
        // therefore grow together and in the same order.
        fragments = new ArrayList<>();
        pageList = new ArrayList<>();
        pageList.add("今日首发");
        pageList.add("新游预告");
        fragments.add(new NewGameFragment());
        fragments.add(NewGameTeaserFragment.getInstance());

        viewPager.setAdapter(new ExclusiveEventAdapter(getSupportFragmentManager(),fragments,pageList));
        // The first child of a TabLayout is the strip that holds the tab views, so dividers set on
        // it appear between the tabs.
        LinearLayout linearLayout = (LinearLayout) tabLayout.getChildAt(0);
        //设置分割线的样式
        linearLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        linearLayout.setDividerPadding(30);
        linearLayout.setDividerDrawable(ContextCompat.getDrawable(this, R.drawable.layout_divider_vertical));
        // Called after the adapter is set, so the tabs are built from the pager's pages and stay
        // linked to swipes.
        tabLayout.setupWithViewPager(viewPager);
        // All three callbacks are empty, because tab and page syncing is already done by
        // setupWithViewPager.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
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

    private void back(){
        JumpUtil.back(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // A back press takes the same path as the back icon, instead of the activity's default
            // finish.
            back();
            return false;//不执行父类点击事件
        }
        return super.onKeyDown(keyCode, event);//继续执行父类其他点击事件
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back:
                back();
                break;
        }
    }
}
