/*
 * Shows game categories in one list and the games of the selected category in another, with
 * pull-to-refresh and paged loading. On creation it registers a receiver for the "tagId" broadcast
 * and requests the categories; the first category is then selected and its first page loaded.
 * Tapping a category, or a matching broadcast, resets paging and reloads page 1 for that tag. The
 * shared fields tag_id, pagecode, isEnd and isLoadingMore tie these paths to getAllGameData, whose
 * callback drops responses for a category that is no longer current. Tapping a game opens one of
 * three GameDetailsLIActivity2 screens chosen by its edition.
 */
package com.norleno.gamebox.fragment.gameTab;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cn.library.utils.SPUtil;
import com.norleno.gamebox.R;
import com.norleno.gamebox.adapter.GameAdapter;
import com.norleno.gamebox.adapter.GameSortAdapter;
import com.norleno.gamebox.adapter.GameTypeAdapter;
import com.norleno.gamebox.domain.AllGameResult;
import com.norleno.gamebox.domain.transfer.SortGameTypeResult;
import com.norleno.gamebox.fragment.BaseFragment;
import com.norleno.gamebox.network.NetWork;
import com.norleno.gamebox.network.OkHttpClientManager;
import com.norleno.gamebox.ui.GameDetailsLIActivity2;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

public class SortFragment extends BaseFragment {
    RecyclerView typeRecycler, gameRecycler;
    GameTypeAdapter typeAdapter;
    GameSortAdapter sortAdapter;
    private SwipeRefreshLayout refreshLayout;
    private List<SortGameTypeResult> typeList;
    List<AllGameResult.ListsBean> gameTagList;
    private GameAdapter gameAdapter;
    private List<AllGameResult.ListsBean> mAllSearchResultData = new ArrayList<>();
    /**
     * Page last requested for tag_id, starting at 1; load-more raises it and a failed load-more
     * steps it back.
     */
    int pagecode = 1;

    String tag_id;
    private boolean isEnd = false;
    /**
     * Set while a load-more request is in flight so that a second trigger is ignored; cleared in
     * either callback when noClean is true.
     */
    private boolean isLoadingMore = false;
    private BroadcastReceiver broadcastReceiver;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        fragment_view = inflater.inflate(R.layout.fragment_sort, null, false);
        context = getActivity();

