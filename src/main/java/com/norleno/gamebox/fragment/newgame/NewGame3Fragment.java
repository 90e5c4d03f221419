/*
 * New-game list in a pull-to-refresh RecyclerView with load-more, filled from requestNewGameUrl
 * pages. The first page is requested as soon as the view is built. The paging state, pagecode and
 * isEnd, changes only when a usable answer arrives, and datas is the adapter's own list, edited in
 * place.
 */
package com.norleno.gamebox.fragment.newgame;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.cn.library.utils.SPUtil;
import com.norleno.gamebox.R;
import com.norleno.gamebox.adapter.GameAdapter;
import com.norleno.gamebox.domain.AllGameResult;
import com.norleno.gamebox.fragment.BaseFragment;
import com.norleno.gamebox.network.NetWork;
import com.norleno.gamebox.network.OkHttpClientManager;
import com.norleno.gamebox.ui.GameDetailsLIActivity2;
import com.norleno.gamebox.util.APPUtil;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

/**
 * 游戏大厅 新游首发: 新游列表, 下拉刷新, 上拉加载
 */
public class NewGame3Fragment extends BaseFragment {

    private List<AllGameResult.ListsBean> datas = new ArrayList<>();
    private GameAdapter adapter;
    private SwipeRefreshLayout swipe_refresh_layout;
    /**
     * The page last answered; load-more requests pagecode + 1.
     */
    private int pagecode = 1;
    private boolean isEnd = false;

    public static NewGame3Fragment getInstance() {
        return new NewGame3Fragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fragment_view = inflater.inflate(R.layout.fragment_refresh_list, container, false);
        context = getActivity();
        RecyclerView recycler_view = fragment_view.findViewById(R.id.recycler_view);
        recycler_view.setLayoutManager(new LinearLayoutManager(context));
        adapter = new GameAdapter(context, R.layout.game_item, datas);
        recycler_view.setAdapter(adapter);
        adapter.setOnItemClickListener((a, view, position) ->
                GameDetailsLIActivity2.jumpGameDetailsLIActivity2(context, datas.get(position).getId()));
        adapter.setOnLoadMoreListener(() -> {
            if (isEnd) {
                adapter.loadMoreEnd();
            } else {
                getData(pagecode + 1);
            }
        }, recycler_view);
        swipe_refresh_layout = fragment_view.findViewById(R.id.swipe_refresh_layout);
        swipe_refresh_layout.setOnRefreshListener(() -> getData(1));
        // Runs on every onCreateView, so a recreated view starts again from page 1.
        getData(1);
        return fragment_view;
    }

    private void getData(int page) {
        NetWork.getInstance().requestNewGameUrl(SPUtil.get("phoneType", "0"), APPUtil.getAgentId(context),
                SPUtil.get("imei", ""), page, new OkHttpClientManager.ResultCallback<AllGameResult>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        if (APPUtil.checkFragmentNull(NewGame3Fragment.this)) return;
                        swipe_refresh_layout.setRefreshing(false);
                        // pagecode is left as it is, so the retry offered by loadMoreFail asks for
                        // the same page.
                        adapter.loadMoreFail();
                    }

                    @Override
                    public void onResponse(AllGameResult response) {
                        if (APPUtil.checkFragmentNull(NewGame3Fragment.this)) return;
                        swipe_refresh_layout.setRefreshing(false);
                        // A null answer or null lists ends load-more without touching datas,
                        // pagecode or isEnd.
                        if (response == null || response.getLists() == null) {
                            adapter.loadMoreEnd();
                            return;
                        }
                        pagecode = page;
                        // Page 1 clears the list first, so a refresh replaces it; later pages
                        // append.
                        if (page == 1) {
                            datas.clear();
                        }
                        datas.addAll(response.getLists());
                        // The end is judged from the server's page counters. For example, with
                        // now_page 3 and total_page 3, isEnd becomes true and the next load-more
                        // calls loadMoreEnd without a request.
                        isEnd = response.getNow_page() >= response.getTotal_page();
                        adapter.notifyDataSetChanged();
                        // loadMoreComplete runs even on the last page; the end is only signalled
                        // on the next load-more trigger, through isEnd.
                        adapter.loadMoreComplete();
                    }
                });
    }
}
