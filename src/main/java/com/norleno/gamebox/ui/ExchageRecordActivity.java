/*
 * Shows the points-mall exchange records for the stored user id with pull-to-refresh and the quick
 * adapter's load-more callback. getData(page) serves both: page 1 replaces the list, later pages
 * append, and the response updates pagecode and isEnd, tells the adapter whether more pages remain
 * and toggles the empty view.
 */
package com.norleno.gamebox.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cn.library.utils.SPUtil;
import com.norleno.gamebox.R;
import com.norleno.gamebox.domain.ExchageRecordResult;
import com.norleno.gamebox.network.NetWork;
import com.norleno.gamebox.network.OkHttpClientManager;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

/**
 * 积分商城兑换记录
 */
public class ExchageRecordActivity extends BaseActivity {

    private List<ExchageRecordResult.CBean.ListsBean> lists = new ArrayList<>();
    private BaseQuickAdapter<ExchageRecordResult.CBean.ListsBean, BaseViewHolder> adapter;
    private TextView tv_empty;
    private SwipeRefreshLayout swipe_refresh_layout;
    private int pagecode = 1;
    /**
     * True once the server reports the last page or a response fails its checks; only a later
     * successful response can set it back to false.
     */
    private boolean isEnd = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refresh_list);
        initTitle(R.id.navigation_title, R.id.tv_back, "兑换记录");
        tv_empty = findViewById(R.id.tv_empty);
        swipe_refresh_layout = findViewById(R.id.swipe_refresh_layout);
        swipe_refresh_layout.setOnRefreshListener(() -> getData(1));
        RecyclerView recycler_view = findViewById(R.id.recycler_view);
        recycler_view.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BaseQuickAdapter<ExchageRecordResult.CBean.ListsBean, BaseViewHolder>(R.layout.item_exchage_record, lists) {
            @Override
            protected void convert(BaseViewHolder helper, ExchageRecordResult.CBean.ListsBean item) {
                // Spent points show as a negative amount, e.g. price 50 becomes "-50积分".
                helper.setText(R.id.tv_record_name, item.getName())
                        .setText(R.id.tv_record_price, "-" + item.getPrice() + "积分")
                        .setText(R.id.tv_record_time, item.getCreate_time());
            }
        };
        recycler_view.setAdapter(adapter);
        adapter.setOnLoadMoreListener(() -> {
            // Once the end is known, load-more only closes the footer and sends no request.
            if (isEnd) {
                adapter.loadMoreEnd();
            } else {
                getData(pagecode + 1);
            }
        }, recycler_view);
        getData(1);
    }

    private void getData(int page) {
        NetWork.getInstance().getExchageRecordUrl(SPUtil.get("id", ""), page, new OkHttpClientManager.ResultCallback<ExchageRecordResult>() {
            @Override
            public void onError(Request request, Exception e) {
                swipe_refresh_layout.setRefreshing(false);
                // pagecode is untouched on error, so a retry asks for the same next page; a failed
                // refresh keeps the current list.
                adapter.loadMoreFail();
            }

            @Override
            public void onResponse(ExchageRecordResult response) {
                swipe_refresh_layout.setRefreshing(false);
                // Cleared before the response is checked, so a refresh that returns a non-"1"
                // answer empties the list and shows tv_empty.
                if (page == 1) {
                    lists.clear();
                }
                if (response != null && "1".equals(response.getA()) && response.getC() != null) {
                    pagecode = page;
                    lists.addAll(response.getC().getLists());
                    // Example: now_page 2 of total_page 5 keeps paging open; now_page 5 of 5 ends
                    // it.
                    isEnd = response.getC().getNow_page() >= response.getC().getTotal_page();
                } else {
                    // Any unusable answer also ends paging, so load-more stops until the next
                    // refresh.
                    isEnd = true;
                }
                adapter.notifyDataSetChanged();
                if (isEnd) {
                    adapter.loadMoreEnd();
                } else {
                    adapter.loadMoreComplete();
                }
                tv_empty.setVisibility(lists.isEmpty() ? View.VISIBLE : View.GONE);
            }
        });
    }
}
