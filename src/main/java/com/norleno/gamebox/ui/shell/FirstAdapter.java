/*
 * Binds a list of FirstModel items into rows built from item_first, each row showing a logo loaded
 * with Glide, a title and a modified time. Each holder remembers the position and item from its
 * latest bind. A tap on the row's first_rl view passes that position and item to the
 * OnFirstListener given to the constructor. The adapter keeps the list reference it was handed, so
 * its owner must change that same list and notify the adapter before new rows appear.
 */
package com.norleno.gamebox.ui.shell;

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

import java.util.List;

public class FirstAdapter extends RecyclerView.Adapter {
    Context context;
    List<FirstModel> list;
    OnFirstListener listener;

    public FirstAdapter(Context context, List<FirstModel> list, OnFirstListener listener) {
        this.context = context;
        this.list = list;
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new FirstHolder(LayoutInflater.from(context).inflate(R.layout.item_first, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // With a null list, getItemCount already reports 0, so no bind happens; the checks still
        // stop a get call on an empty list.
        if (null != list && list.size() > 0) {
            if (holder instanceof FirstHolder) {
                ((FirstHolder) holder).initData(context, position, list.get(position));
            }
        }
    }

    @Override
    public int getItemCount() {
        return null != list ? list.size() : 0;
    }

    class FirstHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView game_item_sdv;
        TextView event_game_title, event_times;
        /**
         * Position and data are overwritten on every bind, so a recycled holder reports the item
         * it shows now, not the one it showed when it was created.
         */
        int position;
        FirstModel data;

        FirstHolder(View view) {
            super(view);
            initView(view);
        }

        private void initView(View view) {
            game_item_sdv = view.findViewById(R.id.game_item_sdv);
            event_game_title = view.findViewById(R.id.event_game_title);
            event_times = view.findViewById(R.id.event_times);
            // The click is taken on the row's first_rl container, so onClick compares against that
            // id.
            view.findViewById(R.id.first_rl).setOnClickListener(this);
        }

        public void initData(Context context, int position, FirstModel data) {
            this.position = position;
            this.data = data;
            // Glide shows no_png while loading, when the URL is null (fallback) and when loading
            // fails; DATA caches the downloaded source bytes on disk.
            Glide.with(context).load(data.getLogo_pic())
                    .placeholder(R.mipmap.no_png)
                    .fallback(R.mipmap.no_png)
                    .error(R.mipmap.no_png)
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .into(game_item_sdv);
            event_game_title.setText(data.getPost_title());
            event_times.setText(data.getPost_modified());
        }

        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.first_rl) {
                listener.itemClick(position, data);
            }
        }
    }

    /**
     * Implemented by the screen that owns the list, which decides what a row tap does.
     */
    public interface OnFirstListener {
        void itemClick(int position, FirstModel data);
    }
}
