/*
 * Lists rebate entries for the logged-in user and lets a tapped row open an application screen.
 * getData is the one fetch path: onResume and pull-to-refresh call it with the stored username. It
 * fills mBeans, which the adapter reads, and switches between the list and an empty view. A row
 * tap posts the row object as a sticky EventBus event and then starts RebateInfoActivity with the
 * row's fields; EventBus keeps sticky events for subscribers that register later.
 */
package com.norleno.gamebox.fragment;

import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.cn.library.utils.SPUtil;
import com.norleno.gamebox.R;
import com.norleno.gamebox.adapter.RebateApplyAdapter;
import com.norleno.gamebox.domain.RebateBean;
import com.norleno.gamebox.myinterface.OnItemClickListenerImp;
import com.norleno.gamebox.network.NetWork;
import com.norleno.gamebox.network.OkHttpClientManager;
import com.norleno.gamebox.ui.MainActivity;
import com.norleno.gamebox.ui.RebateInfoActivity;
import com.norleno.gamebox.util.JumpUtil;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;

public class RebateApplyFragment extends WishesBaseFragment {
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView mRecyclerView;
    private RebateApplyAdapter mAdapter;
    private List<RebateBean.CBean> mBeans = new ArrayList<>();
    private LinearLayout emptyView;
    /**
     * Username used by pull-to-refresh. It stays null until dealView or the refresh listener finds
     * the user logged in.
     */
    private String userName;
    private String date;

    @Override
    public void onResume() {
        super.onResume();
        // Reloads with clearing on every resume, but only while logged in. The stored name falls
        // back to "点击立即登陆" when no username is saved.
        if ((Boolean) SPUtil.get("is_login", false)) {
            getData(true, (String) SPUtil.get("username", "点击立即登陆"));
        }
    }

    @Override
    protected void dealView(View view) {
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.rebate_refresh);
        emptyView = (LinearLayout) findViewById(R.id.empty_root);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_rebate);
        mAdapter = new RebateApplyAdapter(mContext, mBeans);
        mAdapter.setClickListener(new OnItemClickListenerImp() {
            @Override
            public void onItemClick(int position) {
                //粘性事件发送
                EventBus.getDefault().postSticky(mBeans.get(position));
                // Passes the stored username (or its fallback text) and the tapped row's fields,
                // with 101 as the last argument.
                RebateInfoActivity.startSelf(getActivity(), (String) SPUtil.get("username", "点击立即登陆")
                        , mBeans.get(position).getDate(), mBeans.get(position).getGid(), mBeans.get(position).getAddition(),
                        mBeans.get(position).getUser_amount(), mBeans.get(position).getGamename(),
                        mBeans.get(position).getServername(), mBeans.get(position).getRolename(), mBeans.get(position).getXiaohao(), 101);
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            boolean loading = false;

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Reads userName fresh while logged in. If it is still null, getData sends nothing
                // and the spinner is stopped here.
                if ((Boolean) SPUtil.get("is_login", false)) {
                    userName = (String) SPUtil.get("username", "点击立即登陆");
                }
                if (userName == null) {
                    refreshLayout.setRefreshing(false);
                }
                getData(true, userName);

            }
        });
        // Sets userName during setup so that a pull before any resume reload still has a name.
        // When logged out it stays null, and the refresh listener stops the spinner without
        // sending a request.
        if ((Boolean) SPUtil.get("is_login", false)) {
            userName = (String) SPUtil.get("username", "点击立即登陆");
        }
        TextView tv_game = (TextView) findViewById(R.id.view_tv_game);
        tv_game.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        // Opens MainActivity with "into_welfare_key" set to "into_game_wall" in the bundle.
        tv_game.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("into_welfare_key", "into_game_wall");
                JumpUtil.getInto(getActivity(), MainActivity.class,bundle);
            }
        });

    }


    /**
     * Does nothing when username is null, so a caller that passes null must stop the refresh
     * spinner itself, as the refresh listener does.
     */
    public void getData(final Boolean isNeedClear, String username) {
        if (username != null) {
            NetWork.getInstance().getRebateData(new OkHttpClientManager.ResultCallback<RebateBean>() {
                @Override
                public void onError(Request request, Exception e) {
                    e.printStackTrace();
                    // A failure leaves mBeans and the views unchanged and only stops the spinner.
                    refreshLayout.setRefreshing(false);
                }

                @Override
                public void onResponse(RebateBean bean) {
                    // The clear happens after the null checks, so a null response keeps mBeans.
                    if (bean == null) {
                        refreshLayout.setRefreshing(false);
                        return;
                    }
                    List<RebateBean.CBean> c = bean.getC();
                    if (c == null) {
                        refreshLayout.setRefreshing(false);
                        return;
                    }
                    if (isNeedClear) mBeans.clear();
                    // An empty list hides the swipe layout along with the list and shows
                    // emptyView. Pull-to-refresh stays unavailable until a later getData call,
                    // such as the one in onResume, returns items.
                    if (bean.getC() == null || bean.getC().size() <= 0) {
                        emptyView.setVisibility(View.VISIBLE);
                        mRecyclerView.setVisibility(View.GONE);
                        refreshLayout.setVisibility(View.GONE);
                    } else {
                        emptyView.setVisibility(View.GONE);
                        mRecyclerView.setVisibility(View.VISIBLE);
                        refreshLayout.setVisibility(View.VISIBLE);
                    }
                    mBeans.addAll(c);
                    mAdapter.notifyDataSetChanged();
                    refreshLayout.setRefreshing(false);
                }
            }, username);
        }

    }

    @Override
    protected int setLayout() {
        return R.layout.fragment_rebate_apply;

    }
}
