/*
 * Shows a paged list of hot games with pull-to-refresh and load-more, and opens a game's detail
 * screen on tap. Page 1 is requested in onCreate, before any view exists, into the datas list that
 * onCreateView later hands to the adapter. getData appends each response page and records whether
 * paging is over. The load-more listener uses that state to decide whether to fetch the next page,
 * and a pull clears everything and starts again from page 1.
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
import com.norleno.gamebox.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

public class HotGameFragment extends BaseFragment {
    public static Double downloadPercent = 0.0;
    public static String gid = "";
    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private GameAdapter adapter;

    private LinearLayoutManager mLayoutManager;
    boolean isCompelete = false;
    boolean isRegister = false;
    private int lastVisibleItem = 0;
    private boolean isDataOver = false;
    private Context context;
    private int listSize = 0;
    private DownloadManager downloadmanager = null;
    /**
     * Keeps edition in a field set through setEdition; it is not placed in the fragment arguments.
     */
    public static HotGameFragment getInstance(String edition){
        HotGameFragment fragment = new HotGameFragment();
        fragment.setEdition(edition);
        return fragment;
    }

    private String edition;
    private String type = "re";
    private List<AllGameResult.ListsBean> datas;
    private long lastDownloadId = 0;


    private int pagecode = 1;
    public int positionItem;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assigned here because getData reads it for the agent id before the view exists.
        context = getActivity();
        datas = new ArrayList<>();
        // Requests the first page early. The callbacks check adapter and swipeRefreshLayout for
        // null because the response can arrive before onCreateView creates them. Rows that arrive
        // earlier wait in datas and appear once the adapter is built over that list.
        getData(pagecode);
    }

    public void setEdition(String edition) {
        this.edition = edition;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fragment_view = inflater.inflate(R.layout.fragment_new_server, null);
        recyclerView = (RecyclerView) fragment_view.findViewById(R.id.rv_newserver);
        recyclerView.setHasFixedSize(true);
        // With no item animator, notifyDataSetChanged redraws the list without change animations.
        recyclerView.setItemAnimator(null);
        mLayoutManager = new LinearLayoutManager(context);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);

        adapter = new GameAdapter(getContext(), R.layout.game_item, datas);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes datas, the list the adapter displays.
                GameDetailsLIActivity2.jumpGameDetailsLIActivity2(getActivity(), datas.get(position).getId());
            }
        });

        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The decision is made two seconds later, on the main thread.
                recyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Paging ends on the last page (isDataOver) or on a short page: listSize is
                        // the row count of the latest page, so 5 rows ends paging, while 10 rows
                        // requests the next page unless it was the last one.
                        if (isDataOver || listSize < 6) {
                            adapter.loadMoreEnd();
                        } else {
                            pagecode++;
                            getData(pagecode);
                            // The footer is released when the response or the error arrives.
                        }

                    }
                }, 2000);
            }
        });

        recyclerView.setAdapter(adapter);
        swipeRefreshLayout = (SwipeRefreshLayout) fragment_view.findViewById(R.id.refresh_layout);
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                LogUtils.e("swipeRefreshLayout刷新");
                // Unlike GmFragment's pull, this one empties the list at once, so the page-1
                // response simply appends to an empty list. isDataOver is cleared so paging can
                // resume.
                isDataOver = false;
                pagecode = 1;
                datas.clear();
                adapter.notifyDataSetChanged();
                getData(pagecode);
            }
        });
        return fragment_view;
    }

    private void getData(final int pageCode) {
        // Sends the stored phone type and imei, which default to "0" and "" when unset, along with
        // the agent id and the page number.
        NetWork.getInstance().requestHotGameUrl(
                SPUtil.get("phoneType", "0"),
                APPUtil.getAgentId(context),
                SPUtil.get("imei", ""),
                pageCode,
                new OkHttpClientManager.ResultCallback<AllGameResult>() {
                    // No message is shown; the refresh spinner is stopped and a failed page is
                    // requested again on the next load-more.
                    @Override
                    public void onError(Request request, Exception e) {
                        // Rolls pagecode back only if the failed page is still the current one, so
                        // the next load-more asks for it again; for example, a failed page 3
                        // leaves pagecode at 2. Page 1 is never rolled back, and a refresh that
                        // reset pagecode in the meantime is left alone.
                        if (pageCode > 1 && pagecode == pageCode) {
                            pagecode--;
                        }
                        if (swipeRefreshLayout != null) {
                            swipeRefreshLayout.setRefreshing(false);
                        }
                        if (adapter != null) {
                            adapter.loadMoreComplete();
                        }
                    }

                    @Override
                    public void onResponse(AllGameResult result) {
                        if (result == null) {
                            return;
                        }

                        // Reaching the last page, for example now_page 5 of total_page 5, makes
                        // the next load-more call loadMoreEnd.
                        if (result.getTotal_page() == result.getNow_page()) {
                            isDataOver = true;
                        }

                        listSize = result.getLists().size();
                        // Each page is appended here; the list is cleared only in the refresh
                        // listener.
                        datas.addAll(result.getLists());
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                            adapter.loadMoreComplete();
                        }
                        if (swipeRefreshLayout != null) {
                            swipeRefreshLayout.setRefreshing(false);
                        }
                    }
                });
    }
}
