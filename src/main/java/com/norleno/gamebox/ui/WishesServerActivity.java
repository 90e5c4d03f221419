/*
 * Shows an open-server schedule as two swipeable tabs. Each tab is a PerOpenServiceFragment built
 * from a page-type code plus the game id and source that arrived in the launching bundle. The
 * static jump methods pack "edition", "game_id" and optionally "game_from" into a Bundle and hand
 * it to JumpUtil. onCreate sets the layout and status bar, then calls initViewData to read those
 * extras before initView builds the pager. Tab titles in pageList pair by index with the fragments
 * given to the adapter.
 */
package com.norleno.gamebox.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.gyf.barlibrary.ImmersionBar;
import com.norleno.gamebox.R;
import com.norleno.gamebox.adapter.viewpager.ExclusiveEventAdapter;
import com.norleno.gamebox.fragment.PerOpenServiceFragment;
import com.norleno.gamebox.util.JumpUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 开服MaiN页面
 */
public class WishesServerActivity extends AppCompatActivity{
    private RadioGroup radioGroup;
    private RadioButton serviceHistory,serviceImmediate,serviceToday;
    private TextView tv_charge_title;
    private ViewPager viewPagerService;
    private List<Fragment> fragments;
    Context context;
    private String edition,gameId,game_from;
    /**
     * Page-type codes handed to PerOpenServiceFragment.getInstance; they are this class's own
     * values, and WishesServerNewActivity declares its own set.
     */
    public static final int HISTORY = 4;
    public static final int YESTERDAY = 2;
    public static final int TODAY = 3;
    private List<String> pageList;
    private List<Integer> radioButtonList;
    TabLayout tabLayout;


    /**
     * The three-argument form never puts "game_from", so initViewData reads null for it and the
     * fragments receive null.
     */
    public static void jumpWishesServerActivity(Context context,String edition,String gameId){
        Bundle bundle = new Bundle();
        bundle.putString("edition",edition);
        bundle.putString("game_id",gameId);
        JumpUtil.getInto(context,WishesServerActivity.class,bundle);
    }
    public static void jumpWishesServerActivity(Context context,String edition,String gameId,String game_from){
        Bundle bundle = new Bundle();
        bundle.putString("edition",edition);
        bundle.putString("game_id",gameId);
        bundle.putString("game_from",game_from);
        JumpUtil.getInto(context, WishesServerActivity.class,bundle);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wishes_server);
        ImmersionBar.with(this)
                .statusBarColor(R.color.transparent)
                .statusBarDarkFont(true).init();
        // initViewData must come first, because initView builds the fragments from gameId and
        // game_from.
        initViewData();
        initView();
    }

    private void initView() {
        radioButtonList = new ArrayList<>();
        tv_charge_title = ( TextView ) findViewById ( R.id.tv_charge_title );
        context = this;
        tabLayout = (TabLayout) findViewById(R.id.new_game_tab);
        viewPagerService = (ViewPager) findViewById(R.id.view_pager_open_service);
        fragments = new ArrayList<Fragment>();
        pageList = new ArrayList<>(  );
        pageList.add("今日开服");
        pageList.add("即将开服");
        // Index 0 pairs "今日开服" with TODAY (3), and index 1 pairs "即将开服" with HISTORY (4);
        // reordering one list without the other mislabels the tabs.
        fragments.add( PerOpenServiceFragment.getInstance(TODAY,gameId,game_from));
        fragments.add(PerOpenServiceFragment.getInstance(HISTORY,gameId,game_from));
        List fragmentList=new ArrayList();
        fragmentList.add (  PerOpenServiceFragment.getInstance(TODAY,gameId,game_from) );
        fragmentList.add (  PerOpenServiceFragment.getInstance(YESTERDAY,gameId,game_from) );
        ExclusiveEventAdapter vp_adapter=new ExclusiveEventAdapter<> ( getSupportFragmentManager(), fragments,pageList );
        // A limit of 2 is at least the page count here, so both fragments stay attached while the
        // user swipes between them.
        viewPagerService.setOffscreenPageLimit(2);
        viewPagerService.setAdapter(vp_adapter);
        // 分割线
        LinearLayout linearLayout = (LinearLayout) tabLayout.getChildAt(0);
        linearLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        linearLayout.setDividerPadding(40);
        linearLayout.setDividerDrawable(ContextCompat.getDrawable(context, R.drawable.layout_divider_vertical));
        // Tabs are generated from the adapter's pages, so this runs after setAdapter.
        tabLayout.setupWithViewPager ( viewPagerService );

        viewPagerService.addOnPageChangeListener ( new ViewPager.OnPageChangeListener () {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        } );
        tv_charge_title.setText ( "开服表" );
        findViewById ( R.id.iv_back ).setOnClickListener ( new View.OnClickListener () {
            @Override
            public void onClick(View v) {
             JumpUtil.back ( WishesServerActivity.this );
            }
        } );
    }


    private void initViewData() {
        // When there is no intent, edition, gameId and game_from stay null.
        if (getIntent() != null) {
            edition = getIntent().getStringExtra("edition");
            gameId=getIntent ().getStringExtra ( "game_id" );
            game_from=getIntent ().getStringExtra ( "game_from" );
        }
    }

}
