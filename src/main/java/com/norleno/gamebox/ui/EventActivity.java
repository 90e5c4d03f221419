/*
 * Lists activity news from getGameMessageUrl with type 2: pull-to-refresh reloads page 1, and
 * stopping at the bottom of the list requests the next page. Item clicks open WebEventActivity
 * with the item's id, url and title. The scroll listener and the response callback share the
 * paging state in pagecode, isDataOver and isLoading.
 */
package com.norleno.gamebox.ui;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.cn.library.utils.SPUtil;
import com.norleno.gamebox.R;
import com.norleno.gamebox.adapter.EventAdapter;
import com.norleno.gamebox.domain.MessageNewsResult;
import com.norleno.gamebox.network.NetWork;
import com.norleno.gamebox.network.OkHttpClientManager;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

/**
 * 热门活动: 活动资讯列表, 点击打开活动页面
 */
public class EventActivity extends BaseActivity {

    private List<MessageNewsResult.ListsBean> datas = new ArrayList<>();
    private EventAdapter eventAdapter;
    private SwipeRefreshLayout swipe_refresh_layout;
    /**
     * Last page that loaded successfully; the scroll path asks for pagecode + 1.
     */
    private int pagecode = 1;
    private boolean isDataOver = false;
    /**
     * Set only by the scroll path and cleared by both callbacks, so a second page request cannot
     * start while one is pending; pull-to-refresh does not check it.
     */
    private boolean isLoading = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refresh_list);
        initTitle(R.id.navigation_title, R.id.tv_back, "热门活动");
        swipe_refresh_layout = findViewById(R.id.swipe_refresh_layout);
        swipe_refresh_layout.setOnRefreshListener(() -> getData(1));
        RecyclerView recycler_view = findViewById(R.id.recycler_view);
        recycler_view.setLayoutManager(new LinearLayoutManager(this));
        eventAdapter = new EventAdapter(datas, (url, id, title) ->
                WebEventActivity.jumpWebEventActivity(EventActivity.this, id, url, title, null));
        recycler_view.setAdapter(eventAdapter);
        recycler_view.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // canScrollVertically(1) being false means the list cannot move further down, i.e.
                // its end is in view.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !recyclerView.canScrollVertically(1) && !isDataOver && !isLoading) {
                    isLoading = true;
                    getData(pagecode + 1);
                }
            }
        });
        getData(1);
    }

    /**
     * Both refresh (page 1) and paging come through here; the username falls back to a single
     * space when none is stored.
     */
    private void getData(int page) {
        // 类型 2: 活动资讯
        NetWork.getInstance().getGameMessageUrl(2, page, SPUtil.get("username", " "), new OkHttpClientManager.ResultCallback<MessageNewsResult>() {
            @Override
            public void onError(Request request, Exception e) {
                isLoading = false;
                swipe_refresh_layout.setRefreshing(false);
            }

            @Override
            public void onResponse(MessageNewsResult response) {
                isLoading = false;
                swipe_refresh_layout.setRefreshing(false);
                if (response == null || response.getLists() == null) {
                    return;
                }
                // pagecode moves only on a usable response, so a failed page is asked for again on
                // the next scroll to the bottom.
                pagecode = page;
                if (page == 1) {
                    datas.clear();
                }
                // Example: now_page 3 with total_page 3 marks the data as over, and later scrolls
                // to the bottom request nothing.
                isDataOver = response.getNow_page() >= response.getTotal_page();
                datas.addAll(response.getLists());
                eventAdapter.notifyDataSetChanged();
            }
        });
    }
}
