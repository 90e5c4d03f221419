/*
 * Shows a paged list of games fetched from the network, adding each page to one list that backs
 * the adapter. The `page` and `isEnd` fields are shared by the load-more listener, the
 * pull-to-refresh listener and the response callbacks. Loading page 1, whether on first display or
 * on refresh, replaces the list; later pages are appended. A result that is the last page, or that
 * is null or empty, sets `isEnd`, after which load-more stops asking. A failed load of a later
 * page winds `page` back so the same page is asked for again.
 */
package com.norleno.gamebox.fragment.newgame;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norleno.gamebox.R;
import com.norleno.gamebox.adapter.GameMainSumAdapter2;
import com.norleno.gamebox.domain.CollectionResult;
import com.norleno.gamebox.domain.MainSumResult;
import com.norleno.gamebox.fragment.BaseFragment;
import com.norleno.gamebox.network.NetWork;
import com.norleno.gamebox.network.OkHttpClientManager;
import com.norleno.gamebox.ui.GameDetailsLIActivity2;
import com.norleno.gamebox.ui.WebActivity;
import com.norleno.gamebox.util.JumpUtil;
import com.norleno.gamebox.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

public class CollectionFragment extends BaseFragment {
    /**
     * Page number of the latest request; load-more raises it before requesting and refresh resets
     * it to 1.
     */
    private int page = 1;
    RecyclerView mRecyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;
    GameMainSumAdapter2 newGameAdapter;
    /**
     * Backing list given to the adapter; responses change it in place and then notify the adapter,
     * so it must stay the same instance.
     */
    private List<MainSumResult.topData> list;
    /**
     * Set when the server reports the last page or returns a null or empty result.
     * Pull-to-refresh and a recreated view clear it again.
     */
    private boolean isEnd = false;
    @Override
    public  View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_new_game, container, false);
    }

    /**
     * `initView` must run before `initRecyclerView`, which uses `mRecyclerView`, and the adapter
     * must exist before the load-more listener is attached. `page` and `isEnd` are reset because
     * the fields outlive a destroyed and recreated view.
     */
    @Override
    public  void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        initRecyclerView();
        page=1;
        isEnd = false;
        getVariousGamesDatas(page);
        newGameAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // After the end is reached, the footer is told there is no more data instead of
                // asking for a page past the last.
                if (isEnd){
                    newGameAdapter.loadMoreEnd();
                }else {
                    page++;
                    getVariousGamesDatas(page);
                    // The footer is marked complete as soon as the request is sent, not when it
                    // answers.
                    newGameAdapter.loadMoreComplete();
                }
            }
        },mRecyclerView);
    }

    private void initRecyclerView() {
        list = new ArrayList<>();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
         newGameAdapter = new  GameMainSumAdapter2(getActivity(), list, new  GameMainSumAdapter2.OnItemClickListener() {
            @Override
            public void PicClick(MainSumResult.topData mainSumBean) {
                String s = mainSumBean.getUrl();
                String title = mainSumBean.getTitle();
                jumpWebActivity(s,title);
            }

            @Override
            public void itemClick(MainSumResult.gameData gameBean) {
                String id = gameBean.getId();
                String editor = gameBean.getEdition();
                // An edition equal to `H5` opens the H5 details screen; any other edition,
                // including null, opens the regular details screen.
                if (H5.equals(editor)){
                    GameDetailsLIActivity2.jumpGameDetailsLIActivity2H5(getActivity(), id);
                }else {
                    jumpGameDetailsLIActivity(id);
                }
            }
        });
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter( newGameAdapter);
    }

    private void jumpGameDetailsLIActivity(String id) {
        GameDetailsLIActivity2.jumpGameDetailsLIActivity2(getActivity(), id);
    }

    private void jumpWebActivity(String url, String title) {
        Bundle bundle = new Bundle();
        // The web screen reads the link and title under these two keys.
        bundle.putString("urlKey",url);
        bundle.putString("titleKey",title);
        JumpUtil.getInto(getActivity(), WebActivity.class,bundle);
    }

    /**
     * The parameter hides the field, so the callbacks still see the page that was requested even
     * after load-more or refresh changes the field.
     */
    private void getVariousGamesDatas(final int page) {
        NetWork.getInstance().requestVariousGamesUrl(page + "", new OkHttpClientManager.ResultCallback<CollectionResult >() {
            @Override
            public void onError( Request request, Exception e) {
                swipeRefreshLayout.setRefreshing(false);
                // Example: a request for page 3 fails while the field is still 3, so the field
                // drops to 2 and the next load-more asks for 3 again. If a refresh has set the
                // field to 1 meanwhile, it is left alone.
                if (page > 1 && CollectionFragment.this.page == page) {
                    CollectionFragment.this.page = page - 1;
                }
            }

            @Override
            public void onResponse(CollectionResult  mainSum) {
                swipeRefreshLayout.setRefreshing(false);
                // A null result or an empty page counts as the end of the data.
                if (mainSum !=null  && mainSum.getLists().size()>0){
                    if (page == 1){
                        list.clear();
                    }
                    // Example: with `total_page` 3, the response for page 3 sets `isEnd`, and its
                    // items are still added below.
                    if (mainSum.getNow_page() == mainSum.getTotal_page()){
                        isEnd = true;
                    }
                    list.addAll(mainSum.getLists());
                     newGameAdapter.notifyDataSetChanged();
                }else{
                    isEnd = true;
                }
            }
        });
    }

    private void initView(View view) {
        mRecyclerView = view.findViewById(R.id.new_game_rv);
        swipeRefreshLayout = view.findViewById(R.id.mall_exchage_srl);
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light,
                android.R.color.holo_orange_light, android.R.color.holo_green_light);
        //视图刷新时
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                LogUtils.e("swipeRefreshLayout刷新");
                // Refresh clears the end flag and reloads from page 1, whose response replaces the
                // list.
                isEnd = false;
                page = 1;
                getVariousGamesDatas(page);
                newGameAdapter.loadMoreComplete();
            }
        });
    }

}
