/*
 * Shows a paged list of trade listings for one game and opens a listing's detail screen on tap.
 * The game name comes from the fragment arguments. initView builds the list and its listeners,
 * then initData resets paging and calls getDealList for page 1. Each load-more request bumps
 * pageCode and calls getDealList again. Its callback appends to allDealData, the same list the
 * adapter shows, and decides from the page size whether paging has ended.
 */
package com.norleno.gamebox.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cn.library.utils.SPUtil;
import com.norleno.gamebox.R;
import com.norleno.gamebox.adapter.DealAdapter;
import com.norleno.gamebox.domain.DealBean;
import com.norleno.gamebox.network.NetWork;
import com.norleno.gamebox.network.OkHttpClientManager;
import com.norleno.gamebox.ui.DealDetailActivity;
import com.norleno.gamebox.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

public class GameDealFragment extends BaseFragment {
    /**
     * Read from the arguments in initData, so a value set earlier through setGameName is replaced
     * when the view is built.
     */
    private String GameName;
    /**
     * Sent with every list request along with status; neither is changed in the code shown, so
     * both stay "0".
     */
    private String ReverseOrder = "0";
    private String status = "0";
    private LinearLayout imageView;
    private RecyclerView recyclerView;
    private List<DealBean.CBean.ListsBean> allDealData;
    private DealAdapter adapter;
    /**
     * Page asked for by the next getDealList call; load-more adds one first, and a failed
     * load-more takes it back.
     */
    private int pageCode = 1;
    /**
     * Once true, load-more only shows the end footer and sends no request.
     */
    private boolean isDataOver = false;
    private int page_next = 1;
    private int page_total = 1;

    /**
     * The name goes into the arguments under "GameName", read back when the view is built.
     */
    public static GameDealFragment getInstance(String GameName) {
        GameDealFragment f = new GameDealFragment();
        Bundle args = new Bundle();
        args.putString("GameName", GameName);
        f.setArguments(args);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fragment_view = inflater.inflate(R.layout.fragment_deal, null, false);
        context = getActivity();
        initView();
        initData();
        return fragment_view;
    }

    private void initData() {
        // Needs arguments set through getInstance; without them getArguments returns null and this
        // line throws.
        GameName = getArguments().getString("GameName");
        pageCode = 1;
        isDataOver = false;
        getDealList();
    }

    private void initView() {
        imageView = (LinearLayout) fragment_view.findViewById(R.id.deal_noresuorce);
        recyclerView = (RecyclerView) fragment_view.findViewById(R.id.fragment_deal);
        allDealData = new ArrayList<>();
        adapter = new DealAdapter(R.layout.item_deal2, allDealData);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(null);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes allDealData, the list the adapter was built on, so it matches
                // the row tapped.
                DealDetailActivity.startSelf(context, allDealData.get(position).getId(), 10);
            }
        });


        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                if (isDataOver) {
                    adapter.loadMoreEnd();
                } else {
                    pageCode += 1;
                    getDealList();
                }
            }
        }, recyclerView);
    }

    /**
     * 获取游戏交易列表
     */
    private void getDealList() {
        // The stored "id" preference ("" if unset) and pageCode as a string go with the request;
        // the result arrives in the callback below.
        NetWork.getInstance().requestDealList(GameName, SPUtil.get("id", ""), ReverseOrder, status, pageCode + "", "0", new OkHttpClientManager.ResultCallback<DealBean>() {
            @Override
            public void onError(Request request, Exception e) {
                e.printStackTrace();
                // Only a load-more failure is undone: pageCode drops back so the next scroll
                // retries the same page, and the footer shows a failure. A failed first page
                // changes nothing on screen.
                if (pageCode > 1) {
                    pageCode -= 1;
                    adapter.loadMoreFail();
                }
            }

            @Override
            public void onResponse(DealBean response) {
                if (Integer.parseInt(response.getA()) > 0) {
                    // The empty-state view is decided only from the first page; later pages never
                    // hide or show it.
                    if (pageCode == 1) {
                        if (response.getC().getLists().size() == 0) {
                            imageView.setVisibility(View.VISIBLE);
                        } else {
                            imageView.setVisibility(View.GONE);
                        }
                    }

                    // Fewer than 4 items is taken as the last page. A page of 3 ends paging, while
                    // a page of exactly 4 allows one more request, which may return 0 items and
                    // end it then.
                    if (response.getC().getLists().size() < 4) {
                        isDataOver = true;
                    }
                    allDealData.addAll(response.getC().getLists());
                    adapter.notifyDataSetChanged();
                    if (isDataOver) {
                        adapter.loadMoreEnd();
                    } else {
                        adapter.loadMoreComplete();
                    }
                    page_next++;
                    page_total = response.getC().getTotal_page();
                } else {
                    // A result code of 0 or less also stops paging, so the list keeps what it
                    // already has.
                    isDataOver = true;
                    adapter.loadMoreEnd();
                    LogUtils.e("获取商品列表返回数据失败");
                }
            }
        });
    }

    public void setGameName(String gameName) {
        this.GameName = gameName;
    }
}
