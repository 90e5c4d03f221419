/*
 * Wraps the GameListNewResult list into a single row that holds a horizontal RecyclerView. Its
 * items are drawn by the NewGameAdapter in the main adapter package, a different class with the
 * same simple name. The section shows one row for a non-empty list and none otherwise. Binding
 * copies the list into the holder's backing list and refreshes the inner adapter, and tapping an
 * inner item with a non-empty id opens the game detail screen.
 */
package com.norleno.gamebox.adapter.recyclerview.main.boutique;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.norleno.gamebox.R;
import com.norleno.gamebox.domain.main.GameListNewResult;
import com.norleno.gamebox.ui.GameDetailsLIActivity2;

import java.util.ArrayList;
import java.util.List;

public class NewGameAdapter extends DelegateAdapter.Adapter {
    private Activity context;
    private LayoutHelper layoutHelper;
    private List<GameListNewResult> list;

    public NewGameAdapter(Activity context, LayoutHelper layoutHelper, List<GameListNewResult> list) {
        this.context = context;
        this.layoutHelper = layoutHelper;
        this.list = list;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return this.layoutHelper;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View mView = LayoutInflater.from(this.context).inflate(R.layout.item_main_boutique_new_game,parent,false);
        return new NewGameHolder(mView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder always receives the full list, since the section has at most one row.
        if (holder instanceof NewGameHolder){
            ((NewGameHolder)holder).initData(this.context,position,this.list );
        }
    }

    @Override
    public int getItemCount() {
        // One row hosts all games, so any non-empty list gives 1, and null or empty gives 0.
        if (this.list != null && this.list.size() > 0 ){
            return 1;
        }else {
            return 0 ;
        }
    }

    class NewGameHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        RecyclerView recyclerView;
        /**
         * Fully qualified because this outer class shares the simple name NewGameAdapter.
         */
        com.norleno.gamebox.adapter.recyclerview.main.NewGameAdapter newGameAdapter;
        List<GameListNewResult> gameListNewResults;

        NewGameHolder(View itemView) {
            super(itemView);
            initView(itemView);

        }

        private void initView(View itemView){
            recyclerView = itemView.findViewById(R.id.recycler_view);
            // Created once per holder and given to the inner adapter; later binds change it in
            // place rather than replacing it.
            gameListNewResults = new ArrayList();
            LinearLayoutManager linearLayout = new LinearLayoutManager(context);
            linearLayout.setOrientation(LinearLayoutManager.HORIZONTAL);
            newGameAdapter = new com.norleno.gamebox.adapter.recyclerview.main.NewGameAdapter(context, gameListNewResults, new com.norleno.gamebox.adapter.recyclerview.main.NewGameAdapter.OnNewGameListener() {
                @Override
                public void itemClick(int position, GameListNewResult gameListNewResult) {
                    // Null items and empty ids are skipped, so the detail screen is never opened
                    // without an id.
                    if ( gameListNewResult != null && !TextUtils.isEmpty(gameListNewResult.getId())){
                        // Opens the plain detail entry point, not the boutique variant used by the
                        // boutique cards.
                        GameDetailsLIActivity2.jumpGameDetailsLIActivity2(context,gameListNewResult.getId());
                    }
                }
            });

            recyclerView.setLayoutManager(linearLayout);
            recyclerView.setAdapter(newGameAdapter);
        }

        public void initData(Context context, int position, List<GameListNewResult> list) {
            // Clearing before adding means a null or empty list empties the inner row instead of
            // leaving stale games.
            gameListNewResults.clear();

            if (list != null && list.size() > 0){
                gameListNewResults.addAll(list);
            }
            newGameAdapter.notifyDataSetChanged();
        }

        @Override
        public void onClick(View view){
            view.getId();
        }
    }
}
