/*
 * Shows featured columns in a RecyclerView: each row has a background image, an issue number, a
 * title and a subject. A tap on the row's R.id.item_rv view reports the row index and item to the
 * listener. The adapter passes each item and its index to the holder's initData, which keeps both
 * for the click. A null list yields zero rows.
 */
package com.norleno.gamebox.adapter.recyclerview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.norleno.gamebox.R;
import com.norleno.gamebox.domain.Featured.FeaturedResult;

import java.util.List;

public class FeaturedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context context;
    List<FeaturedResult> list;
    OnNewGameListener listener;

    public FeaturedAdapter(Context context, List<FeaturedResult> list, OnNewGameListener listener) {
        this.context = context;
        this.list = list;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new NewGameHolder(LayoutInflater.from(context).inflate(R.layout.item_activity_featured_column, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // getItemCount returns 0 for a null or empty list, so this check only guards a bind
        // requested anyway.
        if (list != null && list.size() > 0) {
            if (holder instanceof NewGameHolder) {
                ((NewGameHolder) holder).initData(context, position, list.get(position));
            }
        }
    }

    @Override
    public int getItemCount() {
        return list != null ? list.size() : 0;
    }

    public interface OnNewGameListener {
        void itemClick(int position, FeaturedResult bean);
    }

    class NewGameHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        int position;
        FeaturedResult data;

        ImageView item_iv_background;
        TextView item_tv_position;
        TextView item_tv_title;
        TextView item_tv_content;

        NewGameHolder(View itemView) {
            super(itemView);
            initView(itemView);
        }

        private void initView(View itemView) {
            item_iv_background = (ImageView) itemView.findViewById(R.id.item_iv_background);
            item_tv_position = (TextView) itemView.findViewById(R.id.item_tv_position);
            item_tv_title = (TextView) itemView.findViewById(R.id.item_tv_title);
            item_tv_content = (TextView) itemView.findViewById(R.id.item_tv_content);
            // Only the R.id.item_rv view takes taps, and onClick matches on that id.
            itemView.findViewById(R.id.item_rv).setOnClickListener(this);
        }

        /**
         * Items must be non-null, since every field is read without a check.
         */
        public void initData(Context context, int position, FeaturedResult data) {
            this.position = position;
            this.data = data;
            // The image bypasses Glide's memory cache, so each bind loads it again, while DATA
            // keeps the downloaded source on disk for those reloads to draw on.
            Glide.with(context).load(data.getIcon_pic()).diskCacheStrategy(DiskCacheStrategy.DATA).
                    skipMemoryCache(true).into(item_iv_background);
            // For qishu 12 this reads "第12期".
            item_tv_position.setText("第" + data.getQishu() + "期");
            item_tv_title.setText(data.getName());
            item_tv_content.setText(data.getSubject());
        }

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.item_rv:
                    // The listener must be non-null whenever a row is tapped.
                    listener.itemClick(position, data);
                    break;
            }
        }
    }
}
