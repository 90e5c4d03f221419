/*
 * Shows a ranking of games that is fetched page by page. The first three entries of page one fill
 * a header with names, icons and button labels, and every later entry goes into a RecyclerView
 * list. getRankData is the one fetch path: initData calls it for the first page, the adapter's
 * load-more callback calls it for the following pages, and pull-to-refresh calls it to reset to
 * page one. These callers and the response handler share the fields pagecode and isDataOver, and
 * each reply is checked against pagecode so that a reply made outdated by a refresh is dropped.
 * Tapping the header or a row opens a game detail screen chosen by an edition value.
 */
package com.norleno.gamebox.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ajguan.library.EasyRefreshLayout;
import com.ajguan.library.LoadModel;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cn.library.utils.SPUtil;
import com.norleno.gamebox.R;
import com.norleno.gamebox.adapter.GameAdapter2;
import com.norleno.gamebox.domain.AllGameResult;
import com.norleno.gamebox.network.NetWork;
import com.norleno.gamebox.network.OkHttpClientManager;
import com.norleno.gamebox.ui.GameDetailsLIActivity2;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

/**
 * 排行榜
 */
public class RankListFragment extends BaseFragment implements View.OnClickListener{
    private ImageView rank_top_tv_title_left, rank_top_tv_title_right;
    private TextView rank_top_tv_title, firstGame, secGame, thriGame;
    private ImageView firstIcon, secIcon, thriIcon;
    private LinearLayout first, second, thrid, rank_top_ll_title;
    private TextView sencond_game_tv_button_1,sencond_game_tv_button_2,sencond_game_tv_button_3;
    private RecyclerView recyclerView;
    private GameAdapter2 adapter;
    private EasyRefreshLayout refreshLayout;
    /**
     * Holds the number of the last page requested. It starts at 1, grows by one on each load-more,
     * drops back by one when a page fails, and refresh resets it to 1.
     */
    private int pagecode = 1;
    /**
     * Set when a page comes back with fewer than 8 items or with no list. Load-more then ends
     * instead of fetching, until refresh clears the flag.
     */
    private boolean isDataOver = false;
    private List<AllGameResult.ListsBean> datas = new ArrayList<>();
    /**
     * Holds every item of page one, but onClick reads only indices 0 to 2 for the header taps; the
     * rest of the ranking is in datas.
     */
    private List<AllGameResult.ListsBean> topDatas = new ArrayList<>();
    /**
     * Chooses the header title and icons ("0" against any other value) and is sent with each
     * request. It also picks the detail screen for header taps ("2", "3" or other) and, when it is
     * "2", the header button labels.
     */
    private String edition = "0";
    private String pktype = "";
    public String game_from="";

    public static RankListFragment getIntance(String type, String pktype,String game_from) {
        RankListFragment fragment = new RankListFragment();
        fragment.setEdition(type, pktype,game_from);
        return fragment;
    }

    public void setEdition(String edition, String pktype,String game_from) {
        this.edition = edition;
        this.pktype = pktype;
        this.game_from=game_from;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initView must run before initData, because initData writes into header views that
        // initView looks up.
        fragment_view = inflater.inflate(R.layout.champion_view, container, false);
        initView();
        initData();
        context = getActivity();
        return fragment_view;
    }

    private void initData() {
        // Starts a recreated view from an empty list. The request uses the current pagecode, which
        // is 1 on first creation.
        if (datas != null) {
            datas.clear();
        }
        getRankData(pagecode);
        if ("0".equals(edition)) {
            rank_top_tv_title.setText(getString(R.string.rank_activity_tv_sell_well_bt));
            rank_top_ll_title.setBackgroundResource(R.mipmap.vip_icon_9);
            rank_top_tv_title_left.setImageResource(R.mipmap.zuobianxingxing);
            rank_top_tv_title_right.setImageResource(R.mipmap.zuobian_xingxing);
        } else {
            rank_top_tv_title.setText(getString(R.string.rank_activity_tv_sell_well_h5));
            rank_top_ll_title.setBackgroundResource(R.mipmap.vip_icon_9);
            rank_top_tv_title_left.setImageResource(R.mipmap.zuobiansibianxing);
            rank_top_tv_title_right.setImageResource(R.mipmap.youbiansibianxing);
        }
    }

