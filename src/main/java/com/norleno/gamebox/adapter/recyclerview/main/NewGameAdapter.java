/*
 * Shows new games as cards with a background picture, an icon, a tag, a name and a type name, and
 * reports a card tap through OnNewGameListener. onBindViewHolder passes each position and item to
 * the holder, which keeps them for its click handler on the new_game_rv view. Both images go
 * through Glide with the memory cache skipped and source data kept in the disk cache.
 */
package com.norleno.gamebox.adapter.recyclerview.main;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.norleno.gamebox.R;
import com.norleno.gamebox.domain.main.GameListNewResult;

import java.util.List;

public class NewGameAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context context;
    List<GameListNewResult> list;
    OnNewGameListener listener;

    /**
     * Receives the position and GameListNewResult from the card's latest bind.
     */
    public interface OnNewGameListener {
        void itemClick(int position, GameListNewResult data);
    }

    public NewGameAdapter(Context context, List<GameListNewResult> list, OnNewGameListener listener) {
        this.context = context;
        this.list = list;
        this.listener = listener;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        return new NewGameHolder(LayoutInflater.from(context).inflate(R.layout.item_main_fragment_new_game, parent, false));

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // A null or empty list binds nothing, matching getItemCount returning 0 for a null list.
        if (list != null && list.size() > 0) {
            if (holder instanceof NewGameHolder) {
                ((NewGameHolder) holder).initData(context, position, list.get(position));
            }
        }
    }

    class NewGameHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView new_game_iv_background;
        ImageView new_game_iv_icon;
        TextView new_game_tv_top_title;
        TextView new_game_tv_game_name;
        TextView new_game_tv_game_message;
        GameListNewResult data;
        int position;

        NewGameHolder(@NonNull View itemView) {
            super(itemView);
            initView(itemView);
        }

        private void initView(View itemView) {
            new_game_iv_background = itemView.findViewById(R.id.new_game_iv_background);
            new_game_iv_icon = itemView.findViewById(R.id.new_game_iv_icon);
            new_game_tv_top_title = itemView.findViewById(R.id.new_game_tv_top_title);
            new_game_tv_game_name = itemView.findViewById(R.id.new_game_tv_game_name);
            new_game_tv_game_message = itemView.findViewById(R.id.new_game_tv_game_message);
            // A TextView runs a marquee ellipsis only while selected, so selecting it here lets a
            // long game name scroll if the layout enables marquee; this happens once per holder.
            new_game_tv_game_name.setSelected(true);
            itemView.findViewById(R.id.new_game_rv).setOnClickListener(this);
        }

        public void initData(Context context, int position, GameListNewResult data) {
            this.position = position;
            this.data = data;
            // The icon comes from pic1, with no_png shown while loading, when pic1 is null and
            // when the load fails.
            Glide.with(context).load(data.getPic1())
                    .placeholder(R.mipmap.no_png)
                    .fallback(R.mipmap.no_png)
                    .error(R.mipmap.no_png)
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .skipMemoryCache(true)
                    .into(new_game_iv_icon);

            // The background comes from bg_pic with a different default image than the icon; each
            // into call replaces any earlier request on the same recycled ImageView.
            Glide.with(context).load(data.getBg_pic())
                    .placeholder(R.mipmap.shoufaxingyou_moren)
                    .fallback(R.mipmap.shoufaxingyou_moren)
                    .error(R.mipmap.shoufaxingyou_moren)
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .skipMemoryCache(true)
                    .into(new_game_iv_background);
            // Texts are set on every bind, so a recycled card never keeps a previous game's name,
            // tag or type.
            new_game_tv_game_name.setText(data.getGamename());
            new_game_tv_top_title.setText(data.getFirst_tag());
            new_game_tv_game_message.setText(data.getTypename());
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.new_game_rv:
                    // Passes the position and item stored by the latest initData.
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
