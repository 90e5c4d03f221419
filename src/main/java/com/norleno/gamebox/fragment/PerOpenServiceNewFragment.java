/*
 * Shows a paged list of open-service entries fetched by NetWork.requestOpenService in a
 * RecyclerView, filtered by the flag, game id and source passed to getInstance. The first page
 * loads when the view is built, a further page is fetched only when scrolling stops with the last
 * row in view, and a swipe refresh reloads page 1 and clears the list once the response arrives.
 * The requesting flag is set by getData before each call and cleared by both callbacks, and it
 * blocks paging while any request, refresh included, is in flight. On failure, page is stepped
 * back only if it still points at the page that failed.
 */
package com.norleno.gamebox.fragment;

import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norleno.gamebox.R;
import com.norleno.gamebox.adapter.OpenServiceBrvah;
import com.norleno.gamebox.domain.OldServerResult;
import com.norleno.gamebox.network.NetWork;
import com.norleno.gamebox.network.OkHttpClientManager;
import com.norleno.gamebox.ui.GameDetailsLIActivity2;
import com.norleno.gamebox.util.AndroidVersionUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

public class PerOpenServiceNewFragment extends WishesBaseFragment {

    /**
     * Last page asked for; raised on bottom hits, reset to 1 on refresh and stepped back after a
     * failed load that still matches it.
     */
    private int page = 1;
    /**
     * Page count reported by the server; -1 until a response has set it.
     */
    private int totalPage = -1;
    /**
     * True while any getData call is in flight, whether it comes from paging, refresh or the first
     * load, so no new page is requested until its callback runs.
     */
    private boolean requesting = false;
    private List<OldServerResult.ServerBean> mBean;
    private RecyclerView serviceRecycler;
    private SwipeRefreshLayout refreshLayout;
    private OpenServiceBrvah brvah;

    private int mFlag;
    private boolean isLollipop;
    String gameId;
    String game_from;

    /**
     * Each factory stores its arguments through setFlag; arguments it does not take stay null and
     * are passed as null to requestOpenService.
     */
    public static PerOpenServiceNewFragment getInstance(int flag) {
        PerOpenServiceNewFragment fragment = new PerOpenServiceNewFragment();
        fragment.setFlag(flag,null,null);
        return fragment;
    }

    public static PerOpenServiceNewFragment getInstance(int flag,String gameId){
        PerOpenServiceNewFragment fragment = new PerOpenServiceNewFragment();
        fragment.setFlag(flag,gameId,null);
        return fragment;
    }

    public static PerOpenServiceNewFragment getInstance(int flag,String gameId,String game_from){
        PerOpenServiceNewFragment fragment = new PerOpenServiceNewFragment();
        fragment.setFlag(flag,gameId,game_from);
        return fragment;
    }

    private void setFlag(int flag,String gameId,String game_from){
        mFlag = flag;
        this.gameId=gameId;
        this.game_from=game_from;
    }

    @Override
    protected int setLayout() {
        return R.layout.fragment_server_today;
    }

    @Override
    protected void dealView(View view) {
        isLollipop = AndroidVersionUtils.overLollipop();
        mBean = new ArrayList<>();
        initView();
        initData();
        brvah = new OpenServiceBrvah(R.layout.item_recycler_service,mBean);
        brvah.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Opens the details of the tapped row's game by its gid, passing along the
                    // game_from given to the factory.
                    GameDetailsLIActivity2.jumpGameDetailsLIActivity2(getActivity(), mBean.get(position).getGid(), game_from);
            }
        });
        brvah.disableLoadMoreIfNotFullPage(serviceRecycler);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        serviceRecycler.setLayoutManager(manager);
        serviceRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {

            boolean loading = false;

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if(!loading && !requesting && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // When canScrollVertically(1) is false, the list is at the bottom. Each such
                    // change to the idle state raises page by one while no request is in flight.
                    if (!recyclerView.canScrollVertically(1)) {
                        loading = true;
                        page = page + 1;
                        // While no response has set totalPage it is -1, so bottom hits only raise
                        // page. The toast fires only at exactly totalPage + 1. With totalPage 3,
                        // page 4 shows it and later pages stay silent.
                        if (page > totalPage) {
                            if (page == totalPage + 1) {
                                Toast.makeText(mContext, "数据已加载完成", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            // getData sets requesting before returning, so further bottom hits
                            // wait until this request answers or fails.
                            getData(false, page);
                        }
                        loading = false;
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        serviceRecycler.setAdapter(brvah);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh goes back to page 1, and its response sets totalPage again. The spinner is hidden
                // without waiting for the response.
                page = 1;
                getData(true,page);
                refreshLayout.setRefreshing(false);
            }
        });
        // Initial load of page 1 without clearing; its response is the first to set totalPage.
        getData(false,page);
    }

    private void initView() {
        serviceRecycler = findViewById(R.id.recycler_service);
        refreshLayout = findViewById(R.id.service_refresh_layout);
    }

    /**
     * The parameter page shadows the field, so the callbacks compare and update the field through
     * PerOpenServiceNewFragment.this.
     */
    private void getData(boolean needClear, int page){
        // Set before the call so that the scroll listener stops advancing page until one of the
        // callbacks clears it.
        requesting = true;
        NetWork.getInstance().requestOpenService(page, String.valueOf(mFlag), gameId, game_from, new OkHttpClientManager.ResultCallback<OldServerResult>() {
            @Override
            public void onResponse(OldServerResult response) {
                requesting = false;
                if(needClear){
                    mBean.clear();
                }
                // The first response and refreshes set totalPage.
                if(needClear || totalPage == -1) {
                    totalPage = response.getTotal_page();
                }
                // Entries are appended, so pages build up in arrival order until a refresh clears
                // them.
                mBean.addAll(response.getServer());
                brvah.notifyDataSetChanged();
            }
            @Override
            public void onError(Request request, Exception e) {
                requesting = false;
                // Rolls back only when the field still equals the failed page: if page 3 fails
                // while the field is 3, it drops to 2 and the next bottom hit asks for 3 again,
                // but if a refresh has reset it to 1 meanwhile, 1 is kept.
                if (page > 1 && PerOpenServiceNewFragment.this.page == page) {
                    PerOpenServiceNewFragment.this.page = page - 1;
                }
                Toast.makeText(mContext, "加载失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void initData() {
    }
}
