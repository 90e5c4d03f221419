/*
 * Lists the user's gift redemption records page by page, with pull-to-refresh and load-more. Both
 * gestures share pageCode. Refresh resets it to 1 and replaces the list on success; load-more
 * raises it and appends. A failed load-more lowers it again so the same page is requested next
 * time. Every reply or error completes the indicator that matches its isRefresh flag.
 */
package com.norleno.gamebox.ui;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ajguan.library.EasyRefreshLayout;
import com.cn.library.utils.SPUtil;
import com.gyf.barlibrary.ImmersionBar;
import com.norleno.gamebox.R;
import com.norleno.gamebox.adapter.recyclerview.ExchangeRecordingAdapter;
import com.norleno.gamebox.domain.ExchangeRecordingResult;
import com.norleno.gamebox.network.NetWork;
import com.norleno.gamebox.network.OkHttpClientManager;
import com.norleno.gamebox.util.JumpUtil;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

public class ExchangeRecordingActivity extends AppCompatActivity implements View.OnClickListener {

    RecyclerView recyclerView;
    EasyRefreshLayout refresh_layout;

    ExchangeRecordingAdapter adapter;

    List<ExchangeRecordingResult.bean> list;

    /**
     * Page sent with the next request; 1 after create and after each refresh.
     */
    int pageCode = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this).statusBarColor(R.color.transparent).statusBarDarkFont(true).init();
        setContentView(R.layout.activity_exchange_recording);

        initView();
        initRecyclerView();
        getGiftRecord(true);
    }

    private void initView() {
        recyclerView = findViewById(R.id.recyclerView);
        refresh_layout = findViewById(R.id.refresh_layout);
        findViewById(R.id.iv_back).setOnClickListener(this);
    }

    private void initRecyclerView() {
        list = new ArrayList<>();
        LinearLayoutManager manager = new LinearLayoutManager(this);
        // Row clicks go to an empty callback, so tapping a record does nothing here.
        adapter = new ExchangeRecordingAdapter(this, list, (position, bean) -> {

        });
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);


        refresh_layout.addEasyEvent(new EasyRefreshLayout.EasyEvent() {
            @Override
            public void onLoadMore() {
                pageCode++;
                getGiftRecord(false);
            }

            @Override
            public void onRefreshing() {
                pageCode = 1;
                getGiftRecord(true);
            }
        });

    }

    /**
     * Fetches page pageCode for the stored username. isRefresh decides both whether the list is
     * replaced and which indicator is completed.
     */
    private void getGiftRecord(boolean isRefresh) {
        String uid = SPUtil.get("username", "");
        NetWork.getInstance().requestGiftRecord(uid, String.valueOf(pageCode), new OkHttpClientManager.ResultCallback<ExchangeRecordingResult>() {
            @Override
            public void onError(Request request, Exception e) {
                e.printStackTrace();
                if (isRefresh) {
                    refresh_layout.refreshComplete();
                }else {
                    // Undoes the increment from onLoadMore. Example: a failed page 3 drops back to
                    // 2, so the next load-more asks for 3 again.
                    pageCode--;
                    refresh_layout.loadMoreComplete();
                }
            }

            @Override
            public void onResponse(ExchangeRecordingResult response) {
                // A null reply leaves the list as it is, but the indicator below is still
                // completed.
                if (response != null) {
                    if (isRefresh) {
                        // Cleared only once a reply has arrived, so the old records stay visible
                        // when a refresh fails.
                        list.clear();
                    }
                    list.addAll(response.getLists());
                    adapter.notifyDataSetChanged();
                }
                if (isRefresh) {
                    refresh_layout.refreshComplete();
                }else {
                    refresh_layout.loadMoreComplete();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                JumpUtil.back(this);
                break;
        }
    }
}
