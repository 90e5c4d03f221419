/*
 * Shows featured columns as cards with a background image, an issue label, a title and a subject,
 * and reports a tap on a card through OnNewGameListener. Each bind stores the position and item in
 * the holder, and the holder's click handler on the item_rv view passes those back. All rows share
 * one layout, so onCreateViewHolder ignores the view type.
 */
package com.norleno.gamebox.adapter.recyclerview.main;

import android.content.Context;
import android.text.TextUtils;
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
import com.norleno.gamebox.domain.Featured.FeaturedResult;

import java.util.List;

public class FeaturedColumnAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context context;
    List<FeaturedResult> list;
    OnNewGameListener listener;

    /**
     * Called with the position and FeaturedResult stored at the card's latest bind.
     */
    public interface OnNewGameListener {
        void itemClick(int position, FeaturedResult data);
    }

    public FeaturedColumnAdapter(Context context, List<FeaturedResult> list, OnNewGameListener listener) {
        this.context = context;
        this.list = list;
        this.listener = listener;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        return new NewGameHolder(LayoutInflater.from(context).inflate(R.layout.item_main_fragment_featured_column, parent, false));

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // A null or empty list binds nothing; getItemCount returns 0 for a null list.
        if (list != null && list.size() > 0) {
            if (holder instanceof NewGameHolder) {
                ((NewGameHolder) holder).initData(context, position, list.get(position));
            }
        }
    }

    class NewGameHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView item_iv_background;
        TextView item_tv_position;
        TextView item_tv_title;
        TextView item_tv_content;
        FeaturedResult data;
        int position;

        NewGameHolder(@NonNull View itemView) {
            super(itemView);
            initView(itemView);
        }

        private void initView(View itemView) {
            item_iv_background = itemView.findViewById(R.id.item_iv_background);
            item_tv_position = itemView.findViewById(R.id.item_tv_position);
            item_tv_title = itemView.findViewById(R.id.item_tv_title);
            item_tv_content = itemView.findViewById(R.id.item_tv_content);
            // The listener is set once, when the holder is created, while the stored data changes
            // at each bind.
            itemView.findViewById(R.id.item_rv).setOnClickListener(this);
        }

        public void initData(Context context, int position, FeaturedResult data) {
            this.position = position;
            this.data = data;
            // One default image covers loading, a null icon_pic (fallback) and a failed load
            // (error); the memory cache is skipped while the original fetched data is kept in
            // Glide's disk cache.
            Glide.with(context)
                    .load(data.getIcon_pic())
                    .placeholder(R.mipmap.shoufaxingyou_moren)
                    .fallback(R.mipmap.shoufaxingyou_moren)
                    .error(R.mipmap.shoufaxingyou_moren)
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .skipMemoryCache(true)
                    .into(item_iv_background);
            // The issue label is set only for a non-empty qishu, so "5" shows 第5期. Otherwise the
            // label is cleared.
            if (!TextUtils.isEmpty(data.getQishu())) {
                item_tv_position.setText("第" + data.getQishu() + "期");
            } else {
                // Clearing matters because holders are recycled; without it a card would keep the
                // issue label of an item bound earlier.
                item_tv_position.setText("");
            }
            // Name and subject are set on every bind, so recycled cards always show the current
            // item's text.
            item_tv_title.setText(data.getName());
            item_tv_content.setText(data.getSubject());
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.item_rv:
                    // The constructor takes the listener as given, so it must be non-null by the
                    // time a card is tapped.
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
