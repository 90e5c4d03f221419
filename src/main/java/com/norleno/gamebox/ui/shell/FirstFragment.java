/*
 * Shows one page of activity entries in a pull-to-refresh list, where the page is picked by an
 * index given at creation and each row opens a web page. getInstance stores title and index in the
 * arguments, and onCreate reads them back. onViewCreated then sets up the views, builds the empty
 * list and its adapter, wires the refresh gesture and sends the first request. Each response
 * replaces the list contents in place and stops the refresh spinner, and a tapped row passes its
 * url and title on to WebActivity.
 */
package com.norleno.gamebox.ui.shell;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.norleno.gamebox.R;
import com.norleno.gamebox.network.NetWork;
import com.norleno.gamebox.network.OkHttpClientManager;
import com.norleno.gamebox.ui.WebActivity;
import com.norleno.gamebox.util.JumpUtil;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

public class FirstFragment extends Fragment {
    View fragment_view;
    RecyclerView recyclerView;
    SwipeRefreshLayout refreshLayout;
    List<FirstModel> list;
    FirstAdapter adapter;
    int index;
    String title;
    ImageView iv_back;
    TextView tv_charge_title;

    // 创建一个新的 Fragment 实例，并传入参数
    public static FirstFragment getInstance(String title, int index) {
        FirstFragment fragment = new FirstFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putInt("index", index);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Without arguments, index stays 0 and title stays null.
        if (args != null) {
            index = args.getInt("index");
            title = args.getString("title");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        fragment_view = inflater.inflate(R.layout.fragment_first, container, false);
        return fragment_view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: initRecyclerView must run before initData, because the response callback
        // writes into list and notifies adapter, and both are created there.
        initView(view);
        initRecyclerView();
        initSwipeRefreshLayout();
        initData();
    }

    private void initView(View view) {
        refreshLayout = view.findViewById(R.id.swipe_refresh_layout);
        recyclerView = view.findViewById(R.id.recycler_view);
        iv_back = view.findViewById(R.id.iv_back);
        tv_charge_title = view.findViewById(R.id.tv_charge_title);
        // title is already set by now, because onCreate runs before onViewCreated.
        tv_charge_title.setText(title);
        // The back arrow in the header is hidden on this page.
        iv_back.setVisibility(View.GONE);
    }

    private void initRecyclerView() {
        list = new ArrayList<>();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        adapter = new FirstAdapter(getContext(), list, new FirstAdapter.OnFirstListener() {
            @Override
            public void itemClick(int position, FirstModel data) {
                // The row's url and post title become the web page's address and its header text.
                jumpWebActivity(data.getUrl(), data.getPost_title());
            }
        });
        recyclerView.setAdapter(adapter);
    }


    private void initSwipeRefreshLayout() {
        // 设置 SwipeRefreshLayout 的下拉刷新监听器
        refreshLayout.setColorSchemeResources(
                android.R.color.holo_blue_light,
                android.R.color.holo_red_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // 执行下拉刷新操作，通常是重新获取数据并更新列表
                initData();
            }
        });
    }

    private void jumpWebActivity(String url, String title) {
        Bundle bundle = new Bundle();
        // The url and title go under urlKey and titleKey in the bundle that JumpUtil.getInto uses
        // to open WebActivity.
        bundle.putString("urlKey", url);
        bundle.putString("titleKey", title);
        JumpUtil.getInto(getActivity(), WebActivity.class, bundle);
    }

    private void initData() {
        // 进行数据请求
        NetWork.getInstance().requestGetActivitiesUrl(String.valueOf(index), new OkHttpClientManager.ResultCallback<List<FirstModel>>() {
            @Override
            public void onError(Request request, Exception e) {
                // A failed request only stops the spinner, so the rows already shown stay visible.
                e.printStackTrace();
                if (refreshLayout != null) {
                    refreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void onResponse(List<FirstModel> response) {
                // A null response leaves the previous rows on screen; only the spinner is stopped.
                if (null != response) {
                    // clear and addAll change the same list object the adapter holds, so
                    // notifyDataSetChanged then shows the new rows; giving this field a new list
                    // here would leave the adapter showing the old one.
                    list.clear();
                    list.addAll(response);
                    adapter.notifyDataSetChanged();
                }
                if (refreshLayout != null) {
                    refreshLayout.setRefreshing(false);
                }
            }
        });
    }
}
