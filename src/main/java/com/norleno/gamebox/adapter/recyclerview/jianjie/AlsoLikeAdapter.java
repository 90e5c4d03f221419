/*
 * Shows a list of ChangeGameResult games as rows with an icon and a name, and reports a tap on a
 * row to the listener given at construction. onBindViewHolder hands each holder its position and
 * item, and the holder keeps both so its click handler can pass them back through itemClick. The
 * list is held by reference, so later changes by the caller appear only after the adapter is
 * notified.
 */
package com.norleno.gamebox.adapter.recyclerview.jianjie;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.norleno.gamebox.R;
import com.norleno.gamebox.domain.ChangeGameResult;

import java.util.List;

public class AlsoLikeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context context;
    List<ChangeGameResult> list;
    OnPopularHolderListener listener;

    /**
     * Callback for a row tap, receiving the position and item stored at that row's latest bind.
     */
    public interface OnPopularHolderListener {
        void itemClick(int position, ChangeGameResult data);
    }

    public AlsoLikeAdapter(Context context, List<ChangeGameResult> list, OnPopularHolderListener listener) {
        this.context = context;
        this.list = list;
        this.listener = listener;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Every row uses the same layout, so viewType is not consulted.
        return new PopularHolder(LayoutInflater.from(context).inflate(R.layout.item_fragment_jianjie_also_like, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // A null or empty list binds nothing, which matches getItemCount returning 0 for a null
        // list.
        if (list != null && list.size() > 0) {
            if (holder instanceof PopularHolder) {
                ((PopularHolder) holder).initData(context, position, list.get(position));
            }
        }
    }

    class PopularHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView item_jianjie_game_icon;
        TextView item_jianjie_game_name;
        ChangeGameResult data;
        int position;

        PopularHolder(@NonNull View itemView) {
            super(itemView);
            initView(itemView);
        }

        private void initView(View itemView) {
            item_jianjie_game_icon = itemView.findViewById(R.id.item_jianjie_iv_game_icon);
            item_jianjie_game_name = itemView.findViewById(R.id.item_jianjie_tv_game_name);
            // The click listener is attached once, when the holder is created, to the row
            // container; onClick reads whatever position and data the latest initData stored.
            itemView.findViewById(R.id.item_jianjie_ll).setOnClickListener(this);

        }

        public void initData(Context context, int position, ChangeGameResult data) {
            this.position = position;
            this.data = data;
            // Glide loads pic1 into the icon, with the request tied to the given context's
            // lifecycle.
            Glide.with(context).load(data.getPic1()).into(item_jianjie_game_icon);
            item_jianjie_game_name.setText(data.getGamename());
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.item_jianjie_ll:
                    // Passes the values stored at the last bind, not a fresh lookup in the list.
                    listener.itemClick(position, data);
                    break;
            }
        }
    }

    @Override
    public int getItemCount() {
        return list != null ? list.size() : 0;
    }
}
