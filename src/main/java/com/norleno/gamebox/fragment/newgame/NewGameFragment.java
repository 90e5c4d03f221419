/*
 * Lists newly released games grouped under time tags, using requestFirstNewGamesUrl called with
 * "24". onResponse flattens the returned groups into one list in which each group's games follow a
 * title item that carries only the tag. The adapter gets that list and a click callback that opens
 * the game's details, and pull-to-refresh rebuilds the whole list.
 */
package com.norleno.gamebox.fragment.newgame;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.norleno.gamebox.R;
import com.norleno.gamebox.adapter.recyclerview.newgame.NewGameAdapter;
import com.norleno.gamebox.domain.NewGameResult2;
import com.norleno.gamebox.network.NetWork;
import com.norleno.gamebox.network.OkHttpClientManager;
import com.norleno.gamebox.ui.GameDetailsLIActivity2;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

/**
 * 今日首发: 最近24小时首发的新游, 按时间标签分组显示
 */
public class NewGameFragment extends Fragment {
    /**
     * Flat list shared with newGameAdapter, with title items mixed in among the games.
     */
    private List<NewGameResult2.ListBean> list = new ArrayList<>();
    private NewGameAdapter newGameAdapter;
    private SwipeRefreshLayout swipe_refresh_layout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_refresh_list, container, false);
        swipe_refresh_layout = view.findViewById(R.id.swipe_refresh_layout);
        swipe_refresh_layout.setOnRefreshListener(this::initData);
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The callback receives the game object, so the click does not depend on the list
        // position.
        newGameAdapter = new NewGameAdapter(getActivity(), list, (position, game) ->
                GameDetailsLIActivity2.jumpGameDetailsLIActivity2(getActivity(), game.getId()));
        recyclerView.setAdapter(newGameAdapter);
        initData();
        return view;
    }

    private void initData() {
        NetWork.getInstance().requestFirstNewGamesUrl("24", new OkHttpClientManager.ResultCallback<List<NewGameResult2>>() {
            @Override
            public void onError(Request request, Exception e) {
                swipe_refresh_layout.setRefreshing(false);
            }

            @Override
            public void onResponse(List<NewGameResult2> groups) {
                // The answer is dropped once the fragment has no activity, so no view is touched
                // after detach.
                if (getActivity() == null) {
                    return;
                }
                swipe_refresh_layout.setRefreshing(false);
                // A null answer keeps the list that is already shown.
                if (groups == null) {
                    return;
                }
                // Cleared before rebuilding, so a refresh replaces the items rather than
                // appending. For example, group A with 2 games and group B with none give 4 items:
                // title A, the two games, and title B.
                list.clear();
                // 每组前插入一个只带时间标签的标题项
                for (NewGameResult2 group : groups) {
                    NewGameResult2.ListBean title = new NewGameResult2.ListBean();
                    title.setGameTitleTag(group.getTag());
                    list.add(title);
                    // A group with a null list still contributes its title item.
                    if (group.getList() != null) {
                        list.addAll(group.getList());
                    }
                }
                newGameAdapter.notifyDataSetChanged();
            }
        });
    }
}
