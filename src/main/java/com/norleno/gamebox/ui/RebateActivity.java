/*
 * Hosts three rebate tabs (apply, record and guide) in a ViewPager linked to a TabLayout, and
 * opens on the page index passed as the "rebate_page" extra. onCreate builds the views before it
 * reads that extra or starts any request, because both steps use the pager and the badge view that
 * initViews creates. A tip-count request fills a badge on the record tab. When a launched screen
 * returns with request code 100 or 101, the tips are fetched again and the apply and record
 * fragments reload for the stored username.
 */
package com.norleno.gamebox.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.cn.library.utils.SPUtil;
import com.google.android.material.tabs.TabLayout;
import com.gyf.barlibrary.ImmersionBar;
import com.norleno.gamebox.R;
import com.norleno.gamebox.domain.BaseResult;
import com.norleno.gamebox.domain.main.FanliTipsResult;
import com.norleno.gamebox.fragment.RebateApplyFragment;
import com.norleno.gamebox.fragment.RebateRecordFragment;
import com.norleno.gamebox.fragment.RebateWebFragment;
import com.norleno.gamebox.network.NetWork;
import com.norleno.gamebox.network.OkHttpClientManager;
import com.norleno.gamebox.util.CommonFragmentAdapter;
import com.norleno.gamebox.util.JumpUtil;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

/**
 * 返利
 */
public class RebateActivity extends FragmentActivity implements View.OnClickListener{

    String TAG="RebateActivity";
    /**
     * Parallel to stringList: the title at index i labels the fragment at index i in
     * CommonFragmentAdapter, so both lists must keep the same order and length.
     */
    private List<Fragment> fragmentList=new ArrayList<>();
    private List<String> stringList =new ArrayList<>();
    private TextView toolbarTitle;
    private ImageView toolbarLeft;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * Kept as fields so that onActivityResult can ask these two pages to reload; the guide page is
     * created inline and is not kept.
     */
    RebateApplyFragment rebateApplyFragment;
    RebateRecordFragment rebateRecordFragment;
    /**
     * Count badge inside the custom view of tab 1. It is assigned in initViews and written only
     * from the getFanliTips callback.
     */
    private TextView tv_message_count;

