/*
 * Lists recently completed deals page by page, with pull-to-refresh and load-more on the adapter.
 * The load-more listener, the refresh reset and the response handler share page_next and
 * page_total; the handler appends new items and advances the page. The handler turns message codes
 * into the adapter's load-more states: 101 ends loading, 102 completes it and 103 marks it failed.
 * Tapping an item opens the detail screen in sold-out mode.
 */
package com.norleno.gamebox.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cn.library.utils.SPUtil;
import com.gyf.barlibrary.ImmersionBar;
import com.norleno.gamebox.R;
import com.norleno.gamebox.adapter.viewpager.DealAdapter3;
import com.norleno.gamebox.domain.DealBean;
import com.norleno.gamebox.network.NetWork;
import com.norleno.gamebox.network.OkHttpClientManager;
import com.norleno.gamebox.util.APPUtil;
import com.norleno.gamebox.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

public class DealDynamicActivity extends BaseActivity implements View.OnClickListener{

    private TextView activityTitle;
    private ImageView imageLeft;

    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    private List<DealBean.CBean.ListsBean> allDealData;
    private DealAdapter3 adapter;

    /**
     * Next page to request, starting at 1, and the last page the server reported; loading stops
     * once page_next exceeds page_total.
     */
    private int page_next = 1;
    private int page_total = 1;

    /**
     * Built when the activity is constructed, so it runs on that thread's looper; the code posts
     * these messages with a delay instead of changing the adapter state directly.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 101:

                    adapter.loadMoreEnd();
                    break;
                case 102:

                    adapter.loadMoreComplete();
                    break;
                case 103:

                    adapter.loadMoreFail();
                    break;
            }
        }
    };

    public static void startSelf(Context context) {
        Intent intent = new Intent(context, DealDynamicActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deal_dynamic);
        APPUtil.settoolbar(getWindow(),this);
        allDealData = new ArrayList<>();
        initViews();
        getDealList();
        ImmersionBar.with(this)
                .statusBarColor(R.color.transparent)
                .statusBarDarkFont(false)
                .init();
    }

    private void initViews() {
        activityTitle = findViewById(R.id.toolbar_title);
        activityTitle.setText("最新成交");
        imageLeft = findViewById(R.id.toolbar_image_left);
        imageLeft.setOnClickListener(this);

        recyclerView = findViewById(R.id.recycler_dynamic);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        swipeRefreshLayout = findViewById(R.id.refresh_layout);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // 下拉刷新
                getDealList_refresh();
            }
        });

        adapter = new DealAdapter3(R.layout.item_deal3,allDealData);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                DealDetailActivity.startSelf(DealDynamicActivity.this, allDealData.get(position).getId(),DealDetailActivity.DD_ALL_SELLOUT);
            }
        });

        RecyclerView recyclerView = findViewById(R.id.recycler_dynamic);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Example: after page 3 of 3 loads, page_next is 4 and page_total is 3, so no
                // request is sent and loading is ended one second later.
                if(page_next <= page_total)
                    getDealList();
                else
                    handler.sendEmptyMessageDelayed(101,1000);
            }
        },recyclerView);
    }

    /**
     * Clears the list on screen first, then resets both counters so the next request asks for page
     * 1.
     */
    private void getDealList_refresh(){
        // 清空原有数据
        allDealData.clear();
        adapter.notifyDataSetChanged();
        page_next = 1;
        page_total = 1;
        getDealList();
    }

    private void getDealList(){
        // The page number is sent as a decimal string; the other arguments are fixed values plus
        // the stored user id.
        NetWork.getInstance().requestDealList("",SPUtil.get("id", ""),"0","1",
                String.format("%d",page_next),
                "0",
                new OkHttpClientManager.ResultCallback<DealBean>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        handler.sendEmptyMessageDelayed(103,100);
                        swipeRefreshLayout.setRefreshing(false);
                        LogUtils.e(e.getMessage());
                    }

                    @Override
                    public void onResponse(DealBean response) {
                        // Load-more is marked complete even when the result below fails or is
                        // discarded, so the adapter can ask again.
                        handler.sendEmptyMessageDelayed(102,100);
                        swipeRefreshLayout.setRefreshing(false);
                        int result = Integer.parseInt(response.getA());
                        // Only a positive code A counts as success; anything else is only logged
                        // and the page counters stay unchanged.
                        if (result > 0) {
                            int p = response.getC().getNow_page();
                            // Drops a reply whose page differs from page_next, for example a page
                            // 3 reply that arrives after a refresh has reset page_next to 1.
                            if(page_next!=p)
                                return;
                            // Appends each returned deal whose id is not already in the list, so
                            // overlapping pages do not show duplicates.
                            for(int i = 0; i < response.getC().getLists().size(); i ++) {
                                boolean needAdd = true;
                                for(int j = 0; j < allDealData.size(); j ++) {
                                    if(response.getC().getLists().get(i).getId().equals(
                                            allDealData.get(j).getId())) {
                                        needAdd = false;
                                        break;
                                    }
                                }
                                if(needAdd) {
                                    allDealData.add(response.getC().getLists().get(i));
                                }
                            }
                            adapter.notifyDataSetChanged();
                            // The counter advances only after a page is kept, and page_total is
                            // taken from this reply.
                            page_next ++;
                            page_total = response.getC().getTotal_page();
                        } else {
                            LogUtils.e("获取成交动态返回数据失败");
                            return;
                        }
                    }
                });
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.toolbar_image_left:
                finish();
                break;
            default:
                break;
        }
    }
}
