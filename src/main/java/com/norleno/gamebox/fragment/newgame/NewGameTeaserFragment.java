/*
 * Loads the "advance" new-game listing once per created view and shows it as one flat list. The
 * server returns groups, each with a tag and a list of games. Each group becomes a header item
 * that carries only the tag, followed by that group's games. `initRecyclerView` creates the list
 * and adapter before `initData` starts the request, because the response appends to that list.
 */
package com.norleno.gamebox.fragment.newgame;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norleno.gamebox.R;
import com.norleno.gamebox.adapter.recyclerview.newgame.NewGameAdapter;
import com.norleno.gamebox.domain.NewGameResult2;
import com.norleno.gamebox.network.NetWork;
import com.norleno.gamebox.network.OkHttpClientManager;
import com.norleno.gamebox.ui.GameDetailsLIActivity2;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

public class NewGameTeaserFragment extends Fragment {
    private List<NewGameResult2.ListBean> list;
    RecyclerView mRecyclerView;
    NewGameAdapter newGameAdapter;
    public static NewGameTeaserFragment getInstance(){
        return new NewGameTeaserFragment();
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_new_game_teaser,container,false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        initRecyclerView();
        initData();
    }

    /**
     * Errors are only printed, and the list stays as it is.
     */
    private void initData() {
        NetWork.getInstance().requestFirstNewGamesUrl("advance", new OkHttpClientManager.ResultCallback<List<NewGameResult2>>() {
            @Override
            public void onError(Request request, Exception e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse( List<NewGameResult2> listBeans) {
                // A null response leaves the list empty and skips the adapter update.
                if (listBeans != null){
                    setFirstNewGames(listBeans);
                    newGameAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Example: groups tagged A with two games and B with one become [header A, game, game, header
     * B, game], five items in all.
     */
    private void setFirstNewGames(List<NewGameResult2> newGameResult2) {
        if (newGameResult2 != null && newGameResult2.size()>0){
            for (int i = 0; i < newGameResult2.size(); i++) {
                // Header item: only its title tag is set, so the adapter can tell it apart from
                // game items.
                NewGameResult2.ListBean listBean = new NewGameResult2.ListBean();
                listBean.setGameTitleTag(newGameResult2.get(i).getTag());
                list.add(listBean);
                list.addAll(newGameResult2.get(i).getList());
            }
        }
    }

    private void initRecyclerView() {
        list = new ArrayList<>();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        newGameAdapter = new NewGameAdapter(getActivity(), list, new NewGameAdapter.OnNewGameListener() {
                    @Override
                    public void itemClick(int position, NewGameResult2.ListBean gameLists) {
                        // Opens the details screen with the clicked game's id.
                        GameDetailsLIActivity2.jumpGameDetailsLIActivity2(getActivity(), gameLists.getId());
                    }
                });
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(newGameAdapter);
    }

    private void initView(View view) {
        mRecyclerView = view.findViewById(R.id.new_game_rv);
    }
}
