/*
 * Shows a game's rebate description and a list of that game's activities, for the game named by
 * the "game_id" and "game_from" extras. The list and its adapter are created before the requests
 * are sent, because the activity-list callback fills that same list object and then notifies the
 * adapter. The rebate text arrives as HTML and is rendered into a TextView. A fixed message shows
 * when no result comes back. Tapping a list item opens WebEventActivity with that item's id, url,
 * title and share url, and the "tv" button opens RebateActivity on its first page.
 */
package com.norleno.gamebox.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gyf.barlibrary.ImmersionBar;
import com.norleno.gamebox.R;
import com.norleno.gamebox.adapter.recyclerview.event.ExclusiveEventAdapter;
import com.norleno.gamebox.domain.exclusive.ExclusiveEventResult;
import com.norleno.gamebox.domain.exclusive.FanliResult;
import com.norleno.gamebox.network.NetWork;
import com.norleno.gamebox.network.OkHttpClientManager;
import com.norleno.gamebox.util.JumpUtil;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

/**
 * 游戏返利说明及相关活动列表
 */
public class RebateApplicationActivity extends BaseActivity implements View.OnClickListener{
    /**
     * Shared with the adapter. initList changes this object in place, so it must not be reassigned
     * after initRecyclerView.
     */
    List<ExclusiveEventResult> list;
     ExclusiveEventAdapter adapter;
     RecyclerView event_news_rv;
     TextView tv_fanli,tv_text_one;
     String game_from,gid;
    /**
     * These extra keys are read back in initData. getStringExtra returns null for any key that is
     * missing.
     */
    public static void jumpRebateApplicationActivity(Activity activity,String gid,String game_from){
        Bundle bundle = new Bundle();
        bundle.putString("game_id", gid);
        bundle.putString("game_from", game_from);
        JumpUtil.getInto(activity, RebateApplicationActivity.class, bundle);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rebate_application);
        ImmersionBar.with(this)
                .statusBarColor(R.color.transparent)         //指定状态栏背景颜色
                .statusBarDarkFont(true)         //状态栏字体深色
                .init();
        initView();
        // Must run before initData: initList clears list, and its callback calls
        // adapter.notifyDataSetChanged().
        initRecyclerView();
        initData();
        initClick();
    }

    private void initView() {
        event_news_rv = (RecyclerView) findViewById(R.id.event_news_rv);
        tv_text_one = (TextView) findViewById(R.id.tv_text_one);
        tv_fanli = (TextView) findViewById(R.id.tv_fanli);
    }

    private void initClick() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.iv_customer_service).setOnClickListener(this);
        findViewById(R.id.tv).setOnClickListener(this);
    }

    private void initData() {
        gid = getIntent().getStringExtra("game_id");
        game_from= getIntent().getStringExtra("game_from");
        initList(gid);
        initFanli(gid);
    }

    private void initFanli(String gid) {
        NetWork.getInstance().requestGetFanliUrl(gid, new OkHttpClientManager.ResultCallback<FanliResult>(){
            @Override
            public void onError(Request request, Exception e) {
                Log.e("tag", " requestAllActivitiesUrl:" + e.getMessage());
            }

            @Override
            public void onResponse(FanliResult fanliResult) {
                if(fanliResult!=null){
                    // The server text may contain HTML markup, which Html.fromHtml turns into
                    // styled text.
                    tv_fanli.setText(Html.fromHtml(fanliResult.getFanli()));
                }else{
                    // A null result shows the "该游戏暂不支持返利" message instead of an empty field.
                    tv_fanli.setText("该游戏暂不支持返利");
                }

            }
        });
    }

    private void initRecyclerView() {
        list = new ArrayList<>();
        LinearLayoutManager manager=new LinearLayoutManager(this);
        manager.setOrientation(RecyclerView.VERTICAL);
        adapter=new ExclusiveEventAdapter(this,list, new ExclusiveEventAdapter.OnExclusiveEventListener(){
            @Override
            public void itemClick(int position, ExclusiveEventResult result) {
                //跳转到活动页
                jumpWebActivity(result.getId(),result.getUrl(),result.getTitle_str(),result.getShare_url());
            }
        });
        event_news_rv.setLayoutManager(manager);
        event_news_rv.setAdapter(adapter);
    }

    //初始化推荐活动列表
    private void initList(String gid) {
        // Cleared before the request so that a repeated call does not add the same items twice.
        list.clear();
        NetWork.getInstance().requestAllActivitiesUrl(gid,game_from, new OkHttpClientManager.ResultCallback<List<ExclusiveEventResult>>() {
            @Override
            public void onError(Request request, Exception e) {
                Log.e("tag", " requestAllActivitiesUrl:" + e.getMessage());
            }
            @Override
            public void onResponse(List<ExclusiveEventResult> activitiesResult) {
                if (activitiesResult != null) {
                    // The list heading tv_text_one shows only when at least one activity came
                    // back. An empty or null result hides it.
                    if(activitiesResult.size()<=0){
                        tv_text_one.setVisibility(View.GONE);
                    }else{
                        tv_text_one.setVisibility(View.VISIBLE);
                    }
                    list.addAll(activitiesResult);
                    adapter.notifyDataSetChanged();
                } else {
                    tv_text_one.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv:
                //点击申请返利
                startActivity(new Intent(this,RebateActivity.class));
                break;
            case R.id.iv_back:
                JumpUtil.back(this);
                break;
            case R.id.iv_customer_service:
                Bundle bundle=new Bundle();
                // Asks MainActivity to open its customer-service section; RebateActivity uses the
                // same key and value.
                bundle.putString("into_welfare_key","into_main_service");
                JumpUtil.getInto(this,MainActivity.class,bundle);
                break;
        }
    }
//跳转到指定活动
    private void jumpWebActivity(String id, String url, String title_str, String share_url) {
        Bundle bundle = new Bundle();
        bundle.putString("id_key", id);
        bundle.putString("url_key", url);
        bundle.putString("title_key", title_str);
        bundle.putString("share_url_key", share_url);
        // "show_bottom" is set to "show" together with the four item fields under the key names
        // read by WebEventActivity.
        bundle.putString("show_bottom", "show");
        JumpUtil.getInto(this, WebEventActivity.class, bundle);
    }
}
