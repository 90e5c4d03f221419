/*
 * Shows a ranking screen made of three tab labels over a ViewPager whose page comes from
 * RankListFragment. getInstance stores pktype, edition and game_from in fields before the view is
 * built, and initView passes them to the single RankListFragment it creates. Tab clicks and page
 * scrolling both go through scoller, which marks one tab as pressed and the other two as normal.
 * onCreateView clicks the first tab so the screen opens on index 0.
 */
package com.norleno.gamebox.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.norleno.gamebox.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 排行榜的fragment
 */
public class RankFragment extends BaseFragment implements View.OnClickListener {


    private TextView tab, distab, h5tab;

    /**
     * Filled by setPktype; must be set before onCreateView because initView reads these values
     * once when creating the list page.
     */
    private String pktype = "";
    public String edition = "0";
    public String game_from = "";


    private ViewPager viewPager;

    /**
     * Factory used instead of the constructor so the three filter values are in place before the
     * view is inflated.
     */
    public static RankFragment getInstance(String pktype, String ed, String game_from) {
        RankFragment rankFragment = new RankFragment();
        rankFragment.setPktype(pktype, ed, game_from);
        return rankFragment;
    }

    public void setPktype(String pktype, String ed, String game_from) {
        this.pktype = pktype;
        this.edition = ed;
        this.game_from = game_from;
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        fragment_view = inflater.inflate(R.layout.fragment_rank, container, false);
        initView();
        // Simulating a click runs onClick for bt_tab, styling tab 0 as pressed and moving the
        // pager to item 0.
        tab.performClick();
        return fragment_view;
    }

    private void initView() {
        tab = (TextView) fragment_view.findViewById(R.id.bt_tab);
        distab = (TextView) fragment_view.findViewById(R.id.dis_tab);
        h5tab = (TextView) fragment_view.findViewById(R.id.h5_tab);

        tab.setOnClickListener(this);
        distab.setOnClickListener(this);
        h5tab.setOnClickListener(this);

        viewPager = (ViewPager) fragment_view.findViewById(R.id.rank_viewpager);

        // The page list holds one RankListFragment built from the stored filter values, so
        // getCount returns 1.
        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(RankListFragment.getIntance(edition, pktype, game_from));
        FragmentAdapter fragmentAdapter = new FragmentAdapter(getChildFragmentManager(), fragmentList);
        viewPager.setAdapter(fragmentAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Called repeatedly during a swipe with the index of the leftmost visible page, so
                // the highlighted tab follows the scroll rather than waiting for onPageSelected.
                scoller(position);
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
     * Indexes 0, 1 and 2 map to tab, distab and h5tab: the chosen one gets kf_press_bg and text
     * color #ffff802f, the others kf_normal_bg and #ff99a6a0; any other index changes nothing.
     */
    public void scoller(int index) {
        switch (index) {
            case 0:
                tab.setBackground(getResources().getDrawable(R.drawable.kf_press_bg));
                distab.setBackground(getResources().getDrawable(R.drawable.kf_normal_bg));
                h5tab.setBackground(getResources().getDrawable(R.drawable.kf_normal_bg));
                tab.setTextColor(Color.parseColor("#ffff802f"));
                distab.setTextColor(Color.parseColor("#ff99a6a0"));
                h5tab.setTextColor(Color.parseColor("#ff99a6a0"));
                break;
            case 1:
                tab.setBackground(getResources().getDrawable(R.drawable.kf_normal_bg));
                distab.setBackground(getResources().getDrawable(R.drawable.kf_press_bg));
                h5tab.setBackground(getResources().getDrawable(R.drawable.kf_normal_bg));
                tab.setTextColor(Color.parseColor("#ff99a6a0"));
                distab.setTextColor(Color.parseColor("#ffff802f"));
                h5tab.setTextColor(Color.parseColor("#ff99a6a0"));
                break;
            case 2:
                tab.setBackground(getResources().getDrawable(R.drawable.kf_normal_bg));
                distab.setBackground(getResources().getDrawable(R.drawable.kf_normal_bg));
                h5tab.setBackground(getResources().getDrawable(R.drawable.kf_press_bg));
                tab.setTextColor(Color.parseColor("#ff99a6a0"));
                distab.setTextColor(Color.parseColor("#ff99a6a0"));
                h5tab.setTextColor(Color.parseColor("#ffff802f"));
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Each branch styles the tab first and then asks the pager for the matching item, so the
        // highlight is set even before any scroll callback.
        switch (v.getId()) {
            case R.id.bt_tab:
                scoller(0);
                viewPager.setCurrentItem(0);
                break;
            case R.id.dis_tab:
                // 折扣
                scoller(1);
                viewPager.setCurrentItem(1);
                break;
            case R.id.h5_tab:
                // H5
                scoller(2);
                viewPager.setCurrentItem(2);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    /**
     * Adapter backed by the list passed in; position is used directly as a list index, so getItem
     * relies on the pager asking only for positions below getCount.
     */
    class FragmentAdapter extends FragmentPagerAdapter {
        private List<Fragment> fragmentList;

        public FragmentAdapter(@NonNull FragmentManager fm, List<Fragment> list) {
            super(fm);
            this.fragmentList = list;
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }
    }
}
