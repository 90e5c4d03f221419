/*
 * Shows a paged two-column grid of featured items. It loads page 1 on creation and loads more
 * pages through the pull-to-refresh layout. Each fetch goes through getFeaturedData, which clears
 * or appends to the shared list behind the adapter. Every outcome then passes through requestEnded
 * to stop the refresh or load-more indicator. The isDataOver flag is false while a fetch is
 * running and true once it ends, so refresh and load-more gestures only start a request when none
 * is running. Tapping an item opens its detail URL in WebActivity2.
 */
package com.norleno.gamebox.ui;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ajguan.library.EasyRefreshLayout;
import com.cn.library.utils.SPUtil;
import com.gyf.barlibrary.ImmersionBar;
import com.norleno.gamebox.R;
import com.norleno.gamebox.adapter.recyclerview.FeaturedAdapter;
import com.norleno.gamebox.domain.Featured.FeaturedAllReault;
import com.norleno.gamebox.domain.Featured.FeaturedResult;
import com.norleno.gamebox.network.NetWork;
import com.norleno.gamebox.network.OkHttpClientManager;
import com.norleno.gamebox.util.APPUtil;
import com.norleno.gamebox.util.JumpUtil;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

public class FeaturedColumnActivity extends AppCompatActivity implements View.OnClickListener {

    RecyclerView recyclerView;
    /**
     * One-based page number sent to the server; a refresh resets it to 1, a load-more increments
     * it, and a failed load-more rolls it back.
     */
    int pageCode=1;
    List<FeaturedResult> list;
    FeaturedAdapter adapter;
    EasyRefreshLayout refreshLayout;
    /**
     * False from the start of a request until requestEnded runs; the gesture handlers read it to
     * avoid overlapping requests.
     */
    boolean isDataOver;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_featured_column);
        ImmersionBar.with(this)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .init();
        initView();
        initRecyclerView();
        getFeaturedData(true);
    }
    private void initView(){
        recyclerView=findViewById(R.id.featured_recycler);
        refreshLayout=findViewById(R.id.refresh_layout);
        findViewById(R.id.tv_charge_title).setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(this);
        refreshLayout.addEasyEvent(new EasyRefreshLayout.EasyEvent() {
            @Override
            public void onLoadMore() {
                // A load-more during a running request only closes the indicator and leaves
                // pageCode alone, so no page is skipped.
                if(isDataOver){
                    pageCode++;
                    getFeaturedData(false);
                }else {
                    refreshLayout.loadMoreComplete();
                }
            }
            @Override
            public void onRefreshing() {
                // A refresh gesture while a request is still running is ignored here.
                if(isDataOver){
                    pageCode=1;
                    getFeaturedData(true);
                }
            }
        });

    }
    private void initRecyclerView(){
        list=new ArrayList<>();
        GridLayoutManager layoutManager=new GridLayoutManager(this,2, RecyclerView.VERTICAL,false);
        adapter=new FeaturedAdapter(this, list, new FeaturedAdapter.OnNewGameListener() {
            @Override
            public void itemClick(int position, FeaturedResult data) {
                jumpWebActivity2(data);
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    /**
     * 获取精选推荐列表
     */
    private void getFeaturedData(final boolean isClear) {
        // isClear true replaces the list (first load or refresh), and false appends the next page;
        // the flag is dropped before the request so gestures wait for it.
        isDataOver=false;
        String userId = SPUtil.get("username", "");
        String agentId = APPUtil.getAgentId();
        NetWork.getInstance().requestAllFeatured(userId, agentId, String.valueOf(pageCode), new OkHttpClientManager.ResultCallback<FeaturedAllReault>() {
            @Override
            public void onError(Request request, Exception e) {
             e.printStackTrace();
                // Undo the increment from onLoadMore so the next load-more asks for the same page
                // again; for example, page 3 fails and pageCode goes back to 2.
                if(!isClear){
                    pageCode--;
                }
                requestEnded(isClear);
            }

            @Override
            public void onResponse(FeaturedAllReault response) {
                if(list!=null){
                    // A null response or empty payload leaves the list unchanged, but requestEnded
                    // still runs so the indicator stops.
                    if(response!=null&&response.getC()!=null){
                        if(isClear){
                            list.clear();
                        }
                        list.addAll(response.getC().getLists());
                        adapter.notifyDataSetChanged();
                    }
                }
                requestEnded(isClear);
            }
        });
    }

    private void requestEnded(boolean isClear) {
        if(refreshLayout!=null){
            // The indicator that is stopped matches how the request was started: refresh for
            // isClear, load-more otherwise.
            if(isClear){
                refreshLayout.refreshComplete();
            }else {
                refreshLayout.loadMoreComplete();
            }
        }
        isDataOver=true;
    }
    //跳转游戏详情
    private void jumpWebActivity2(FeaturedResult data) {
        Bundle bundle = new Bundle();
        bundle.putString("urlKey", data.getDetail_url());
        JumpUtil.getInto(FeaturedColumnActivity.this, WebActivity2.class, bundle);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tv_charge_title:
            case R.id.iv_back:JumpUtil.back(this);break;
        }
    }
}
