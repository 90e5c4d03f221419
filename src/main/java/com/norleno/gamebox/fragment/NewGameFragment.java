/*
 * Shows a paged list of new games from the server with pull-to-refresh and load-more at the
 * bottom. onCreate requests page 1 into datas, the list GameAdapter is built on in onCreateView,
 * and each reply appends to it. Load-more waits two seconds, then either ends loading or asks for
 * the next page; pull-to-refresh empties the list and starts again at page 1. isDataOver, listSize
 * and pagecode carry paging state from the network callbacks to the load-more check. Tapping a row
 * opens the game details screen for that row's id.
 */
package com.norleno.gamebox.fragment;

import android.app.DownloadManager;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cn.library.utils.SPUtil;
import com.norleno.gamebox.R;
import com.norleno.gamebox.adapter.GameAdapter;
import com.norleno.gamebox.domain.AllGameResult;
import com.norleno.gamebox.network.NetWork;
import com.norleno.gamebox.network.OkHttpClientManager;
import com.norleno.gamebox.ui.GameDetailsLIActivity2;
import com.norleno.gamebox.util.APPUtil;
import com.norleno.gamebox.util.AndroidVersionUtils;
import com.norleno.gamebox.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

/**
 * 新游戏
 */

public class NewGameFragment extends BaseFragment {
    /**
     * Set from getActivity() in onCreate; this private field hides the inherited context used by
     * the other fragments.
     */
    private Context context;
    private RecyclerView recyclerView;
    private List<AllGameResult.ListsBean> datas;
    private LinearLayoutManager mLayoutManager;
    private GameAdapter adapter;
    private boolean overLollipop;
    public int positionItem;
    public static Double downloadPercent = 0.0;
    private SwipeRefreshLayout swipeRefreshLayout;
    boolean isCompelete = false;
    boolean isRegister = false;
    private int lastVisibleItem = 0;
    private String edition;
    private boolean isDataOver = false;
    public static String gid = "";
    private DownloadManager downloadmanager = null;
    private String type = "re";
    private long lastDownloadId = 0;
    /**
     * Page number last requested; stepped back when a later page fails.
     */
    private int pagecode = 1;
    /**
     * Number of games in the last reply, 0 until the first reply arrives; load-more reads it to
     * decide whether more pages are worth asking for.
     */
    private int listSize = 0;

    public static NewGameFragment getInstance(String edition) {
        NewGameFragment fragment = new NewGameFragment();
        // edition is set on the instance through a setter rather than through the arguments
        // Bundle.
        fragment.setEdition(edition);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overLollipop = AndroidVersionUtils.overLollipop();
        context = getActivity();
        datas = new ArrayList<>();
        // The first page is requested here, before the view exists, so datas can already be
        // filling when onCreateView runs.
        getData(pagecode);
    }

    public void setEdition(String edition) {
        this.edition = edition;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the root element's layout attributes from the XML are
        // not applied.
        fragment_view = inflater.inflate(R.layout.fragment_new_server, null);
        recyclerView = fragment_view.findViewById(R.id.rv_newserver);
        recyclerView.setHasFixedSize(true);
        // A null item animator turns off item animations for list changes.
        recyclerView.setItemAnimator(null);
        mLayoutManager = new LinearLayoutManager(context);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);
        adapter = new GameAdapter(getContext(), R.layout.game_item, datas);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Waits 2000 ms after the adapter asks for more before deciding whether to load.
                recyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The last page (isDataOver) or a page with fewer than 6 entries ends
                        // loading. For example, a reply of 4 games ends loading.
                        if (isDataOver || listSize < 6) {
                            adapter.loadMoreEnd();
                        } else {
                            pagecode++;
                            getData(pagecode);
                            // Loading is marked complete when the reply arrives.
                        }
                    }
                }, 2000);
            }
        }, recyclerView);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes datas, the same list the adapter displays.
                GameDetailsLIActivity2.jumpGameDetailsLIActivity2(getActivity(), datas.get(position).getId());
            }
        });

        recyclerView.setAdapter(adapter);
        swipeRefreshLayout = fragment_view.findViewById(R.id.refresh_layout);
        swipeRefreshLayout.setColorSchemeResources(
                android.R.color.holo_blue_light, android.R.color.holo_red_light,
                android.R.color.holo_orange_light, android.R.color.holo_green_light);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                LogUtils.e("swipeRefreshLayout刷新");
                // Paging flags are reset and the list is cleared and redrawn before page 1 is
                // requested again.
                isDataOver = false;
                pagecode = 1;
                datas.clear();
                adapter.notifyDataSetChanged();
                getData(pagecode);
            }
        });
        return fragment_view;
    }

    private void getData(int pagecode) {
        NetWork.getInstance().requestNewGameUrl(SPUtil.get("phoneType", "0"), APPUtil.getAgentId(context),
                SPUtil.get("imei",""),pagecode, new OkHttpClientManager.ResultCallback<AllGameResult>() {
                    @Override
                    public void onResponse(AllGameResult response) {
                        if (response == null) {
                            return;
                        }
                        // Example: now_page 2 of total_page 2 sets isDataOver, so the next
                        // load-more call ends loading.
                        if (response.getTotal_page()== response.getNow_page()) {
                            isDataOver = true;
                        }
                        // Records the reply's size for the fewer-than-6 check in load-more.
                        listSize = response.getLists().size();
                        datas.addAll(response.getLists());
                        adapter.notifyDataSetChanged();
                        // Marks the current load-more round as finished so the adapter can request
                        // the next one.
                        adapter.loadMoreComplete();
                        swipeRefreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onError(Request request, Exception e) {
                        swipeRefreshLayout.setRefreshing(false);
                        // The parameter pagecode hides the field, so the field is reached through
                        // NewGameFragment.this; e.g. a failed page 3 sets the field to 2 and shows
                        // the load-more failure state, while a failed page 1 only stops the
                        // refresh indicator.
                        if (pagecode > 1) {
                            NewGameFragment.this.pagecode = pagecode - 1;
                            adapter.loadMoreFail();
                        }
                    }
                });

    }

}
