/*
 * Shows recovery records in three tabs, each backed by its own RecoverListFragment that is told
 * which list to show through a "model" argument. onCreate builds the title and fragment lists
 * first and then binds the views, because the pager adapter is built from those lists. The tab
 * strip is then tied to the pager. The activity is also the fragments' callback target: refresh
 * asks every tab's fragment to reload its records.
 */
package com.norleno.gamebox.ui.recover;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.gyf.barlibrary.ImmersionBar;
import com.norleno.gamebox.R;
import com.norleno.gamebox.fragment.RecoverListFragment;
import com.norleno.gamebox.util.CommonFragmentAdapter;

import java.util.ArrayList;
import java.util.List;

public class RecoverRecordingActivity extends AppCompatActivity implements View.OnClickListener
        , RecoverListFragment.RecoverListInterface {

    private TextView activityTitle;
    private ImageView imageLeft;
    private ViewPager viewPager;
    private TabLayout tabLayout;
    private List<RecoverListFragment> fragmentList;
    private List<String> tabTitleList;
    /**
     * Mode values stored under "model". Fragments are added in this order, so each value equals
     * its tab index: 0 is the first tab, 2 the third.
     */
    public static final int RECOVER_PURCHASE = 0;
    public static final int RECOVER_SELLING = 1;
    public static final int RECOVER_SELLOUT = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recover_recording);
        // Must run before initViews, which hands both lists to the adapter; reversing the calls
        // would give the adapter null lists.
        initTablayoutData();
        initViews();
        ImmersionBar.with(this).statusBarColor(R.color.transparent)
                .statusBarDarkFont(false)
                .init();

    }


    private void initTablayoutData() {
        tabTitleList = new ArrayList<>();
        tabTitleList.add("可赎回");
        tabTitleList.add("已赎回");
        tabTitleList.add("已回收");
        fragmentList = new ArrayList<>();
        // Titles and fragments share indexes, so the title at index 2 labels the fragment built
        // with RECOVER_SELLOUT.
        fragmentList.add(newRecoverListFragment(RECOVER_PURCHASE));
        fragmentList.add(newRecoverListFragment(RECOVER_SELLING));
        fragmentList.add(newRecoverListFragment(RECOVER_SELLOUT));
    }

    private void initViews() {

        activityTitle = findViewById(R.id.toolbar_title);
        activityTitle.setText("回收记录");
        imageLeft = findViewById(R.id.toolbar_image_left);
        imageLeft.setOnClickListener(this);
        tabLayout = findViewById(R.id.tab_layout_deal_record);
        tabLayout.setSelectedTabIndicatorHeight(5);
        tabLayout.setSelectedTabIndicatorColor(ContextCompat.getColor(this, R.color.yellow11));
        viewPager = findViewById(R.id.view_pager_deal_record);
        viewPager.setAdapter(new CommonFragmentAdapter<RecoverListFragment>(getSupportFragmentManager(),
                fragmentList, tabTitleList));
        // Binding after setAdapter lets TabLayout create one tab per page and label it from the
        // adapter's page titles, here built with tabTitleList.
        tabLayout.setupWithViewPager(viewPager);

    }

    /**
     * Each call makes a new fragment whose only argument is the mode int under the key "model".
     */
    private RecoverListFragment newRecoverListFragment(int model) {
        RecoverListFragment dealRecordFragment = new RecoverListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("model", model);
        dealRecordFragment.setArguments(bundle);
        return dealRecordFragment;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.toolbar_image_left:
                finish();
                break;
        }
    }

    @Override
    public void refresh() {
        // Called by a fragment through RecoverListInterface. It reloads every tab, including ones
        // not on screen. A null or empty list does nothing.
        if (fragmentList != null && fragmentList.size() > 0) {
            for (int i = 0; i < fragmentList.size(); i++) {
                fragmentList.get(i).getRecycleRecord();
            }
        }
    }
}