    /**
     * Adds no "rebate_page" extra, so initData falls back to page 0, the apply tab.
     */
    public static void startSelf(Context context){
        context.startActivity(new Intent(context,RebateActivity.class));
    }
    /**
     * pos is the page index that initData reads, for example 1 opens the record tab and 2 opens
     * the guide tab.
     */
    public static void jumpRebateActivity(Activity activity,int pos){
        Bundle bundle=new Bundle();
        bundle.putInt("rebate_page",pos);
        JumpUtil.getInto(activity,RebateActivity.class,bundle);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rebate);
        initViews();  //初始化Fragment界面
        initData();//初始化数据
        // Sends the task-done report with index "1"; both callbacks are empty, so the screen does
        // not change on the outcome.
        getTaskDoneData("1");
        getFanliTips();
        ImmersionBar.with(this)
                .statusBarColor(R.color.transparent)         //指定状态栏背景颜色
                .statusBarDarkFont(true)         //状态栏字体深色
                .init();
    }

    private void getTaskDoneData(String index) {
        // Username stored by SPUtil, with "" as the default when no value is stored.
        String username = (String) SPUtil.get("username", "");
        NetWork.getInstance().requestTaskDoneUrl(username, index, new OkHttpClientManager.ResultCallback<BaseResult>(){

            @Override
            public void onError(Request request, Exception e) {

            }
            @Override
            public void onResponse(BaseResult baseResult) {

            }
        });

    }

    private void initViews() {
        toolbarTitle=  (TextView) findViewById(R.id.toolbar_title);
        toolbarTitle.setText("返利");

        toolbarLeft= (ImageView) findViewById(R.id.toolbar_image_left);
        toolbarLeft.setOnClickListener(this);
        stringList.add("申请返利");
        stringList.add("返利记录");
        stringList.add("返利指南");
        rebateApplyFragment = new RebateApplyFragment();
        rebateRecordFragment = new RebateRecordFragment();
        fragmentList.add(rebateApplyFragment);
        fragmentList.add(rebateRecordFragment);
        fragmentList.add(new RebateWebFragment());

       tabLayout= (TabLayout) findViewById(R.id.tab_layout_event);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);//设置tab模式，当前为系统默认模式
        tabLayout.setSelectedTabIndicatorHeight(10); //设置选中tab的指示线高度
        tabLayout.setSelectedTabIndicatorColor(ContextCompat.getColor(this,R.color.colorPrimary)); //改变底部选中item的划线颜色
       viewPager= (ViewPager) findViewById(R.id.view_pager_event);
        viewPager.setAdapter(new CommonFragmentAdapter<String>(getSupportFragmentManager(),fragmentList,stringList));
        // Creates one tab per adapter page, using the titles from stringList, so getTabAt(1) below
        // only returns a tab after this call.
        tabLayout.setupWithViewPager(viewPager);

        TabLayout.Tab tabTitle = tabLayout.getTabAt(1);
        tabTitle.setCustomView(R.layout.item_rebate_record_layout);
        TextView tv= (TextView) tabTitle.getCustomView().findViewById(R.id.tv_tab_title);
        tv_message_count = (TextView) tabTitle.getCustomView().findViewById(R.id.tv_message_count);
        tv.setText("返利记录");


        findViewById(R.id.rabate_iv_customer_service).setOnClickListener(this);

    }
    //加载需要跳转的页面
    private void initData() {
        Intent intent=getIntent();
        if(intent!=null){
            // getIntExtra returns 0 when the extra is absent, for example when the screen is
            // opened through startSelf.
            int pos=intent.getIntExtra("rebate_page",0);
            viewPager.setCurrentItem(pos);
        }

    }
    //加载返利通知
    private void getFanliTips() {
        String username= (String) SPUtil.get("username", "");
        NetWork.getInstance().requestGetFanliTips(username, new OkHttpClientManager.ResultCallback<FanliTipsResult>(){

            @Override
            public void onError(Request request, Exception e) {
                Log.e(TAG, "GetFanliTips:"+e.getMessage() );
                e.printStackTrace();
            }

            @Override
            public void onResponse(FanliTipsResult fanliTips) {
                 if(fanliTips!=null){
                     // tips_num arrives as a string and is parsed before comparing. For example
                     // "3" shows a badge reading 3, while "0" hides the badge.
                     if(Integer.parseInt(fanliTips.getTips_num())>0){
                         tv_message_count.setText(fanliTips.getTips_num());
                         tv_message_count.setVisibility(View.VISIBLE);
                     }else{
                         tv_message_count.setVisibility(View.GONE);
                     }
                 }

            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String username;
        // Codes 100 and 101 take the same path. Here the username default is a single space, not
        // the "" used by the requests above.
        if (requestCode == 100) {
            username= (String) SPUtil.get("username", " ");
            getFanliTips();
            // getData(true, ...) is called on both kept fragments so that the apply list and the
            // record list both reflect the returned result.
            rebateApplyFragment.getData(true,username);
            rebateRecordFragment.getData(true,username);
        }else if (requestCode == 101){
            username= (String) SPUtil.get("username", " ");
            getFanliTips();
            rebateApplyFragment.getData(true,username);
            rebateRecordFragment.getData(true,username);
        }
    }

    @Override
    public void onClick(View v) {
    switch (v.getId()){
        case R.id.rabate_iv_customer_service:
            Bundle bundle=new Bundle();
            // The same key and value are used by the customer-service button in
            // RebateApplicationActivity to open MainActivity.
            bundle.putString("into_welfare_key","into_main_service");
            JumpUtil.getInto(RebateActivity.this,MainActivity.class,bundle);
            break;
        case R.id.toolbar_image_left:
            finish();
                break;
    }
    }

    //----------------System method--------------//
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the ImmersionBar state set up for this activity in onCreate.
        ImmersionBar.with(this).destroy();
    }
}
