/*
 * Lists the user's coin records on two tabs, the first labelled 收入 and the second 支出, with paged
 * loading. type holds the selected tab position, pagecode the page to request and isDataOver
 * whether the last page has arrived. getCoindatas requests page pagecode for type and appends the
 * results to datas, the adapter's own list. The adapter's load-more hook advances pagecode and
 * calls it again. Switching tabs resets the page, the flag and the list before the first request.
 */
package com.norleno.gamebox.ui;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.tabs.TabLayout;
import com.gyf.barlibrary.ImmersionBar;
import com.norleno.gamebox.R;
import com.norleno.gamebox.adapter.CoinDetailsAdapter;
import com.norleno.gamebox.domain.CoinDetailsResult;
import com.norleno.gamebox.network.NetWork;
import com.norleno.gamebox.network.OkHttpClientManager;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

public class CoinDetails extends Activity implements View.OnClickListener {

    private ImageView tv_back;
    private TextView navigation_title;
    private RecyclerView coin_details_list;
    private CoinDetailsAdapter adapter;
    private List<CoinDetailsResult.ListsBean> datas;
    /**
     * Starts at 1, is raised before each load-more request and is lowered again when that request
     * fails.
     */
    private int pagecode = 1;
    private boolean isDataOver = false;
    /**
     * Starts at 0 to match the first tab, which the TabLayout selects when it is added.
     */
    private int type = 0;
    private TabLayout vouchers_tablayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coin_details);
        ImmersionBar.with(this).statusBarColor(R.color.common_white).init();
        init();
        getCoindatas();
    }

    private void init() {
        tv_back = (ImageView) findViewById(R.id.tv_back);
        navigation_title = (TextView) findViewById(R.id.navigation_title);
        tv_back.setOnClickListener(this);
        coin_details_list = (RecyclerView) findViewById(R.id.coin_details_list);

        navigation_title.setText("金币明细");

        vouchers_tablayout = (TabLayout) findViewById(R.id.vouchers_tablayout);

        vouchers_tablayout.addTab(vouchers_tablayout.newTab().setText("收入"));
        vouchers_tablayout.addTab(vouchers_tablayout.newTab().setText("支出"));

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        coin_details_list.setLayoutManager(manager);

        vouchers_tablayout.setTabTextColors(Color.BLACK, getResources().getColor(R.color.colorPrimary));
        vouchers_tablayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.colorPrimary));

        datas = new ArrayList<>();
        // The adapter is given datas as its backing list, so appending to datas and notifying is
        // enough to show new rows.
        adapter = new CoinDetailsAdapter(R.layout.item_coin_details, datas);
        coin_details_list.setAdapter(adapter);
        coin_details_list.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Once a response reports the last page, loadMoreEnd stops the footer from asking
                // again.
                if (isDataOver) {
                    adapter.loadMoreEnd();
                } else {
                    // Moves to the next page before the request; from page 2 this asks for page 3,
                    // and a failure sets it back to 2.
                    pagecode++;
                    getCoindatas();
                }
            }
        }, coin_details_list);

        vouchers_tablayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Only a real change of position resets state; the initial selection of position 0
                // matches the default type, so it triggers no second request.
                if (type != tab.getPosition()) {
                    isDataOver = false;
                    pagecode = 1;
                    type = tab.getPosition();
                    datas.clear();
                    // The adapter is reset with the emptied list and told the new tab position
                    // before page 1 is requested.
                    adapter.setNewData(datas);
                    adapter.settype(type);
                    adapter.notifyDataSetChanged();
                    getCoindatas();
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;
            default:
                break;
        }
    }

    /*
    获取数据
     */
    public void getCoindatas() {
        // The tab at request time is captured so that both callbacks can tell whether the user has
        // since switched tabs.
        final int requestType = type;
        NetWork.getInstance().getcoindetails(new OkHttpClientManager.ResultCallback<CoinDetailsResult>() {
            @Override
            public void onError(Request request, Exception e) {
                // A failure for a tab that is no longer selected is ignored, so it cannot change
                // the current tab's page counter.
                if (requestType != type) {
                    return;
                }
                // The page number never drops below 1, so a failed first load is retried from page
                // 1.
                if (pagecode > 1) {
                    pagecode--;
                }
                adapter.loadMoreFail();
            }

            @Override
            public void onResponse(CoinDetailsResult coinDetailsResult) {
                // An empty page adds nothing and leaves isDataOver as it was. Responses for a
                // tab that is no longer selected are ignored; an error restores the page number.
                if (requestType != type) {
                    return;
                }
                if (coinDetailsResult != null && coinDetailsResult.getLists().size() > 0) {
                    datas.addAll(coinDetailsResult.getLists());
                    // Equal current and total page mark the end; for example, now_page 3 with
                    // total_page 3 sets the flag. This is checked only for a non-empty page.
                    if (coinDetailsResult.getNow_page() == coinDetailsResult.getTotal_page()) {
                        isDataOver = true;
                    }
                    adapter.notifyDataSetChanged();
                }
                // Load-more is marked complete even when nothing was added, which lets the footer
                // request again.
                adapter.loadMoreComplete();
            }
        }, pagecode + "", type);
    }
}