        initView();
        initData();
        initClick();
        return fragment_view;
    }

    private void initClick() {

        typeAdapter.setOnItemClickListener((view, position, result) -> {
            // Marks only the tapped category as selected, then resets paging and loads page 1 with
            // showAll true.
            for (int i = 0; i < typeList.size(); i++) {
                if (i == position) {
                    typeList.get(i).setSelect(true);
                } else {
                    typeList.get(i).setSelect(false);
                }
            }
            sortAdapter.loadMoreComplete();
            sortAdapter.setEnableLoadMore(true);
            isEnd = false;
            pagecode = 1;
            // tag_id is updated before the request so the check in getAllGameData accepts this
            // category's response and rejects older ones.
            tag_id = result.getTag_id();
            getAllGameData("1", result.getTag_id(), false, true);
            typeAdapter.notifyDataSetChanged();
        });
    }


    private void initData() {
        getAllGameType();

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isVisibleToUser) {
            // 相当于Fragment的onPause
            Log.e("@@@","isVisibleToUser"+isVisibleToUser);
            // When hidden from the user, the game list is only redrawn from its current data;
            // nothing is reloaded.
            if (sortAdapter!=null){
                sortAdapter.notifyDataSetChanged();
            }

        }
    }

    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Log.e("@@@","hidden"+hidden);
        if (!hidden){
            if (sortAdapter!=null){
                sortAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with registerReceiver in initView: the receiver is registered on each onCreateView
        // and removed here.
        if (broadcastReceiver != null) {
            getActivity().unregisterReceiver(broadcastReceiver);
        }
    }

    private void initView() {
        broadcastReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                // Same reset as a category tap, but the category comes from the broadcast's
                // "tagId" extra; if no loaded category has that tag, none is marked selected, yet
                // page 1 is still requested for it.
                if (action.equals("tagId")) {
                    tag_id = intent.getStringExtra("tagId");
                    for (int i = 0; i < typeList.size(); i++) {
                        if (typeList.get(i).getTag_id().equals(tag_id)) {
                            typeList.get(i).setSelect(true);
                        } else {
                            typeList.get(i).setSelect(false);
                        }
                    }
                    sortAdapter.loadMoreComplete();
                    sortAdapter.setEnableLoadMore(true);
                    isEnd = false;
                    pagecode = 1;

                    getAllGameData("1", tag_id, false, true);
                    typeAdapter.notifyDataSetChanged();
                }

            }
        };
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("tagId");
        getActivity().registerReceiver(broadcastReceiver, intentFilter);
        typeList = new ArrayList<>();
        gameTagList = new ArrayList<>();
        typeRecycler = fragment_view.findViewById(R.id.rl_game_tpye);
        gameRecycler = fragment_view.findViewById(R.id.rl_game_item);

        typeRecycler.setLayoutManager(new LinearLayoutManager(context));
        gameRecycler.setLayoutManager(new LinearLayoutManager(context));
        typeAdapter = new GameTypeAdapter(context, typeList);
        typeRecycler.setAdapter(typeAdapter);
        sortAdapter = new GameSortAdapter(context, gameTagList);
        gameRecycler.setAdapter(sortAdapter);


        refreshLayout = (SwipeRefreshLayout) fragment_view.findViewById(R.id.swipe_refresh_layout);
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light, android.R.color.holo_orange_light, android.R.color.holo_green_light);

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh reloads page 1 of the current category with noClean false, so
                // the old list is replaced once the response arrives.
                pagecode = 1;
                getAllGameData(pagecode + "", tag_id, false, false);
            }
        });

        sortAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                if (isLoadingMore) {
                    return;
                }
                isLoadingMore = true;
                // pagecode is raised before the request; e.g. from page 2 this asks for "3", and
                // if that fails while pagecode is still 3 it drops back to 2.
                pagecode++;
                getAllGameData(pagecode + "", tag_id, true, false);
                // Ends the adapter's loading state right after sending the request; the callback
                // turns load-more on or off again once the page arrives.
                sortAdapter.loadMoreComplete();
            }
        }, gameRecycler);

        sortAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Edition "2" and "3" select the H5 and Boutique detail entries; any other value,
                // including null, takes the default entry.
                AllGameResult.ListsBean result = (AllGameResult.ListsBean) adapter.getData().get(position);
                if ("2".equals(result.getEdition())) {
                    GameDetailsLIActivity2.jumpGameDetailsLIActivity2H5(context, result.getId());
                } else if ("3".equals(result.getEdition())) {
                    GameDetailsLIActivity2.jumpGameDetailsLIActivity2Boutique(context, result.getId());
                } else {
                    GameDetailsLIActivity2.jumpGameDetailsLIActivity2(context, result.getId());
                }
            }
        });

    }


    /**
     * pagecode is the page as text and type2 the category tag; noClean true appends a page and
     * false replaces the list; showAll true adds an extra clear and notify when a category switch
     * returns no games. uid and imei come from SPUtil, with empty strings as defaults.
     */
    private void getAllGameData(String pagecode, String type2, boolean noClean, boolean showAll) {

        String uid = SPUtil.get("username", "");

        NetWork.getInstance().requestGetGameListUrl(uid, pagecode, type2, SPUtil.get("imei", ""), new OkHttpClientManager.ResultCallback<AllGameResult>() {
            @Override
            public void onError(Request request, Exception e) {

                refreshLayout.setRefreshing(false);
                if (noClean) {
                    isLoadingMore = false;
                    // Rolls back only if no later request has moved pagecode on, so the shared
                    // counter stays on the last page that loaded.
                    if (String.valueOf(SortFragment.this.pagecode).equals(pagecode)) {
                        SortFragment.this.pagecode--;
                    }
                }
                sortAdapter.setEnableLoadMore(true);
                sortAdapter.loadMoreComplete();

            }

            @Override
            public void onResponse(AllGameResult response) {
                refreshLayout.setRefreshing(false);
                if (noClean) {
                    isLoadingMore = false;
                }
                // Stale response check: if the category changed since this request was sent, its
                // games are discarded, e.g. a page for tag A arriving after tag B was chosen.
                if (!TextUtils.equals(type2, tag_id)) {
                    sortAdapter.loadMoreComplete();
                    return;
                }
                if (response != null) {
                    // Replacing loads empty the list only now, so the old games stay visible until
                    // new data is in hand.
                    if (!noClean) {
                        gameTagList.clear();
                        sortAdapter.notifyDataSetChanged();
                    }
                    if (showAll) {//顶部游戏列表刷新
                        // When noClean is false the list was already cleared and notified above.
                        // An empty result after a category switch notifies the adapter again
                        // here.
                        if (response.getLists() == null || response.getLists().size() == 0) {
                            gameTagList.clear();
                            sortAdapter.notifyDataSetChanged();
                        }
                    }
                    // Paging ends when the current page equals the total page count, e.g. now_page
                    // 3 of total_page 3 turns load-more off.
                    if (response.getNow_page() == response.getTotal_page()) {
                        sortAdapter.setEnableLoadMore(false);
                        sortAdapter.loadMoreComplete();
                    } else {
                        sortAdapter.setEnableLoadMore(true);
                        sortAdapter.loadMoreComplete();
                    }

                    if (response.getLists() != null && response.getLists().size() > 0) {
                        gameTagList.addAll(response.getLists());
                        sortAdapter.notifyDataSetChanged();
                        sortAdapter.loadMoreComplete();
                    } else {
                        sortAdapter.setEnableLoadMore(false);
                        sortAdapter.loadMoreComplete();
                    }
                } else {
                    sortAdapter.setEnableLoadMore(true);
                    sortAdapter.loadMoreComplete();
                }
            }

        });
    }

    /**
     * 获取所有游戏分类
     */
    private void getAllGameType() {
        NetWork.getInstance().requestGetHallGametype(new OkHttpClientManager.ResultCallback<List<SortGameTypeResult>>() {
            @Override
            public void onError(Request request, Exception e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(List<SortGameTypeResult> response) {
                // A null or empty category list leaves tag_id unset and loads no games.
                if (response != null && response.size() > 0) {
                    for (int i = 0; i < response.size(); i++) {
                        if (i == 0) {
                            response.get(i).setSelect(true);
                        } else {
                            response.get(i).setSelect(false);
                        }
                    }
                    // tag_id is set before getAllGameData so the response passes its category
                    // check.
                    tag_id = response.get(0).getTag_id();
                    getAllGameData("1", response.get(0).getTag_id(), false, false);
                    typeList.addAll(response);
                    typeAdapter.notifyDataSetChanged();
                }
            }
        });

    }
}