    private void initView() {
        recyclerView = (RecyclerView) fragment_view.findViewById(R.id.ranklist_rv);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(null);
        // The header is inflated without being attached and is added to the adapter below, so it
        // scrolls as the first row above the ranking.
        View head = getLayoutInflater().inflate(R.layout.rank_top_view2, (ViewGroup) recyclerView.getParent(),false);
        rank_top_ll_title = head.findViewById(R.id.rank_top_ll_title);
        rank_top_tv_title = head.findViewById(R.id.rank_top_tv_title);
        rank_top_tv_title_left = head.findViewById(R.id.rank_top_tv_title_left);
        rank_top_tv_title_right = head.findViewById(R.id.rank_top_tv_title_right);
        firstGame = head.findViewById(R.id.first_game_name);
        secGame = head.findViewById(R.id.second_game_name);
        thriGame = head.findViewById(R.id.third_game_name);
        firstIcon = head.findViewById(R.id.first_game_icon);
        secIcon = head.findViewById(R.id.sencond_game_icon);
        thriIcon = head.findViewById(R.id.third_game_icon);
        first = head.findViewById(R.id.first_parent);
        second = head.findViewById(R.id.sencond_parent);
        thrid = head.findViewById(R.id.third_parent);

        sencond_game_tv_button_1 = head.findViewById(R.id.sencond_game_tv_button_1);
        sencond_game_tv_button_2 = head.findViewById(R.id.sencond_game_tv_button_2);
        sencond_game_tv_button_3 = head.findViewById(R.id.sencond_game_tv_button_3);

        first.setOnClickListener(this);
        second.setOnClickListener(this);
        thrid.setOnClickListener(this);

        refreshLayout = (EasyRefreshLayout) fragment_view.findViewById(R.id.ranklist_refesh_layout);
        // Load-more is turned off on the refresh layout, because the adapter's own load-more
        // listener below does the paging.
        refreshLayout.setLoadMoreModel(LoadModel.NONE);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(manager);
        // The adapter is built on the same datas list that getRankData appends to, so new rows
        // show up after notifyDataSetChanged.
        adapter = new GameAdapter2(getActivity(), R.layout.game_item, datas);
        recyclerView.setAdapter(adapter);

        adapter.addHeaderView(head);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Each row picks its detail screen from its own edition: "2" and "3" each have
                // their own entry and any other value uses the default one. A row whose edition is
                // null ignores the tap.
                if (datas.get(position).getEdition() != null) {
                    if(datas.get(position).getEdition().equals("2")){
                        GameDetailsLIActivity2.jumpGameDetailsLIActivity2H5(getActivity(), datas.get(position).getId());
                    }else if(datas.get(position).getEdition().equals("3")){
                        GameDetailsLIActivity2.jumpGameDetailsLIActivity2Boutique(getActivity(), datas.get(position).getId());
                    }else{
                        GameDetailsLIActivity2.jumpGameDetailsLIActivity2(getActivity(), datas.get(position).getId());
                    }
                }
            }
        });

        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The next page is requested after 2000 ms. loadMoreComplete is called when its
                // response arrives.
                recyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Once isDataOver is set, no more requests are sent, and loadMoreEnd marks
                        // the list as complete.
                        if (isDataOver) {
                            adapter.loadMoreEnd();
                        } else  {
                            pagecode++;
                            getRankData(pagecode);
                        }
                    }
                }, 2000);
            }
        }, recyclerView);
        // 刷新监听。
        refreshLayout.addEasyEvent(new EasyRefreshLayout.EasyEvent() {
            @Override
            public void onLoadMore() {
            }
            @Override
            public void onRefreshing() {
                // pagecode goes back to 1 before the delayed request. Any in-flight reply for a
                // higher page then fails the pageCode > pagecode check and is dropped instead of
                // being appended to the cleared list.
                pagecode = 1;
                isDataOver = false;
                datas.clear();
                adapter.notifyDataSetChanged();
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        getRankData(pagecode);
                        // refreshComplete runs right after the request is sent, not when its reply
                        // arrives. The spinner therefore stops 1000 ms after the pull, while page
                        // one may still be loading.
                        refreshLayout.refreshComplete();
                    }
                }, 1000);
            }

        });

    }

    public void getRankData(int pageCode) {
        // The callback keeps the requested pageCode and compares it with the live pagecode field
        // when the reply arrives.
        NetWork.getInstance().requestRankGameUrl(game_from,edition, pktype, SPUtil.get("imei", ""), pageCode, new OkHttpClientManager.ResultCallback<AllGameResult>() {
            @Override
            public void onError(Request request, Exception e) {
                // An error for a page above the current counter comes from a request made before a
                // refresh, so it leaves the adapter state alone.
                if (pageCode > pagecode) {
                    return;
                }
                // Undoes the load-more increment so the next attempt asks for the same page. For
                // example, page 3 fails while pagecode is 3, pagecode becomes 2, and the next
                // load-more raises it back to 3. Page 1 is never decremented, so the counter stays
                // at 1 or more.
                if (pageCode > 1 && pageCode == pagecode) {
                    pagecode--;
                }
                adapter.loadMoreFail();
            }
            @Override
            public void onResponse(AllGameResult allResult) {
                // A page from before a refresh is dropped.
                if (pageCode > pagecode) {
                    return;
                }
                if (allResult == null || allResult.getLists() == null) {
                    refreshLayout.loadMoreComplete();
                    adapter.loadMoreComplete();
                    // A missing list is treated as the end of the data.
                    isDataOver = true;
                    return;
                }
                // A short page, with under 8 items, is taken as the last one, so the next
                // load-more ends instead of sending a request.
                if (allResult.getLists().size() < 8) {
                    isDataOver = true;
                }
                // Page one is split between the header and the list. A first page of 8 items puts
                // items 0 to 2 in the header and items 3 to 7 in datas, while any later page is
                // appended whole.
                if (pageCode == 1) {
                    topDatas.clear();
                    // Reading indices 0 to 2 throws on a list shorter than three. The catch stops
                    // at the first missing index, so names set before it stay, and the size checks
                    // below set the names for one or two items.
                    try {
                        topDatas.addAll(allResult.getLists());
                        firstGame.setText(allResult.getLists().get(0).getGamename());
                        secGame.setText(allResult.getLists().get(1).getGamename());
                        thriGame.setText(allResult.getLists().get(2).getGamename());
                    } catch (Exception e) {
                    }
                    if (allResult.getLists().size() == 1) {
                        firstGame.setText(allResult.getLists().get(0).getGamename());
                    }
                    if (allResult.getLists().size() == 2) {
                        firstGame.setText(allResult.getLists().get(0).getGamename());
                        secGame.setText(allResult.getLists().get(1).getGamename());
                    }

                    try {
                        // Glide loads each icon over a placeholder and caches the source data on
                        // disk. With fewer than three items, the first missing index throws here
                        // too, which also skips the button labels set after the icons.
                        Glide.with(context).load(allResult.getLists().get(0).getPic1()).placeholder(R.mipmap.bottom_game_normal).diskCacheStrategy(DiskCacheStrategy.DATA).into(firstIcon);
                        Glide.with(context).load(allResult.getLists().get(1).getPic1()).placeholder(R.mipmap.bottom_game_normal).diskCacheStrategy(DiskCacheStrategy.DATA).into(secIcon);
                        Glide.with(context).load(allResult.getLists().get(2).getPic1()).placeholder(R.mipmap.bottom_game_normal).diskCacheStrategy(DiskCacheStrategy.DATA).into(thriIcon);

                        if("2".equals(edition)){
                            sencond_game_tv_button_1.setText("在线玩");
                            sencond_game_tv_button_2.setText("在线玩");
                            sencond_game_tv_button_3.setText("在线玩");
                        }else{
                            sencond_game_tv_button_1.setText("下载");
                            sencond_game_tv_button_2.setText("下载");
                            sencond_game_tv_button_3.setText("下载");
                        }
                    } catch (Exception e) {

                    }

                    // 前三名显示在头部，其余进入列表
                    for (int i = 3; i < allResult.getLists().size(); i++) {
                        datas.add(allResult.getLists().get(i));
                    }
                } else {
                    datas.addAll(allResult.getLists());
                }
                // Redraws the whole list after the append, then releases both load-more indicators
                // so another page can be requested.
                adapter.notifyDataSetChanged();
                adapter.loadMoreComplete();
                if (refreshLayout != null) {
                    refreshLayout.loadMoreComplete();
                }

            }
        });
    }

    /**
     * Header taps choose the screen from the fragment's edition, while row taps use each row's own
     * edition.
     */
    private void jumpGameDetailsLIActivity2Top( String id){
        if(edition.equals("2")){
            GameDetailsLIActivity2.jumpGameDetailsLIActivity2H5(getActivity(), id);
        }else if(edition.equals("3")){
            GameDetailsLIActivity2.jumpGameDetailsLIActivity2Boutique(getActivity(), id);
        }else{
            GameDetailsLIActivity2.jumpGameDetailsLIActivity2(getActivity(), id);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.first_parent:
                // Each header slot responds only when page one supplied that many items. Before
                // the first reply, or with a short list, the tap does nothing.
                if(topDatas.size()>0){
                    jumpGameDetailsLIActivity2Top(topDatas.get(0).getId());
                }
                break;

            case R.id.sencond_parent:
                if(topDatas.size()>1){
                    jumpGameDetailsLIActivity2Top(topDatas.get(1).getId());
                }
                break;
            case R.id.third_parent:
                if(topDatas.size()>2){
                    jumpGameDetailsLIActivity2Top(topDatas.get(2).getId());

                }
                break;
        }
    }
}
