/*
 * Shows AllGameResult.ListsBean entries as text-only rows holding each game name. The adapter
 * hands each entry and its position to the holder on bind. A tap on the item_ll container reports
 * them to OnNewGameListener.
 */
package com.norleno.gamebox.adapter.recyclerview.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.norleno.gamebox.R;
import com.norleno.gamebox.domain.AllGameResult;

import java.util.List;

public class SearchPopupPopularAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    List<AllGameResult.ListsBean> list;
    Context context;
    OnNewGameListener listener;

    public SearchPopupPopularAdapter(Context context, List<AllGameResult.ListsBean> list,OnNewGameListener listener) {
        this.context = context;
        this.list = list;
        this.listener= listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // One layout for all rows, so viewType is ignored.
        return new SearchPopupPopularHolder(LayoutInflater.from(context).inflate(R.layout.item_search_popup_popular, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // A null or empty list already gives 0 items, so binding never reaches a missing entry.
        if (list != null && list.size() > 0 && holder instanceof SearchPopupPopularHolder) {
            ((SearchPopupPopularHolder) holder).initData(context, position, list.get(position));
        }
    }




    @Override
    public int getItemCount() {
        // Null list is reported as no rows.
        return list != null ? list.size() : 0;
    }


    class SearchPopupPopularHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        AllGameResult.ListsBean data;
        /**
         * Set on each bind so the click reports the row this holder currently shows.
         */
        int position;
        TextView textView;

        SearchPopupPopularHolder(@NonNull View itemView) {
            super(itemView);
            initView(itemView);
        }


        private void initView(View view){
           textView = view.findViewById(R.id.item_text);
            view.findViewById(R.id.item_ll).setOnClickListener(this);
        }

        public void initData(Context context,int position, AllGameResult.ListsBean data){
            this.position = position;
            this.data = data;
            textView.setText(data.getGamename());
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.item_ll:
                    // Called without a null check; the constructor's listener must be non-null.
                    listener.itemClick(position,data);
                    break;
            }
        }
    }


    /**
     * Gets the tapped row's position and game entry.
     */
    public interface OnNewGameListener{
        void itemClick(int position, AllGameResult.ListsBean item);
    }
}
