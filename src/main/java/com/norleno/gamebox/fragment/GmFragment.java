/*
 * Shows a paged list of games with pull-to-refresh, and opens a game's detail screen on tap.
 * onCreateView builds the views through initView and then loads page 1 through initData. Scrolling
 * to the end asks for the next page, and a pull starts again from page 1. Each response is merged
 * into the list the adapter shares, while pagecode and isEnd carry the paging state between these
 * callbacks.
 */
package com.norleno.gamebox.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norleno.gamebox.R;
import com.norleno.gamebox.adapter.GmGameAdapter;
import com.norleno.gamebox.domain.GmGameResult;
import com.norleno.gamebox.network.NetWork;
import com.norleno.gamebox.network.OkHttpClientManager;
import com.norleno.gamebox.ui.GameDetailsLIActivity2;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

public class GmFragment extends BaseFragment {

    GmGameAdapter adapter;

    private int pagecode = 1;

    RecyclerView recycler_view;
    SwipeRefreshLayout swipe_refresh_layout;
    /**
     * Backing list handed to the adapter in initView. initData clears and appends to this same
     * list, so the adapter shows each change once it is notified.
     */
    List<GmGameResult.ListBean> list;
    /**
     * Set when the last page has loaded or when any request fails. While it is true, load-more
     * ends paging instead of fetching. Only the refresh listener clears it.
     */
    private boolean isEnd = false;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fragment_view = inflater.inflate(R.layout.fragment_gm, null);
        initView();
        // Fragment fields outlive the view, so a recreated view must start paging again from page
        // 1.
        pagecode = 1;
        Log.e("!!!", "onViewCreated" + pagecode);
        initData(pagecode);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // postDelayed runs the paging step one second later, on the main thread.
                recycler_view.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (isEnd) {
                            adapter.loadMoreEnd();
                        } else {
                            pagecode++;
                            Log.e("!!!", "pagecode" + pagecode);

                            initData(pagecode);
                            // The footer is released when the request finishes, in onResponse or
                            // onError. New rows appear when onResponse calls notifyDataSetChanged.
                        }

                    }
                }, 1000);
            }
        }, recycler_view);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes list directly. The "4" is passed through to the detail screen
                // as given.
                GameDetailsLIActivity2.jumpGameDetailsLIActivity2(getActivity(), list.get(position).getId(), "4");
            }
        });

        return fragment_view;
    }

    private void initView() {
        list = new ArrayList<>();

        recycler_view = fragment_view.findViewById(R.id.recycler_view);
        swipe_refresh_layout = fragment_view.findViewById(R.id.swipe_refresh_layout);
        adapter = new GmGameAdapter(getActivity(), R.layout.gm_game_item, list);

        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recycler_view.setLayoutManager(manager);

        recycler_view.setAdapter(adapter);

        swipe_refresh_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull starts paging over: isEnd is cleared so load-more works again. The old
                // rows stay on screen until the page-1 response clears list.
                pagecode = 1;
                isEnd = false;
                Log.e("!!!", "setOnRefreshListener" + pagecode);
                initData(pagecode);
                // Releases any load-more footer at once, without waiting for the request.
                adapter.loadMoreComplete();

            }
        });
    }

    private void initData(int pageCode) {
        Log.e("!!!", "initData" + pageCode);
        // The page number is sent as a string. Both callbacks stop the refresh spinner, so a pull
        // does not leave it spinning.
        NetWork.getInstance().requestgmList(pageCode + "", new OkHttpClientManager.ResultCallback<GmGameResult>() {
            @Override
            public void onError(Request request, Exception e) {
                swipe_refresh_layout.setRefreshing(false);
                adapter.loadMoreComplete();
                // After a failure, the next load-more ends paging. For example, an error on page 3
                // stops paging at the rows already shown until a pull refresh.
                isEnd = true;
            }

            @Override
            public void onResponse(GmGameResult result) {
                swipe_refresh_layout.setRefreshing(false);

                // Rows are applied only when code is 1: page 1 replaces the list and later pages
                // append. For example, now_page 4 of total_page 4 sets isEnd, so the next
                // load-more calls loadMoreEnd.
                if (result.getCode() == 1) {
                    if (pageCode == 1) {
                        list.clear();
                    }
                    if (result.getNow_page() == result.getTotal_page()) {
                        isEnd = true;
                    }
                    list.addAll(result.getData());
                    adapter.notifyDataSetChanged();
                }
                adapter.loadMoreComplete();
                // Any other code shows the server's msg text and leaves the list unchanged.
                if (result.getCode() != 1) {
                    Toast.makeText(getContext(), result.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
