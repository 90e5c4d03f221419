/*
 * Hosts the download manager as two tabs, downloaded games and favourite games, in a ViewPager
 * linked to a TabLayout. Tab titles and fragments are kept in parallel lists, so index 0 is the
 * download fragment and index 1 the favourites fragment. A manage button in the title bar toggles
 * between "管理" and "取消" and switches the download fragment in and out of delete mode. The button
 * is hidden while the favourites page is selected.
 */
package com.norleno.gamebox.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.lzy.okserver.download.DownloadTask;
import com.norleno.gamebox.R;
import com.norleno.gamebox.adapter.GameDownloadAdapter;
import com.norleno.gamebox.adapter.viewpager.ExclusiveEventAdapter;
import com.norleno.gamebox.fragment.download.FavoriteGameFragment;
import com.norleno.gamebox.fragment.download.GameDownloadFragment;
import com.norleno.gamebox.util.APPUtil;

import java.util.ArrayList;
import java.util.List;

//游戏下载管理

public class GameDownloadActivity extends BaseActivity implements View.OnClickListener {
    final String TAG = "GameDownloadActivity";

    TabLayout event_tab;
    private ViewPager game_download_page;
    GameDownloadFragment gameDownloadFragment;
    FavoriteGameFragment favoriteGameFragment;
    private List<DownloadTask> mListTask;
    private GameDownloadAdapter mAdapter;
    private TextView mTextViewManger;

    private List<String> pageList;
    private List<Fragment> fragments;

    /**
     * Convenience launcher; it takes any Context and starts this activity with a plain intent.
     */
    public static void startself(Context context) {
        Intent it = new Intent(context, GameDownloadActivity.class);
        context.startActivity(it);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_download);
        mTextViewManger = (TextView) findViewById(R.id.text_manger);
        game_download_page = (ViewPager) findViewById(R.id.game_download_vp);
        event_tab = (TabLayout) findViewById(R.id.event_tab);
        findViewById(R.id.tv_back).setOnClickListener(this);
        findViewById(R.id.text_manger).setOnClickListener(this);
        APPUtil.settoolbar(this.getWindow(), this);
        initViewPager();
    }


    private void initViewPager() {
        fragments = new ArrayList<>();
        pageList = new ArrayList<>();
        // Titles are added in the same order as the fragments below, because the adapter pairs
        // them by index.
        pageList.add(getString(R.string.game_download_activity_tv_game));//游戏
        pageList.add(getString(R.string.game_download_activity_tv_collect));//收藏
        gameDownloadFragment = GameDownloadFragment.getInstance();
        favoriteGameFragment = FavoriteGameFragment.getInstance();

        fragments.add(gameDownloadFragment);
        fragments.add(favoriteGameFragment);
        // Fixed mode splits the width equally between the two tabs; the indicator height below is
        // in pixels.
        event_tab.setTabMode(TabLayout.MODE_FIXED);
        event_tab.setSelectedTabIndicatorHeight(10); // 设值tab TabItem下划线颜色 和 高度
        event_tab.setSelectedTabIndicatorColor(ContextCompat.getColor(this, R.color.colorPrimary));
        game_download_page.setAdapter(new ExclusiveEventAdapter<>(getSupportFragmentManager(), fragments, pageList));
        // setupWithViewPager builds the tabs from the adapter's page titles, so it has to come
        // after setAdapter.
        event_tab.setupWithViewPager(game_download_page);
        game_download_page.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Index 1 is the favourites page, and the manage button applies only to downloads;
                // hiding it does not reset the delete mode.
                if (position == 1) {
                    mTextViewManger.setVisibility(View.GONE);
                } else {
                    mTextViewManger.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.text_manger:
                // The label holds the state: its text is flipped first and then read back to
                // choose the mode, so "管理" becomes "取消" and turns deletion on.
                mTextViewManger.setText(mTextViewManger.getText().toString().equals("管理") ? "取消" : "管理");
                if (mTextViewManger.getText().toString().equals("取消")) {
                    gameDownloadFragment.setDelete(true);
                } else {
                    gameDownloadFragment.setDelete(false);
                }
                break;
        }
    }
}
