/*
 * Shows SearchTagResult.TagBean entries as tag rows, each with a Glide-loaded picture and a game
 * name. The adapter passes its context and the entry at each position to the holder on bind. The
 * holder stores them, so a tap on item_search_ll reports the position and tag to this class's own
 * OnSearchPopularListener. That listener is a separate nested type from the one of the same name
 * in SearchPopularAdapter.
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

public class SearchPopularTagsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    List<SearchTagResult.TagBean> list;
    Context context;
    OnSearchPopularListener listener;

    public SearchPopularTagsAdapter(Context context, List<SearchTagResult.TagBean> list, OnSearchPopularListener listener) {
        this.context = context;
        this.list = list;
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates the tag-specific row layout; viewType is not used since there is one style.
        return new SearchPopularHolder(LayoutInflater.from(context).inflate(R.layout.item_search_popular_tags22, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Binding is skipped for a null or empty list, which getItemCount already reports as size
        // 0.
        if (list != null && list.size() > 0 && holder instanceof SearchPopularHolder) {
            ((SearchPopularHolder) holder).initData(context, position, list.get(position));
        }
    }


    @Override
    public int getItemCount() {
        // Null list counts as zero rows.
        return list != null ? list.size() : 0;
    }


    class SearchPopularHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ImageView item_search_iv_popular_tags;
        TextView item_search_tv_popular_tags;
        /**
         * Refreshed on every bind so a reused holder reports the right row when tapped.
         */
        int position;

        SearchTagResult.TagBean data;

        SearchPopularHolder(@NonNull View itemView) {
            super(itemView);
            initView(itemView);
        }


        private void initView(View view) {
            item_search_iv_popular_tags = view.findViewById(R.id.item_search_iv_popular_tags);
            item_search_tv_popular_tags = view.findViewById(R.id.item_search_tv_popular_tags);
            view.findViewById(R.id.item_search_ll).setOnClickListener(this);
        }

        public void initData(Context context, int position, SearchTagResult.TagBean data) {
            this.position = position;
            this.data = data;
            // Unlike the other picture rows here, no placeholder, fallback or error image is set;
            // only DATA disk caching is applied to getPic.
            Glide.with(context).load(data.getPic())
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .into(item_search_iv_popular_tags);
            item_search_tv_popular_tags.setText(data.getGameName());
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.item_search_ll:
                    // The listener is not null-checked, so one must be given to the constructor.
                    listener.itemClick(position, data);
                    break;
            }
        }
    }


    /**
     * Takes TagBean, so it cannot be swapped with the listener of SearchPopularAdapter.
     */
    public interface OnSearchPopularListener {
        void itemClick(int position, SearchTagResult.TagBean item);
    }
}
