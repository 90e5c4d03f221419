/*
 * Lists a user's trade records for one model value, with pull-to-refresh, load-more paging and
 * per-row actions to open details, edit a listing or take it off shelf. Pages come from
 * NetWork.requestDealRecord through an OkHttpClientManager callback. Page 1 replaces the list,
 * later pages append, and isEnd decides whether the adapter may ask for more. pagecode is set as
 * soon as any response arrives, while a failed request leaves both pagecode and isEnd unchanged so
 * load-more can retry. Taking a record off shelf reloads page 1 once the server replies.
 */
package com.norleno.gamebox.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.cn.library.utils.SPUtil;
import com.norleno.gamebox.R;
import com.norleno.gamebox.adapter.DealRecordAdapter2;
import com.norleno.gamebox.domain.ABCResult;
import com.norleno.gamebox.domain.DealRecordBean;
import com.norleno.gamebox.network.NetWork;
import com.norleno.gamebox.network.OkHttpClientManager;
import com.norleno.gamebox.ui.DealDetailActivity;
import com.norleno.gamebox.ui.DealSellActivity;
import com.norleno.gamebox.util.APPUtil;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

/**
 * 交易记录: 出售中 / 已购买 / 已出售 (参数 model)
 */
public class DealRecordFragment extends BaseFragment {

    /**
     * Read from the "model" argument and sent as a string with every page request. Nothing here
     * checks its range.
     */
    private int model;
    /**
     * The page the server last answered, whether or not it held data.
     */
    private int pagecode = 1;
    /**
     * Recomputed on every response, while errors leave it as it was.
     */
    private boolean isEnd = false;
    private List<DealRecordBean.CBean.ListsBean> list = new ArrayList<>();
    private DealRecordAdapter2 adapter;
    private SwipeRefreshLayout swipe_refresh_layout;
    private TextView tv_empty;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fragment_view = inflater.inflate(R.layout.fragment_refresh_list, container, false);
        context = getActivity();
        // There is no factory method here, so the creator must supply arguments or getArguments()
        // is null. A missing "model" key reads as 0.
        model = getArguments().getInt("model");
        tv_empty = fragment_view.findViewById(R.id.tv_empty);
        swipe_refresh_layout = fragment_view.findViewById(R.id.swipe_refresh_layout);
        // A refresh asks for page 1, and onResponse clears the list for that page.
        swipe_refresh_layout.setOnRefreshListener(() -> getData(1));
        RecyclerView recycler_view = fragment_view.findViewById(R.id.recycler_view);
        recycler_view.setLayoutManager(new LinearLayoutManager(context));
        adapter = new DealRecordAdapter2(R.layout.item_deal_record, list);
        recycler_view.setAdapter(adapter);
        // 记录状态 -2..3 对应详情页自己的 model 0..5 (已下架、审核失败、审核中、出售中、已出售、已购买)
        adapter.setOnItemClickListener((a, view, position) -> DealDetailActivity.startSelf(context,
                list.get(position).getId(), Integer.parseInt(list.get(position).getStatus()) + 2));
        // Child clicks are told apart by the clicked view's id, and any other child id does
        // nothing.
        adapter.setOnItemChildClickListener((a, view, position) -> {
            if (view.getId() == R.id.text_modify) {
                DealSellActivity.startSelfModify(context, list.get(position).getId());
            } else if (view.getId() == R.id.text_offshelf) {
                // Off-shelf starts at once, with no confirmation step in this handler.
                offShelf(list.get(position).getId());
            }
        });
        adapter.setOnLoadMoreListener(() -> {
            if (isEnd) {
                adapter.loadMoreEnd();
            } else {
                // Asks for the page after pagecode. pagecode changes only when a response arrives,
                // so after an error the same page is requested again.
                getData(pagecode + 1);
            }
        }, recycler_view);
        // Initial load on every view creation. Page 1 clears any rows already held.
        getData(1);
        return fragment_view;
    }

    private void getData(int page) {
        NetWork.getInstance().requestDealRecord(SPUtil.get("id", ""), String.valueOf(model), String.valueOf(page),
                new OkHttpClientManager.ResultCallback<DealRecordBean>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        // Callbacks can arrive after the fragment has gone, so this check returns
                        // before any view is touched.
                        if (APPUtil.checkFragmentNull(DealRecordFragment.this)) return;
                        swipe_refresh_layout.setRefreshing(false);
                        // Marks the load as failed without touching isEnd, so the adapter can
                        // retry the same page.
                        adapter.loadMoreFail();
                    }

                    @Override
                    public void onResponse(DealRecordBean response) {
                        if (APPUtil.checkFragmentNull(DealRecordFragment.this)) return;
                        swipe_refresh_layout.setRefreshing(false);
                        // Set before the response is validated, so even an empty or bad reply
                        // counts as the latest page.
                        pagecode = page;
                        // The list is cleared before the validity check, so a bad page-1 reply
                        // empties the list and shows the empty label.
                        if (page == 1) {
                            list.clear();
                        }
                        if (response != null && "1".equals(response.getA()) && response.getC() != null) {
                            list.addAll(response.getC().getLists());
                            // Example: now_page 1 of total_page 3 keeps paging open, while 3 of 3
                            // ends it.
                            isEnd = response.getC().getNow_page() >= response.getC().getTotal_page();
                        } else {
                            isEnd = true;
                        }
                        // Notifies the adapter on every response, because page 1 may have cleared
                        // the list even when nothing was added.
                        adapter.notifyDataSetChanged();
                        // Each response ends with exactly one of loadMoreEnd or loadMoreComplete,
                        // matching isEnd.
                        if (isEnd) {
                            adapter.loadMoreEnd();
                        } else {
                            adapter.loadMoreComplete();
                        }
                        // Evaluated on every response, so the empty label tracks the list after
                        // clearing or appending.
                        tv_empty.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
                    }
                });
    }

    private void offShelf(String id) {
        // Sends the record id and the stored user id. The reply arrives in one of the two
        // callbacks below.
        NetWork.getInstance().requestDealsealOff(id, SPUtil.get("id", ""), new OkHttpClientManager.ResultCallback<ABCResult>() {
            @Override
            public void onError(Request request, Exception e) {
                // There is no detachment check here, and the toast uses the context captured in
                // onCreateView.
                Toast.makeText(context, "提交下架失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(ABCResult response) {
                // Shows the text from getB() as returned, then fetches page 1 again from the
                // server.
                Toast.makeText(context, response.getB(), Toast.LENGTH_SHORT).show();
                // getData's own callbacks perform the detachment check before they touch any view.
                getData(1);
            }
        });
    }
}
