/*
 * Builds a tabbed pager holding a single page, a NewGame3Fragment titled 今日开服 (servers opening
 * today). onCreateView inflates the layout, then initView finds the pager and tab bar, and
 * initData fills the page lists, sets the adapter, styles the tab strip and links the tabs to the
 * pager.
 */
package com.norleno.gamebox.fragment.gameTab;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.norleno.gamebox.R;
import com.norleno.gamebox.adapter.viewpager.ExclusiveEventAdapter;
import com.norleno.gamebox.fragment.BaseFragment;
import com.norleno.gamebox.fragment.newgame.NewGame3Fragment;

import java.util.ArrayList;
import java.util.List;

public class NewGame2Fragment extends BaseFragment implements View.OnClickListener {

    Context context;
    TabLayout tabLayout;
    ViewPager viewPager;
    private List<String> pageList;
    private List<Fragment> fragments;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        fragment_view = (View) inflater.inflate(R.layout.fragment_new_game2, null);
        initView();
        initData();
        return fragment_view;
    }

    private void initView() {
        // context is captured here because initData needs it for the divider drawable, so initView
        // must run before initData.
        context = getActivity();

        viewPager = fragment_view.findViewById(R.id.new_game_vp);
        tabLayout = fragment_view.findViewById(R.id.new_game_tab);

    }

    private void initData() {
        fragments = new ArrayList<>();
        pageList = new ArrayList<>();
        pageList.add("今日开服");

        // pageList and fragments are matched by index; adding a page means adding to both.
        fragments.add(NewGame3Fragment.getInstance());
        ExclusiveEventAdapter adapter = new ExclusiveEventAdapter(getChildFragmentManager(), fragments, pageList);
        viewPager.setAdapter(adapter);

        // The tab layout's first child is taken as the LinearLayout that holds the tabs; a
        // vertical divider with 30 px padding is drawn only between neighbouring tabs, so with a
        // single tab none appears.
        LinearLayout linearLayout = (LinearLayout) tabLayout.getChildAt(0);
        linearLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        linearLayout.setDividerPadding(30);
        linearLayout.setDividerDrawable(ContextCompat.getDrawable(context, R.drawable.layout_divider_vertical));
        tabLayout.setupWithViewPager(viewPager);

        // All three callbacks are empty, so page changes have no extra effect.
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

    @Override
    public void onClick(View v) {

    }
}
