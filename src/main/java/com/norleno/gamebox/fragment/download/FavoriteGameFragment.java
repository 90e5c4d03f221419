/*
 * Shows the current user's favorite games, fetched from the server for the stored username. The
 * list loads once when the view is created, and again on resume only when a static update flag in
 * FavoriteGameConfig is set. The flag is cleared as the reload starts, so one setting causes one
 * reload. Tapping a row opens the default game details screen for that game's id.
 */
package com.norleno.gamebox.fragment.download;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cn.library.utils.SPUtil;
import com.norleno.gamebox.R;
import com.norleno.gamebox.adapter.GameAdapter;
import com.norleno.gamebox.config.FavoriteGameConfig;
import com.norleno.gamebox.domain.AllGameResult;
import com.norleno.gamebox.network.NetWork;
import com.norleno.gamebox.network.OkHttpClientManager;
import com.norleno.gamebox.ui.GameDetailsLIActivity2;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

public class FavoriteGameFragment extends Fragment {

    RecyclerView mRecyclerView;

    private List<AllGameResult.ListsBean> mAllSearchResultData;
    private GameAdapter gameAdapter;

    public static FavoriteGameFragment getInstance(){
        return new FavoriteGameFragment();
    }

    public FavoriteGameFragment(){

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_favorite_game, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        initRecyclerView();
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is static and shared, so any code that sets it asks for one reload here. It is
        // cleared before the request, so a failed request is not retried on the next resume.
        if(FavoriteGameConfig.FAVORITE_GAME_UDAPTE_STATUS){
            FavoriteGameConfig.FAVORITE_GAME_UDAPTE_STATUS = false;

            getFavoriteGamesData();
        }

    }

    private void initView(View view) {
        mRecyclerView = (RecyclerView) view.findViewById(R.id.favorite_game_rv);
    }

    private void initRecyclerView(){
        mAllSearchResultData = new ArrayList<>();
        gameAdapter = new GameAdapter(getContext(), R.layout.game_item, mAllSearchResultData);
        // The position indexes mAllSearchResultData, the same list the adapter shows, so it maps
        // straight to the tapped game.
        gameAdapter.setOnItemClickListener((adapter, view, position) -> GameDetailsLIActivity2.jumpGameDetailsLIActivity2(getActivity(), mAllSearchResultData.get(position).getId()));

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setAdapter(gameAdapter);
    }

    private void initData() {
        getFavoriteGamesData();
    }

    private void getFavoriteGamesData() {
        String nameString = SPUtil.get("username", "");
        NetWork.getInstance().requestFavoriteGamesUrl(nameString, new OkHttpClientManager.ResultCallback<AllGameResult>() {
            @Override
            public void onError(Request request, Exception e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(AllGameResult obj) {
                // A null answer, or an error (which is only printed), leaves the list as it was.
                if(obj == null){
                    return;
                }
                // The server list replaces the old one entirely; the list is then changed in place
                // and the adapter notified.
                mAllSearchResultData.clear();
                mAllSearchResultData.addAll(obj.getLists());
                gameAdapter.notifyDataSetChanged();
            }
        });
    }

}
