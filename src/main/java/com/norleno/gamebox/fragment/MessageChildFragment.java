/*
 * Shows one paged list of news items for a category number passed in through the fragment
 * arguments, loaded from the server page by page. getInstance stores the number, onCreate reads it
 * back, and initView builds the list with EventGameAdapter for category 4 and EventAdapter for the
 * rest; both adapters display the same datas list. Pull-to-refresh reloads page 1, and stopping
 * the scroll on the last row requests the next page. getAllMessageData fills datas from each
 * reply, while isLoading, isDataOver and pagecode, shared by the scroll listener and the network
 * callbacks, keep scroll-triggered requests from overlapping or running past the last page.
 */
package com.norleno.gamebox.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.cn.library.utils.SPUtil;
import com.norleno.gamebox.R;
import com.norleno.gamebox.adapter.EventAdapter;
import com.norleno.gamebox.adapter.EventGameAdapter;
import com.norleno.gamebox.domain.EventBean;
import com.norleno.gamebox.domain.MessageNewsResult;
import com.norleno.gamebox.network.NetWork;
import com.norleno.gamebox.network.OkHttpClientManager;
import com.norleno.gamebox.ui.WebEventActivity;
import com.norleno.gamebox.util.JumpUtil;
import com.norleno.gamebox.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

/**
 * 消息
 */
public class MessageChildFragment extends BaseFragment {
    /**
     * Category number from the arguments, 0 when none were set; 4 picks the game adapter, and the
     * value is also sent with every request.
     */
    private int index;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout refreshLayout;
    private List<EventBean.ListsBean> mBeans;
    private LinearLayoutManager mLayoutManager;
    /**
     * Updated in onScrolled and compared with the adapter's item count to detect that the bottom
     * row is visible.
     */
    private int lastVisibleItem = 0;
    /**
     * Page last requested by scrolling; starts at 1, reset by refresh and stepped back when a
     * later page fails.
     */
    private int pagecode = 1;
    /**
     * Set once the server reports the last page; only a pull-to-refresh clears it.
     */
    private boolean isDataOver = false;
    /**
     * True while a request is in flight; the scroll listener will not start another page while it
     * is set.
     */
    private boolean isLoading = false;
    String title = "资讯详情";
    /**
     * The one list behind whichever adapter is created; it is emptied whenever page 1 is
     * requested.
     */
    private List<MessageNewsResult.ListsBean> datas = new ArrayList<>();
    private EventAdapter eventAdapter;
    private EventGameAdapter eventGameAdapter;

    public static Fragment getInstance(int position) {
        MessageChildFragment fragment = new MessageChildFragment();
        Bundle bundle = new Bundle();
        // The position is kept in the arguments Bundle, which the framework restores with the
        // fragment, rather than in a field set by the factory.
        bundle.putInt("index", position);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            index = arguments.getInt("index");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fragment_view = inflater.inflate(R.layout.fragment_message_child, container, false);
        initView();
        return fragment_view;
    }

    private void initView() {
        mBeans = new ArrayList<>();
        // Only one adapter is created, so every later index == 4 branch must match this one or it
        // reaches a null adapter.
        if (index == 4) {
            eventGameAdapter = new EventGameAdapter(datas, new EventGameAdapter.OnItemClickListener() {
                @Override
                public void onClick(String time, String id, String title) {
                    // The adapter reports time, id and title; time is passed on as the url
                    // argument of jumpWebActivity.
                    jumpWebActivity(id, time, title, null);
                }
            });
        } else {
            eventAdapter = new EventAdapter(datas, new EventAdapter.OnItemClickListener() {
                @Override
                public void onClick(String time, String id, String title) {
                    jumpWebActivity(id, time, title, null);
                }
            });
        }
        recyclerView = fragment_view.findViewById(R.id.message_rv);
        refreshLayout = fragment_view.findViewById(R.id.message_srl);
        refreshLayout.setColorSchemeResources(
                android.R.color.holo_blue_light, android.R.color.holo_red_light,
                android.R.color.holo_orange_light, android.R.color.holo_green_light);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clearing isDataOver lets scroll paging resume; pagecode is reset after the call,
                // which is harmless because the page number 1 is passed explicitly.
                isDataOver = false;
                getAllMessageData(1);
                pagecode = 1;
            }
        });
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (index == 4) {
                    // Example: with 20 rows, last visible position 19 gives 19 + 1 == 20, so the
                    // next page is requested once scrolling stops.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == eventGameAdapter.getItemCount()) {
                        if (!isDataOver && !isLoading) {
                            pagecode++;
                            // Hides the pull-to-refresh indicator while the next page loads.
                            refreshLayout.setRefreshing(false);
                            getAllMessageData(pagecode);
                        }
                    }
                } else {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == eventAdapter.getItemCount()) {
                        if (!isDataOver && !isLoading) {
                            pagecode++;
                            refreshLayout.setRefreshing(false);
                            getAllMessageData(pagecode);
                        }
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // mLayoutManager is assigned later in initView, before any scroll event can reach
                // this listener.
                lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();
            }
        });
        recyclerView.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        if (index == 4) {
            recyclerView.setAdapter(eventGameAdapter);
        } else {
            recyclerView.setAdapter(eventAdapter);
        }
        // First load, fetching page 1 when the view is created.
        getAllMessageData(1);
    }

    //获取公告数据
    private void getAllMessageData(final int page) {
        // Page 1 clears the existing rows first so a refresh replaces the list instead of
        // appending to it.
        if (page == 1) {
            if (datas != null) {
                datas.clear();
                if (index == 4) {
                    eventGameAdapter.notifyDataSetChanged();
                } else {
                    eventAdapter.notifyDataSetChanged();
                }
            }
        }
        isLoading = true;
        // Falls back to the given default when no username is stored.
        String userName = SPUtil.get("username", " ");
        NetWork.getInstance().getGameMessageUrl(index, page, userName, new OkHttpClientManager.ResultCallback<MessageNewsResult>() {
            @Override
            public void onResponse(MessageNewsResult response) {
                isLoading = false;
                if (response == null) {
                    return;
                }
                // Example: now_page 3 of total_page 3 marks the data as finished, so later scrolls
                // request nothing more.
                if (response.getNow_page() == response.getTotal_page()) {
                    isDataOver = true;
                }
                LogUtils.e(response.getNow_page()+"传的值="+response.getTotal_page());
                // New rows are appended after the current ones; the refresh indicator is stopped
                // only when a list came back.
                if (response != null && response.getLists() != null) {
                    datas.addAll(response.getLists());
                    if (index == 4) {
                        eventGameAdapter.notifyDataSetChanged();
                    } else {
                        eventAdapter.notifyDataSetChanged();
                    }
                    refreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void onError(Request request, Exception e) {
                isLoading = false;
                // Steps back only when the failed page is the one scrolling last asked for, e.g.
                // page 3 failing with pagecode 3 leaves pagecode 2, so the next scroll asks for
                // page 3 again; a failed page 1 leaves pagecode unchanged.
                if (page > 1 && page == pagecode) {
                    pagecode--;
                }
                refreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * 跳转活动页面
     */
    private void jumpWebActivity(String id, String url, String title, String imgUrls) {
        // Packs the item's values under fixed keys and starts WebEventActivity with them; both
        // callers pass null for imgUrls, stored as share_url_key.
        Bundle bundle = new Bundle();
        bundle.putString("id_key", id);
        bundle.putString("url_key", url);
        bundle.putString("title_key", title);
        bundle.putString("share_url_key", imgUrls);
        JumpUtil.getInto(getActivity(), WebEventActivity.class, bundle);
    }

}
