/*
 * Shows a paged list of game-wall entries with pull-to-refresh, load-more and a method to
 * smooth-scroll to a row. The view is inflated in onCreateView, and onViewCreated builds the list
 * and fetches page 1 before attaching the load-more listener. Each fetch goes through initData.
 * Its callback clears the list on page 1, appends the page and sets isEnd when the last page
 * arrives. Refresh resets both pagecode and isEnd.
 */
package com.norleno.gamebox.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norleno.gamebox.R;
import com.norleno.gamebox.adapter.GameWallAdapter;
import com.norleno.gamebox.domain.GameWallResult;
import com.norleno.gamebox.network.NetWork;
import com.norleno.gamebox.network.OkHttpClientManager;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

public class GameWallFragment extends BaseFragment {
    RecyclerView recycler_view;
    SwipeRefreshLayout swipe_refresh_layout;
    List<GameWallResult.GameWall> list;
    GameWallAdapter adapter;
    /**
     * Page last requested; refresh puts it back to 1 and each load-more adds one.
     */
    private int pagecode = 1;
    /**
     * Set by the last page or by any request error; only a refresh clears it.
     */
    private boolean isEnd = false;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fragment_view = inflater.inflate(R.layout.fragment_wall, null);

        return fragment_view;

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        pagecode = 1;
        Log.e("!!!", "onViewCreated" + pagecode);
        initData(pagecode);

        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The check runs 1000 ms after the load-more request, on the list view's handler.
                recycler_view.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (isEnd) {
                            adapter.loadMoreEnd();
                        } else {


                            pagecode++;
                            Log.e("!!!", "pagecode" + pagecode);

                            initData(pagecode);
                            // Loading is marked complete when the response or error arrives.

                        }
                    }
                }, 1000);
            }
        }, recycler_view);

    }

    /**
     * The parameter shadows the field, so the callback's page-1 check uses the page this call
     * asked for, not the field's value when the reply arrives.
     */
    private void initData(int pagecode) {
        Log.e("!!!", "initData" + pagecode);
        NetWork.getInstance().requestAnLiList(pagecode + "", new OkHttpClientManager.ResultCallback<GameWallResult>() {
            @Override
            public void onError(Request request, Exception e) {
                // An error stops load-more until the next refresh.
                swipe_refresh_layout.setRefreshing(false);
                adapter.loadMoreComplete();
                isEnd = true;


            }

            @Override
            public void onResponse(GameWallResult response) {
                swipe_refresh_layout.setRefreshing(false);
                // The footer and refresh spinner are released before the code is checked, on
                // success and failure alike.
                adapter.loadMoreComplete();
                if (response.getCode() == 1) {
                    // Page 1 replaces the list, so a refresh does not append to old rows.
                    if (pagecode == 1) {
                        list.clear();
                    }
                    // Paging ends when the reply's page equals the total, for example page 3 of 3.
                    if (response.getNow_page() == response.getTotal_page()) {
                        isEnd = true;
                    }
                    list.addAll(response.getData());
                    adapter.notifyDataSetChanged();
                } else {
                    // Any code other than 1 shows the server's message and leaves the list and
                    // paging as they were.
                    Toast.makeText(getContext(), response.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void initView() {
        list = new ArrayList<>();
        recycler_view = fragment_view.findViewById(R.id.recycler_view);
        swipe_refresh_layout = fragment_view.findViewById(R.id.swipe_refresh_layout);
        adapter = new GameWallAdapter(list, getActivity());
        LinearLayoutManager manager = new LinearLayoutManager(context);
        recycler_view.setLayoutManager(manager);
        recycler_view.setAdapter(adapter);
        swipe_refresh_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pagecode = 1;
                isEnd = false;
                Log.e("!!!", "setOnRefreshListener" + pagecode);

                initData(pagecode);
                // Releases any pending load-more footer at once, before the refreshed page
                // arrives.
                adapter.loadMoreComplete();
            }
        });
    }

    /**
     * Does nothing before the view is built; otherwise it scrolls so the row at position lines up
     * with the top of the list.
     */
    public void setRecyclePosition(int position) {
        Log.e("@@@", "setRecyclePosition: " + position);
        if (recycler_view != null) {
            Log.e("@@@", "setRecyclePosition:recycler_view ");
            LinearSmoothScroller smoothScroller = new LinearSmoothScroller(getActivity()) {
                @Override
                protected int getVerticalSnapPreference() {
                    return LinearSmoothScroller.SNAP_TO_START;
                }
            };
            smoothScroller.setTargetPosition(position);
            recycler_view.getLayoutManager().startSmoothScroll(smoothScroller);
        }


    }
}
