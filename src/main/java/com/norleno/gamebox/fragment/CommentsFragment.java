/*
 * Shows a game's comments as a paged list that can be pulled to refresh. Pages come from
 * GetDataImpl.getCommentUrl in AsyncTasks. Page 1 replaces the list, later pages append to it, and
 * isEnd stops the adapter's load-more. Tapping a comment posts it as a sticky EventBus event, then
 * starts CommentDetailActivity with the gid and the comment id.
 */
package com.norleno.gamebox.fragment;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.norleno.gamebox.R;
import com.norleno.gamebox.adapter.GameDetailsCommentsAdapter;
import com.norleno.gamebox.domain.CommentsResult;
import com.norleno.gamebox.network.GetDataImpl;
import com.norleno.gamebox.ui.CommentDetailActivity;
import com.norleno.gamebox.util.APPUtil;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 游戏详情: 评论列表, 点击进入评论详情
 */
public class CommentsFragment extends BaseFragment {

    private String gid;
    private int pagecode = 1;
    /**
     * Set when the last page is reached or a response is unusable. A later good page-1 response
     * recomputes it, so a refresh can reopen paging.
     */
    private boolean isEnd = false;
    /**
     * Shared with the adapter and changed in place, followed by notifyDataSetChanged.
     */
    private List<CommentsResult.CBean.ListsBean> list = new ArrayList<>();
    private GameDetailsCommentsAdapter adapter;
    private TextView tv_empty;
    private SwipeRefreshLayout swipe_refresh_layout;

    public static CommentsFragment getInstance(String gid) {
        CommentsFragment fragment = new CommentsFragment();
        Bundle bundle = new Bundle();
        bundle.putString("gid", gid);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fragment_view = inflater.inflate(R.layout.fragment_refresh_list, container, false);
        context = getActivity();
        gid = getArguments().getString("gid");
        tv_empty = fragment_view.findViewById(R.id.tv_empty);
        swipe_refresh_layout = fragment_view.findViewById(R.id.swipe_refresh_layout);
        swipe_refresh_layout.setOnRefreshListener(() -> {
            // Resets the counter so load-more continues from page 2 after a refresh.
            pagecode = 1;
            getData(1);
        });
        RecyclerView rv_comments = fragment_view.findViewById(R.id.recycler_view);
        rv_comments.setLayoutManager(new LinearLayoutManager(context));
        adapter = new GameDetailsCommentsAdapter(R.layout.item_game_comments, list, gid);
        rv_comments.setAdapter(adapter);
        adapter.setOnItemClickListener((a, view, position) -> {
            // 评论详情从粘性事件中读取这条评论
            EventBus.getDefault().postSticky(list.get(position));
            // The event is posted before startActivity, so it is already stored when the detail
            // screen starts.
            Intent intent = new Intent(context, CommentDetailActivity.class);
            intent.putExtra("gid", gid);
            intent.putExtra("id", list.get(position).getId());
            startActivity(intent);
        });
        adapter.setOnLoadMoreListener(() -> {
            if (isEnd) {
                adapter.loadMoreEnd();
            } else {
                // pagecode is increased before the request returns. If that page fails, isEnd
                // becomes true and loading stops, with pagecode already past the last good page.
                getData(++pagecode);
            }
        }, rv_comments);
        // Runs on every view creation. Page 1 clears the list first, so a recreated view does not
        // show duplicates.
        getData(1);
        return fragment_view;
    }

    private void getData(int page) {
        new AsyncTask<Void, Void, CommentsResult>() {
            @Override
            protected CommentsResult doInBackground(Void... voids) {
                // Runs off the main thread, using the gid read from the arguments in onCreateView.
                return GetDataImpl.getInstance(context).getCommentUrl(gid, page);
            }

            @Override
            protected void onPostExecute(CommentsResult result) {
                if (APPUtil.checkFragmentNull(CommentsFragment.this)) {
                    return;
                }
                // Stops the refresh spinner on every outcome, failure included.
                swipe_refresh_layout.setRefreshing(false);
                // Success needs a non-null result, getA() equal to "1" and a non-null getC().
                // Anything else ends paging.
                if (result != null && "1".equals(result.getA()) && result.getC() != null) {
                    // The list is cleared only after a good page-1 response, so a failed refresh
                    // keeps the old comments visible.
                    if (page == 1) {
                        list.clear();
                    }
                    list.addAll(result.getC().getLists());
                    // Example: now_page 1 of total_page 2 keeps load-more open, while 2 of 2 ends
                    // it.
                    isEnd = result.getC().getNow_page() >= result.getC().getTotal_page();
                    adapter.notifyDataSetChanged();
                    // Tells the adapter this load has finished so it can trigger the next one.
                    adapter.loadMoreComplete();
                } else {
                    isEnd = true;
                    // Shows the adapter's end state instead of a retry, so no further pages are
                    // requested.
                    adapter.loadMoreEnd();
                }
                // Evaluated after both branches, so the empty label matches the final list.
                tv_empty.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
            }
        }.execute();
    }
}
