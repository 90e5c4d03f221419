/*
 * Shows the user's trade records as three swipeable tabs, for items on sale, bought and sold, each
 * a DealRecordFragment given a model argument. Tab titles and fragments are built before the views
 * so the pager adapter gets both lists, and an into extra opens the bought tab.
 */
package com.norleno.gamebox.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.gyf.barlibrary.ImmersionBar;
import com.norleno.gamebox.R;
import com.norleno.gamebox.fragment.DealRecordFragment;
import com.norleno.gamebox.util.APPUtil;
import com.norleno.gamebox.util.CommonFragmentAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 交易记录
 */
public class DealRecordActivity extends BaseActivity implements View.OnClickListener {

    /**
     * 仅仅作为获取数据的model
     */
    public static final int DEAL_ALL = 0;
    /**
     * Model values passed to DealRecordFragment; types holds them in order, so types[n] equals n.
     */
    public static final int DEAL_PURCHASE = 1;
    public static final int DEAL_SELLING = 2;
    public static final int DEAL_SELLOUT = 3;

    private int[] types = new int[]{DEAL_ALL, DEAL_PURCHASE, DEAL_SELLING, DEAL_SELLOUT};

    private TextView activityTitle;
    private ImageView imageLeft;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private List<String> tabTitleList;
    private List<Fragment> fragmentList;

    public static void startSelf(Context context) {
        context.startActivity(new Intent(context, DealRecordActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deal_record);
        APPUtil.settoolbar(getWindow(), this);
        initTablayoutData();
        initViews();
        // Runs after initViews, which creates viewPager; page 1 is the 已购买 tab built from
        // DEAL_PURCHASE.
        if (getIntent().hasExtra("into")) {
            viewPager.setCurrentItem(1);
        }

        ImmersionBar.with(this).statusBarColor(R.color.transparent).statusBarDarkFont(false).init();
    }

    /**
     * Titles and fragments are matched by position, so both lists must keep the same order: index
     * 0 is DEAL_SELLING, 1 is DEAL_PURCHASE and 2 is DEAL_SELLOUT, while DEAL_ALL gets no tab.
     */
    private void initTablayoutData() {
        tabTitleList = new ArrayList<>();
        tabTitleList.add("出售中");
        tabTitleList.add("已购买");
        tabTitleList.add("已出售");
        fragmentList = new ArrayList<>();
        fragmentList.add(newDealRecordFragment(types[2]));
        fragmentList.add(newDealRecordFragment(types[1]));
        fragmentList.add(newDealRecordFragment(types[3]));
    }

    /**
     * Each fragment gets its model in its arguments Bundle under the key model, which is kept when
     * the fragment is recreated.
     */
    private DealRecordFragment newDealRecordFragment(int model) {
        DealRecordFragment fragment = new DealRecordFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("model", model);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void initViews() {
        //头部View
        activityTitle = (TextView) findViewById(R.id.toolbar_title);
        activityTitle.setText("交易记录");
        imageLeft = (ImageView) findViewById(R.id.toolbar_image_left);
        imageLeft.setOnClickListener(this);
        //主体View
        tabLayout = (TabLayout) findViewById(R.id.tab_layout_deal_record);
        // The indicator height is given in pixels, not dp.
        tabLayout.setSelectedTabIndicatorHeight(5);
        tabLayout.setSelectedTabIndicatorColor(ContextCompat.getColor(DealRecordActivity.this,
                R.color.yellow11));
        viewPager = (ViewPager) findViewById(R.id.view_pager_deal_record);
        //适配器
        viewPager.setAdapter(new CommonFragmentAdapter<Fragment>(getSupportFragmentManager(), fragmentList, tabTitleList));
        // setupWithViewPager builds the tabs from the pager's adapter and links tab taps and page
        // swipes both ways.
        tabLayout.setupWithViewPager(viewPager);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.toolbar_image_left:
                finish();
                break;
        }
    }
}
