/*
 * BT game tab of the home page, showing pages from requestBoutiqueGames in a pull-to-refresh list
 * with load-more. The host activity must implement AllRefreshInterface. On the first creation the
 * fragment leaves loading to the host through getFirstData; later creations load page 1
 * themselves. Every finished request, successful or not, reports allRefreshEnd to the host, and a
 * page 1 shown on a fresh install starts the host's guide pages.
 */
package com.norleno.gamebox.fragment.main;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.cn.library.utils.SPUtil;
import com.norleno.gamebox.R;
import com.norleno.gamebox.adapter.JPGameListAdapter;
import com.norleno.gamebox.config.MainConfig;
import com.norleno.gamebox.domain.main.BoutiqueGameResult;
import com.norleno.gamebox.fragment.BaseFragment;
import com.norleno.gamebox.keep.SharedPreferencesManager;
import com.norleno.gamebox.network.NetWork;
import com.norleno.gamebox.network.OkHttpClientManager;
import com.norleno.gamebox.ui.GameDetailsLIActivity2;
import com.norleno.gamebox.util.APPUtil;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

/**
 * 首页 BT游戏 (menu_type 1): 游戏列表, 首次显示时通知宿主加载各页数据并启动新手引导
 */
public class MainFragment2 extends BaseFragment {

    /* BT列表是否在顶部 */
    public static boolean isScrollTopBt = true;

    /* 菜单配置的位置 */
    private int gmPosition, gmPosition2;
    /**
     * The page last answered successfully. Load-more asks for pagecode + 1, and since pagecode
     * changes only in onResponse, a failed page is requested again on the next load-more.
     */
    private int pagecode = 1;
    /**
     * Recomputed from each answer. True after a null or empty page, and then the load-more
     * listener ends loading without a request.
     */
    private boolean isEnd = false;
    /**
     * The adapter holds this same list, so it is changed in place and followed by
     * notifyDataSetChanged, never replaced.
     */
    private List<BoutiqueGameResult> data = new ArrayList<>();
    private JPGameListAdapter adapter;
    private SwipeRefreshLayout swipe_refresh_layout;
    AllRefreshInterface allRefreshinterface;

    public static MainFragment2 getInstance(String edition) {
        MainFragment2 fragment = new MainFragment2();
        Bundle bundle = new Bundle();
        bundle.putString("edition", edition);
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setGmPositon(int position) {
        gmPosition = position;
    }

    public void setGmPositon2(int position) {
        gmPosition2 = position;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the host does not implement AllRefreshInterface,
        // so only such hosts may add this fragment.
        allRefreshinterface = (AllRefreshInterface) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fragment_view = inflater.inflate(R.layout.fragment_refresh_list, container, false);
        context = getActivity();
        swipe_refresh_layout = fragment_view.findViewById(R.id.swipe_refresh_layout);
        swipe_refresh_layout.setOnRefreshListener(this::refreshData);
        RecyclerView recycler_view = fragment_view.findViewById(R.id.recycler_view);
        recycler_view.setLayoutManager(new LinearLayoutManager(context));
        adapter = new JPGameListAdapter(data);
        recycler_view.setAdapter(adapter);
        adapter.setOnItemClickListener((a, view, position) ->
                GameDetailsLIActivity2.jumpGameDetailsLIActivity2(context, data.get(position).getId()));
        // Example: after pages 1 and 2 have loaded, pagecode is 2 and load-more requests page 3.
        // Once a page comes back empty, isEnd is true and this only calls loadMoreEnd.
        adapter.setOnLoadMoreListener(() -> {
            if (isEnd) {
                adapter.loadMoreEnd();
            } else {
                getData(pagecode + 1);
            }
        }, recycler_view);
        recycler_view.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // canScrollVertically(-1) is false only at the top of the list. The field is
                // static, so every instance writes the same flag.
                isScrollTopBt = !recyclerView.canScrollVertically(-1);
            }
        });
        return fragment_view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (MainConfig.MAIN_FIRST_GET_DATA) {
            // 第一次获取数据: 等首页各页都创建后, 由宿主统一加载 (宿主再回调 getData3)
            view.post(() -> {
                MainConfig.MAIN_FIRST_GET_DATA = false;
                allRefreshinterface.getFirstData();
            });
        } else {
            getData3();
        }
    }

    /**
     * Does nothing until onCreateView has built the adapter, so an early call from the host sends
     * no request.
     */
    public void getData3() {
        if (adapter != null) {
            getData(1);
        }
    }

    /**
     * Pull-to-refresh always reloads page 1, which replaces the list.
     */
    public void refreshData() {
        getData3();
    }

    private void getData(int page) {
        NetWork.getInstance().requestBoutiqueGames(SPUtil.get("username", ""), String.valueOf(page), APPUtil.getAgentId(),
                new OkHttpClientManager.ResultCallback<List<BoutiqueGameResult>>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        // Skips all view updates when checkFragmentNull returns true for this
                        // fragment.
                        if (APPUtil.checkFragmentNull(MainFragment2.this)) return;
                        swipe_refresh_layout.setRefreshing(false);
                        // loadMoreFail lets the user retry, and because pagecode is unchanged the
                        // retry asks for the same page.
                        adapter.loadMoreFail();
                        allRefreshinterface.allRefreshEnd();
                    }

                    @Override
                    public void onResponse(List<BoutiqueGameResult> response) {
                        if (APPUtil.checkFragmentNull(MainFragment2.this)) return;
                        swipe_refresh_layout.setRefreshing(false);
                        allRefreshinterface.allRefreshEnd();
                        // page is the value this request was made with, so pagecode follows the
                        // page actually answered.
                        pagecode = page;
                        if (page == 1) {
                            data.clear();
                        }
                        // A null or empty answer marks the end; an empty page 1 leaves the list
                        // cleared and empty.
                        isEnd = response == null || response.isEmpty();
                        if (!isEnd) {
                            data.addAll(response);
                        }
                        adapter.notifyDataSetChanged();
                        if (isEnd) {
                            adapter.loadMoreEnd();
                        } else {
                            adapter.loadMoreComplete();
                        }
                        // Only page 1, that is the first load or a refresh, may start the guide.
                        if (page == 1) {
                            startGuide();
                        }
                    }
                });
    }

    /* 首次安装: 数据显示后开始新手引导 */
    private void startGuide() {
        // The guide flag is saved before startGuidePages, so a later page 1 finds it set and skips
        // the guide.
        if (TextUtils.isEmpty(SharedPreferencesManager.getGuide(context))) {
            SharedPreferencesManager.saveGuide(context);
            allRefreshinterface.startGuidePages();
        }
    }

    /**
     * Callbacks the host activity provides; this fragment calls only allRefreshEnd, getFirstData
     * and startGuidePages.
     */
    public interface AllRefreshInterface {
        void setTabBackground(Drawable BGCallbackBg_Tab, String tab, int defaultImage);

        void resetTabBackground(boolean isWelfare);

        void allRefreshEnd();

        void mainToWelfareCenterClick();

        void mainGameCenterClick();

        void getFirstData();

        void startGuidePages();
    }
}
