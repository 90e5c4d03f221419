/*
 * Lists popular games with an icon, name, type, a new marker and up to three welfare labels, and
 * routes two kinds of tap to OnPopularHolderListener: the row itself and a rebate view.
 * onBindViewHolder hands each holder its position and ListsBean; the holder stores them so both
 * click paths report the item of its latest bind. Holders are recycled, so every bind resets label
 * and marker visibility before applying the current item.
 */
package com.norleno.gamebox.adapter.recyclerview.main;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.norleno.gamebox.R;
import com.norleno.gamebox.domain.AllGameResult;

import java.util.List;

public class PopularAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context context;
    List<AllGameResult.ListsBean> list;
    OnPopularHolderListener listener;

    /**
     * itemClick fires for a tap on the main_ll_popular row and itemWelfareClick for a tap on
     * main_tv_game_rebate; both receive the stored position and item.
     */
    public interface OnPopularHolderListener {
        void itemClick(int position, AllGameResult.ListsBean data);

        void itemWelfareClick(int position, AllGameResult.ListsBean data);
    }

    public PopularAdapter(Context context, List<AllGameResult.ListsBean> list, OnPopularHolderListener listener) {
        this.context = context;
        this.list = list;
        this.listener = listener;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        return new PopularHolder(LayoutInflater.from(context).inflate(R.layout.item_main_fragment_popular, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // A null or empty list binds nothing; getItemCount returns 0 for a null list.
        if (list != null && list.size() > 0) {
            if (holder instanceof PopularHolder) {
                ((PopularHolder) holder).initData(context, position, list.get(position));
            }
        }
    }

    class PopularHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView main_iv_game_icon;
        TextView item_sort_name;
        TextView item_sort_content;
        TextView boutique_tv_label_1;
        TextView boutique_tv_label_2;
        TextView boutique_tv_label_3;
        TextView item_zhuan;
        TextView main_tv_game_label4;
        TextView main_tv_game_explanation;
        LinearLayout main_ll_game_recommend;
        AllGameResult.ListsBean data;
        int position;

        PopularHolder(@NonNull View itemView) {
            super(itemView);
            initView(itemView);
        }

        private void initView(View itemView) {
            item_zhuan = itemView.findViewById(R.id.item_zhuan);
            // The icon field is looked up by the boutique_iv_icon id.
            main_iv_game_icon = itemView.findViewById(R.id.boutique_iv_icon);
            item_sort_name = itemView.findViewById(R.id.item_sort_name);
            item_sort_content = itemView.findViewById(R.id.item_sort_content);
            boutique_tv_label_1 = itemView.findViewById(R.id.boutique_tv_label_1);
            boutique_tv_label_2 = itemView.findViewById(R.id.boutique_tv_label_2);
            boutique_tv_label_3 = itemView.findViewById(R.id.boutique_tv_label_3);
            // Both tap targets share this holder as their listener; onClick tells them apart by
            // view id.
            itemView.findViewById(R.id.main_ll_popular).setOnClickListener(this);
            itemView.findViewById(R.id.main_tv_game_rebate).setOnClickListener(this);

        }

        public void initData(Context context, int position, AllGameResult.ListsBean data) {
            this.position = position;
            this.data = data;
            item_sort_name.setText(data.getGamename());
            item_sort_content.setText(data.getTypename());
            // Glide shows no_png while loading, for a null pic1 and on failure; unlike the other
            // list adapters, this request keeps Glide's default caching.
            Glide.with(context).load(data.getPic1())
                    .placeholder(R.mipmap.no_png)
                    .fallback(R.mipmap.no_png)
                    .error(R.mipmap.no_png)
                    .into(main_iv_game_icon);

            // All three labels are hidden first so a recycled row does not keep labels from a
            // previous game; only labels with a matching fuli entry become visible again.
            boutique_tv_label_1.setVisibility(View.GONE);
            boutique_tv_label_2.setVisibility(View.GONE);
            boutique_tv_label_3.setVisibility(View.GONE);
            // The new marker is shown only when is_new is exactly 1; any other value hides it.
            if (data.getIs_new() == 1) {
                item_zhuan.setVisibility(View.VISIBLE);
            } else {
                item_zhuan.setVisibility(View.GONE);
            }
            // Up to three welfare labels are shown
            if (data.getFuli() != null && data.getFuli().size() > 0) {
                // Indexes 0 to 2 map to the three labels, and entries from index 3 on match no
                // case and are not shown. Example: a fuli list of two entries shows labels 1 and 2
                // and leaves label 3 hidden.
                for (int i = 0; i < data.getFuli().size(); i++) {
                    switch (i) {
                        case 0:
                            boutique_tv_label_1.setVisibility(View.VISIBLE);
                            boutique_tv_label_1.setText(data.getFuli().get(i));
                            break;
                        case 1:
                            boutique_tv_label_2.setVisibility(View.VISIBLE);
                            boutique_tv_label_2.setText(data.getFuli().get(i));
                            break;
                        case 2:
                            boutique_tv_label_3.setVisibility(View.VISIBLE);
                            boutique_tv_label_3.setText(data.getFuli().get(i));
                            break;
                    }
                }
            }
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.main_ll_popular:
                    listener.itemClick(position, data);
                    break;
                // The rebate view has its own callback, so tapping it does not also report an
                // itemClick.
                case R.id.main_tv_game_rebate:
                    listener.itemWelfareClick(position, data);
                    break;
            }
        }
    }

    @Override
    public int getItemCount() {
        // One row per game; a null list gives no rows.
        return list != null ? list.size() : 0;
    }
}
