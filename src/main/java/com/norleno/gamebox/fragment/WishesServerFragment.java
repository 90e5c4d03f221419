/*
 * Builds a tabbed pager with two PerOpenServiceFragment pages, taking the tab titles from
 * pageList. dealView does the setup in order: it finds the TabLayout and ViewPager, builds
 * matching fragment and title lists, installs the adapter, adds dividers to the tab strip, and
 * finally links the tabs to the pager.
 */
package com.norleno.gamebox.fragment;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.norleno.gamebox.R;
import com.norleno.gamebox.adapter.viewpager.ExclusiveEventAdapter;

import java.util.ArrayList;
import java.util.List;

public class WishesServerFragment extends WishesBaseFragment {
    private ViewPager viewPagerService;
    private List<Fragment> fragments;
    private List<String> pageList;

    /**
     * The two pages below pass 3 and 4 to PerOpenServiceFragment.getInstance, the same values as
     * TODAY and HISTORY.
     */
    public static final int TODAY = 3;
    public static final int YESTERDAY = 2;
    public static final int HISTORY = 4;

    private List<Integer> radioButtonList;
    private RadioButton serviceToday;
    private RadioButton serviceImmediate;
    private RadioButton serviceHistory;
    TabLayout tabLayout;
    Context context;
    private String edition;

    /**
     * The edition is stored directly on the instance through its setter, not in the fragment
     * arguments.
     */
    public static WishesServerFragment getInstance(String edition) {
        WishesServerFragment fragment = new WishesServerFragment();
        fragment.setEdition(edition);
        return fragment;
    }


    public void setEdition(String edition) {
        this.edition = edition;
    }

    @Override
    protected void dealView(View view) {
        context = getActivity();
        tabLayout = (TabLayout) findViewById(R.id.new_game_tab);
        viewPagerService = (ViewPager) findViewById(R.id.view_pager_open_service);
        fragments = new ArrayList<>();
        pageList = new ArrayList<>();
        // Titles and fragments are matched by index, so the first title belongs to the first
        // fragment and the second title to the second.
        pageList.add( "今日开服");
        pageList.add( "即将开服");
        fragments.add(PerOpenServiceFragment.getInstance(3));
        fragments.add(PerOpenServiceFragment.getInstance(4));
        List<Fragment> fragments2 = new ArrayList<>();
        fragments2.add(PerOpenServiceFragment.getInstance(3));
        fragments2.add(PerOpenServiceFragment.getInstance(4));

        // A limit of 2 keeps both pages alive while the other one is shown.
        viewPagerService.setOffscreenPageLimit(2);
        viewPagerService.setAdapter(new ExclusiveEventAdapter(getChildFragmentManager(), fragments, pageList));

        // The tab strip is the TabLayout's first child. A vertical divider drawable is drawn
        // between the tabs, inset by 40 pixels at each end.
        LinearLayout linearLayout = (LinearLayout) tabLayout.getChildAt(0);
        linearLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        linearLayout.setDividerPadding(40);
        linearLayout.setDividerDrawable(ContextCompat.getDrawable(context, R.drawable.layout_divider_vertical));

        // Called after the adapter is set, so the tabs are built from the pager's adapter.
        tabLayout.setupWithViewPager(viewPagerService);
        viewPagerService.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

    }

    private void initView(){

    }

    @Override
    protected int setLayout() {
        return R.layout.fragment_server;
    }
}
