/*
 * Shows SearchTagResult.bean entries as rows with a Glide-loaded picture and the game name. The
 * adapter passes its context and the entry at each position to the holder when binding. The holder
 * keeps that position and entry, so a tap on the item_search_ll container reports them to
 * OnSearchPopularListener.
 */
package com.norleno.gamebox.adapter.recyclerview.search;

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
import com.norleno.gamebox.domain.SearchTagResult;

import java.util.List;

public class SearchPopularAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    List<SearchTagResult.bean> list;
    Context context;
    OnSearchPopularListener listener;

    public SearchPopularAdapter(Context context, List<SearchTagResult.bean> list, OnSearchPopularListener listener) {
        this.context = context;
        this.list = list;
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every row uses the same layout, so viewType is ignored.
        return new SearchPopularHolder(LayoutInflater.from(context).inflate(R.layout.item_search_popular, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // With a null list getItemCount is 0, so this guard only protects against unexpected
        // binds.
        if (list != null && list.size() > 0 && holder instanceof SearchPopularHolder) {
            ((SearchPopularHolder) holder).initData(context, position, list.get(position));
        }
    }


    @Override
    public int getItemCount() {
        // A null list is shown as an empty one.
        return list != null ? list.size() : 0;
    }


    class SearchPopularHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ImageView item_search_iv;
        TextView item_search_tv;
        /**
         * Updated on each bind so a reused holder reports the row it currently shows, not an
         * earlier one.
         */
        int position;

        SearchTagResult.bean data;

        SearchPopularHolder(@NonNull View itemView) {
            super(itemView);
            initView(itemView);
        }


        private void initView(View view) {
            item_search_iv = view.findViewById(R.id.item_search_iv);
            item_search_tv = view.findViewById(R.id.item_search_tv);
            view.findViewById(R.id.item_search_ll).setOnClickListener(this);
        }

        public void initData(Context context, int position, SearchTagResult.bean data) {
            this.position = position;
            this.data = data;
            // no_png covers loading, a null getPic1 and failed loads; DATA keeps the source image
            // in the disk cache.
            Glide.with(context).load(data.getPic1())
                    .placeholder(R.mipmap.no_png)
                    .fallback(R.mipmap.no_png)
                    .error(R.mipmap.no_png)
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .into(item_search_iv);
            item_search_tv.setText(data.getGamename());
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.item_search_ll:
                    // The listener is called directly, so the adapter must be built with a
                    // non-null one.
                    listener.itemClick(position, data);
                    break;
            }
        }
    }


    public interface OnSearchPopularListener {
        void itemClick(int position, SearchTagResult.bean item);
    }
}
