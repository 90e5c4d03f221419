/*
 * Shows a paged list of coin records for one type and loads more pages as the user scrolls. The
 * type comes in through the fragment arguments and is passed to the adapter and to every request.
 * pageCode and isDataOver are shared by the load-more listener and the request callback. The
 * listener advances the page, the callback appends results and marks the end, and a failed request
 * steps the page back.
 */
package com.norleno.gamebox.fragment.bill;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norleno.gamebox.R;
import com.norleno.gamebox.adapter.CoinDetailsAdapter;
import com.norleno.gamebox.domain.CoinDetailsResult;
import com.norleno.gamebox.fragment.BaseFragment;
import com.norleno.gamebox.network.NetWork;
import com.norleno.gamebox.network.OkHttpClientManager;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

public class GoldCoinRecordChildFragment extends BaseFragment {

    private RecyclerView coin_details_list;
    private CoinDetailsAdapter adapter;
    private List<CoinDetailsResult.ListsBean> datas;
    /**
     * The page to request. It starts at 1 and moves by one with each load-more.
     */
    private int pageCode = 1;
    /**
     * Set once a response reports its current page equal to the total page count. After that,
     * load-more ends at once and sends no request.
     */
    private boolean isDataOver = false;
    private int type = 0;

    public static GoldCoinRecordChildFragment getInstance(int type) {
        GoldCoinRecordChildFragment fragment = new GoldCoinRecordChildFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (null != bundle) {
            type = bundle.getInt("type", 0);
        }
    }

    public GoldCoinRecordChildFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated only once and kept in fragment_view, so a later onCreateView
        // returns the same view.
        if (null == fragment_view) {
            fragment_view = inflater.inflate(R.layout.fragment_gold_coin_record_child, null);
            context = getActivity();
        }
        return fragment_view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Each call builds a new list and adapter, then fetches the page held in pageCode.
        initView();
        initRecyclerView();
        getCoinDetails();
    }

    /**
     * 初始化组件
     */
    private void initView() {
        coin_details_list = (RecyclerView) fragment_view.findViewById(R.id.coin_rv);
    }

    private void initRecyclerView() {
        datas = new ArrayList<>();
        adapter = new CoinDetailsAdapter(R.layout.payment_item2, datas);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(RecyclerView.VERTICAL);
        coin_details_list.setLayoutManager(manager);
        coin_details_list.setAdapter(adapter);
        adapter.settype(type);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                if (isDataOver) {
                    adapter.loadMoreEnd();//将上啦显示为无更多数据
                } else {
                    // The page number is advanced before the request. loadMoreComplete runs
                    // when the response arrives.
                    pageCode++;
                    getCoinDetails();
                }
            }
        }, coin_details_list);
    }

    /**
     * 获取金币明细
     */
    private void getCoinDetails() {
        NetWork.getInstance().getcoindetails(new OkHttpClientManager.ResultCallback<CoinDetailsResult>() {
            @Override
            public void onResponse(CoinDetailsResult response) {
                // The load-more footer is reset first, so it clears even when the response adds
                // nothing.
                adapter.loadMoreComplete();
                // A null response or an empty list adds nothing and leaves isDataOver unchanged.
                if (response != null && response.getLists().size() > 0) {
                    datas.addAll(response.getLists());
                    // For example, a response for page 3 of 3 sets the end flag, so the next
                    // scroll to the bottom shows the no-more state.
                    if (response.getNow_page() == response.getTotal_page()) {
                        isDataOver = true;
                    }
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(Request request, Exception e) {
                // Undoes the step made by the load-more listener, so a retry asks for the same
                // page. When pageCode is 1 it is left at 1.
                if (pageCode > 1) {
                    pageCode--;
                }
                adapter.loadMoreFail();
            }
        }, pageCode + "", type);
    }
}
