/*
 * Shows a paged list of coupons for one sell type, with pull-to-refresh and load-more when
 * scrolled to the bottom. Each resume or refresh requests page 1, whose answer replaces the list.
 * Bottom hits request later pages, whose answers are appended to the same list the adapter shows.
 * The fields page, totalPage and isLoadingData are shared by the scroll listener and the network
 * callbacks, and keep requests in order and stop at the last page. Tapping a coupon opens a game
 * details screen chosen by the coupon's edition.
 */
package com.norleno.gamebox.fragment.coupons;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.cn.library.utils.SPUtil;
import com.norleno.gamebox.R;
import com.norleno.gamebox.adapter.recyclerview.CollectCouponsAdapter;
import com.norleno.gamebox.domain.CouponsResult;
import com.norleno.gamebox.fragment.BaseFragment;
import com.norleno.gamebox.network.NetWork;
import com.norleno.gamebox.network.OkHttpClientManager;
import com.norleno.gamebox.ui.GameDetailsLIActivity2;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

public class CouponsFragment extends BaseFragment
{

    RecyclerView recyclerView;
    SwipeRefreshLayout refresh_layout;

    CollectCouponsAdapter adapter;

    List<CouponsResult.CouponsData> list;

    /**
     * Last page requested. initData resets it to 1, a bottom hit raises it and a failed later page
     * steps it back by one.
     */
    private int page = 1;

    /**
     * Read from the "index" argument in onCreate and sent to the server as a string with every
     * request. It stays 0 when no arguments were set.
     */
    private int sell_type;

    /**
     * Stays -1 until the first response arrives. While it is -1, a bottom hit does nothing, so
     * nothing is requested, no toast is shown and page stays where it is.
     */
    private int totalPage = -1;

    /**
     * Set while a further page is on its way; its answer or error clears it.
     */
    private boolean isLoadingData = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // The view is stored in fragment_view before the setup methods run. It is inflated with no
        // parent, so the root's layout params from the XML are not applied.
        fragment_view = inflater.inflate(R.layout.fragment_copons, null, false);
        initView(fragment_view);
        initRecyclerView();
        return fragment_view;
    }

    /**
     * Stores sell_type under "index", the key onCreate reads back. Fragment arguments are restored
     * when the fragment is recreated, so the type survives that too.
     */
    public static CouponsFragment getInstance(int sell_type)
    {
        CouponsFragment fragment = new CouponsFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("index", sell_type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null)
        {
            sell_type = arguments.getInt("index");
        }

    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Every resume reloads page 1, so coming back to this fragment replaces what was shown
        // with a fresh first page.
        initData();
    }

    private void initData()
    {
        // Resetting page first makes the response take its page == 1 branch, which clears the list
        // instead of appending.
        page = 1;
        getFirstCouponZone(page, sell_type);
    }

    private void initView(View view)
    {

        recyclerView = view.findViewById(R.id.recycler_view);
        refresh_layout = view.findViewById(R.id.refresh_layout);
        refresh_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener()
        {
            @Override
            public void onRefresh()
            {
                // Uses the same path as a resume; both callbacks turn the spinner off again.
                initData();
            }
        });
    }

    private void initRecyclerView()
    {
        // This one list object is handed to the adapter, so the callbacks change it in place and
        // then notify the adapter.
        list = new ArrayList<>();
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(getActivity());
        adapter = new CollectCouponsAdapter(getActivity(), list, new CollectCouponsAdapter.OnCollectCouponsListener()
        {
            @Override
            public void itemClick(int position, CouponsResult.CouponsData data)
            {
                // Edition "2" opens the H5 details screen, "3" the boutique one, and any other
                // non-empty edition the default one. A null item or empty edition does nothing.
                if (data != null && !TextUtils.isEmpty(data.getEdition())){
                    if ("2".equals(data.getEdition())){
                        GameDetailsLIActivity2.jumpGameDetailsLIActivity2H5(getActivity(),data.getGameid());
                    }else if ("3".equals(data.getEdition())){
                        GameDetailsLIActivity2.jumpGameDetailsLIActivity2Boutique(getActivity(),data.getGameid());
                    }else {
                        GameDetailsLIActivity2.jumpGameDetailsLIActivity2(getActivity(),data.getGameid());
                    }
                }

            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener()
        {

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy)
            {
                super.onScrolled(recyclerView, dx, dy);


            }


            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState)
            {
                super.onScrollStateChanged(recyclerView, newState);

                // This fires when the list cannot scroll further down. For example, with totalPage
                // 3 and page 3, page becomes 4, which equals totalPage + 1, so the toast shows
                // once. Later bottom hits move page to 5, 6 and so on without a request or a
                // toast, until initData resets it to 1. While a requested page is on its way, a
                // bottom hit does nothing.
                if (!isLoadingData && totalPage != -1){
                    // canScrollVertically(1) is false once the list cannot scroll further down,
                    // which counts as a bottom hit.
                    if(!recyclerView.canScrollVertically(1)){
                        page++;

                        if (page <= totalPage){
                            getFirstCouponZone(page,sell_type);
                        }else if(page == (totalPage + 1)){
                            Toast.makeText(getActivity(),"数据已加载完成",Toast.LENGTH_SHORT).show();
                        }

                        isLoadingData = page <= totalPage;

                    }
                }

            }
        });

        recyclerView.setLayoutManager(mLinearLayoutManager);

        recyclerView.setAdapter(adapter);


    }

    /**
     * The final parameter page hides the field of the same name, so the callbacks see the page
     * this request was for, even if the field changes before the answer arrives.
     */
    private void getFirstCouponZone(final int page, int sell_type)
    {
        // Falls back to a single-space username when none is stored.
        String username = SPUtil.get("username", " ");
        NetWork.getInstance().requestFirstCouponZoneUrl(sell_type+"",username,page+"",new OkHttpClientManager.ResultCallback<CouponsResult>() {
            @Override
            public void onError(Request request, Exception e)
            {
                Log.e("!!!","getFirstCouponZone:" + e.getMessage());
                isLoadingData = false;
                // The failed page is asked again on the next bottom hit.
                if (page > 1) CouponsFragment.this.page = page - 1;
                refresh_layout.setRefreshing(false);
            }

            @Override
            public void onResponse(CouponsResult result) {
                isLoadingData = false;

                // The spinner is stopped even when the result is null.
                refresh_layout.setRefreshing(false);
                if (result!= null){
                    // Page 1 replaces the whole list and later pages are appended. For example,
                    // two pages of 10 leave 20 items until the next refresh.
                    if (page == 1){
                        if (list != null){

                            list.clear();
                            if (result.getData() != null){
                                list.addAll(result.getData());
                            }

                            if (adapter!= null){
                                adapter.notifyDataSetChanged();
                            }

                        }
                    }else {

                        if (list != null){
                            if (result.getData() != null){
                                list.addAll(result.getData());
                            }

                            if (adapter!= null){
                                adapter.notifyDataSetChanged();
                            }

                        }

                    }

                    // Only a non-null result updates totalPage. If the first answer is null, it
                    // stays -1 and scrolling never requests more.
                    totalPage = result.getTotal_page();
                }
            }
        });
    }
}
