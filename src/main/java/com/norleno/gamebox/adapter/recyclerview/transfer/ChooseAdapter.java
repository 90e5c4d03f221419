/*
 * Shows a list of games to choose from, mixing two row kinds decided by each entry's id. An entry
 * with a non-empty id becomes a game row with icon, name, excerpt and up to four labels. An entry
 * with an empty id becomes a recommendation row of image-and-name slots filled from its tuijian
 * list. getItemViewType picks the kind, onCreateViewHolder inflates the matching layout, and
 * onBindViewHolder dispatches to that holder's initData by its class. Each holder keeps its bound
 * entry and index, so its click handler can report either the whole entry through onItemClick or
 * one recommendation through onRecommendClick.
 */
package com.norleno.gamebox.adapter.recyclerview.transfer;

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
import com.norleno.gamebox.domain.transfer.ChooseResult;

import java.util.ArrayList;
import java.util.List;

public class ChooseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<ChooseResult.ChooseData> list;
    private OnItemClickListener listener;

    /**
     * View type codes returned by getItemViewType and checked in onCreateViewHolder.
     */
    private static final int CHOOSE_TYPE_GAME = 1;
    private static final int CHOOSE_TYPE_NULL = 2;


    public ChooseAdapter(Context context, List<ChooseResult.ChooseData> list, OnItemClickListener listener) {
        this.context = context;
        this.list = list;
        this.listener = listener;
    }

    /**
     * onItemClick reports a game row with its adapter index; onRecommendClick reports one
     * recommendation with its slot index inside the row, not the adapter index.
     */
    public interface OnItemClickListener {
        void onItemClick(ChooseResult.ChooseData chooseData, int position);

        void onRecommendClick(ChooseResult.Recommend recommend, int position);
    }

    @Override
    public int getItemViewType(int position) {
        // Only a non-null entry whose id is null or empty yields CHOOSE_TYPE_NULL; a null list or
        // null entry falls through to the game type. Example: id "" gives 2, id "12" gives 1.
        if (list != null && list.get(position) != null && TextUtils.isEmpty(list.get(position).getId())) {
            return CHOOSE_TYPE_NULL;
        } else {
            return CHOOSE_TYPE_GAME;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Any type other than CHOOSE_TYPE_NULL inflates the game layout.
        if (viewType != CHOOSE_TYPE_NULL) {
            return new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.item_choose, viewGroup, false));
        } else {
            return new ItemViewHolder2(LayoutInflater.from(context).inflate(R.layout.item_choose_2, viewGroup, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // Marks the holder non-recyclable, so it is not returned to RecyclerView's pool for reuse
        // by another row.
        viewHolder.setIsRecyclable(false);
        // The holder's class, created from the view type, picks which initData runs; both receive
        // the same list entry.
        if (viewHolder instanceof ItemViewHolder) {
            ((ItemViewHolder) viewHolder).initData(context, i, list.get(i));
        } else if (viewHolder instanceof ItemViewHolder2) {
            ((ItemViewHolder2) viewHolder).initData(context, i, list.get(i));
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    private class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView iv_game_icon;
        TextView tv_game_name, tv_game_explanation, main_tv_game_label1, main_tv_game_label2, main_tv_game_label3, main_tv_game_label4;

        int position;
        ChooseResult.ChooseData data;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            initView(itemView);
        }

        private void initView(View parentView) {
            iv_game_icon = parentView.findViewById(R.id.iv_game_icon);
            tv_game_name = parentView.findViewById(R.id.tv_game_name);
            tv_game_explanation = parentView.findViewById(R.id.tv_game_explanation);
            main_tv_game_label1 = parentView.findViewById(R.id.main_tv_game_label1);
            main_tv_game_label2 = parentView.findViewById(R.id.main_tv_game_label2);
            main_tv_game_label3 = parentView.findViewById(R.id.main_tv_game_label3);
            main_tv_game_label4 = parentView.findViewById(R.id.main_tv_game_label4);

            // Only the row container ll is a click target in game rows.
            parentView.findViewById(R.id.ll).setOnClickListener(this);
        }

        private void initData(Context context, int position, ChooseResult.ChooseData data) {
            this.data = data;
            this.position = position;
            // The icon skips Glide's memory cache and keeps only source data on disk, so each bind
            // decodes again from disk or network.
            Glide.with(context)
                    .load(data.getPic1())
                    .placeholder(R.mipmap.no_png)
                    .fallback(R.mipmap.no_png)
                    .error(R.mipmap.no_png)
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .skipMemoryCache(true)
                    .into(iv_game_icon);
            tv_game_name.setText(data.getGamename());
            tv_game_explanation.setText(data.getExcerpt());

            // Label 1 shows the typename when present and is removed from layout otherwise.
            if (!TextUtils.isEmpty(data.getTypename())) {
                main_tv_game_label1.setText(data.getTypename());
                main_tv_game_label1.setVisibility(View.VISIBLE);
            } else {
                main_tv_game_label1.setVisibility(View.GONE);
            }

            setLabel(data);
        }

        private void setLabel(ChooseResult.ChooseData data) {
            // Labels 2 to 4 are hidden first, so only the slots with a matching fuli entry end up
            // visible.
            main_tv_game_label2.setVisibility(View.GONE);
            main_tv_game_label3.setVisibility(View.GONE);
            main_tv_game_label4.setVisibility(View.GONE);

            if (data.getFuli() != null && data.getFuli().size() > 0) {
                // Index i fills label i+2; entries from the fourth on match no case and are
                // skipped. Example: a fuli list of size 2 shows labels 2 and 3 and leaves label 4
                // hidden.
                for (int i = 0; i < data.getFuli().size(); i++) {
                    switch (i) {
                        case 0:
                            main_tv_game_label2.setText(data.getFuli().get(i));
                            main_tv_game_label2.setVisibility(View.VISIBLE);
                            break;
                        case 1:
                            main_tv_game_label3.setText(data.getFuli().get(i));
                            main_tv_game_label3.setVisibility(View.VISIBLE);
                            break;
                        case 2:
                            main_tv_game_label4.setText(data.getFuli().get(i));
                            main_tv_game_label4.setVisibility(View.VISIBLE);
                            break;
                    }
                }
            }
        }

        @Override
        public void onClick(View v) {
            // Only the row container is handled; the click passes the whole bound entry and its
            // adapter index.
            switch (v.getId()) {
                case R.id.ll:
                    listener.onItemClick(data, position);
                    break;
            }
        }
    }

    /**
     * Recommendation row with four fixed image/text slots, indexed 0 to 3 in the same order as the
     * click containers ll_1 to ll_4.
     */
    private class ItemViewHolder2 extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView iv_1, iv_2, iv_3, iv_4;
        TextView tv_1, tv_2, tv_3, tv_4;

        /**
         * Parallel lists rebuilt on each bind, so that index i in both refers to the same slot.
         */
        List<ImageView> imageViews;
        List<TextView> textViews;

        int position;
        ChooseResult.ChooseData data;

        public ItemViewHolder2(@NonNull View itemView) {
            super(itemView);
            initView(itemView);
        }

        private void initView(View parentView) {
            iv_1 = parentView.findViewById(R.id.iv_1);
            iv_2 = parentView.findViewById(R.id.iv_2);
            iv_3 = parentView.findViewById(R.id.iv_3);
            iv_4 = parentView.findViewById(R.id.iv_4);
            tv_1 = parentView.findViewById(R.id.tv_1);
            tv_2 = parentView.findViewById(R.id.tv_2);
            tv_3 = parentView.findViewById(R.id.tv_3);
            tv_4 = parentView.findViewById(R.id.tv_4);

            // Each slot container shares this holder as listener; onClick maps the id to a slot
            // index.
            parentView.findViewById(R.id.ll_1).setOnClickListener(this);
            parentView.findViewById(R.id.ll_2).setOnClickListener(this);
            parentView.findViewById(R.id.ll_3).setOnClickListener(this);
            parentView.findViewById(R.id.ll_4).setOnClickListener(this);
        }

        private void initData(Context context, int position, ChooseResult.ChooseData data) {
            this.data = data;
            this.position = position;

            // Fresh lists in slot order on every bind keep imageViews and textViews aligned index
            // for index, which setImageData relies on.
            imageViews = new ArrayList<>();
            textViews = new ArrayList<>();

            imageViews.add(iv_1);
            imageViews.add(iv_2);
            imageViews.add(iv_3);
            imageViews.add(iv_4);

            textViews.add(tv_1);
            textViews.add(tv_2);
            textViews.add(tv_3);
            textViews.add(tv_4);

            setImageData(data, imageViews, textViews);
        }

        private void setImageData(ChooseResult.ChooseData data, List<ImageView> imageViews, List<TextView> textViews) {
            // Every slot starts INVISIBLE, keeping its space, and only slots with a tuijian entry
            // are shown below. Example: two recommendations show slots 0 and 1, while slots 2 and
            // 3 stay blank but still take up room.
            for (int i = 0; i < imageViews.size(); i++) {
                imageViews.get(i).setVisibility(View.INVISIBLE);
                textViews.get(i).setVisibility(View.INVISIBLE);
            }

            if (data != null && data.getTuijian() != null && data.getTuijian().size() > 0) {
                // Recommendation i goes into slot i: image by Glide with the shared placeholder,
                // and game name in the matching text view.
                for (int i = 0; i < data.getTuijian().size(); i++) {
                    imageViews.get(i).setVisibility(View.VISIBLE);
                    textViews.get(i).setVisibility(View.VISIBLE);
                    Glide.with(context)
                            .load(data.getTuijian().get(i).getPic1())
                            .placeholder(R.mipmap.no_png)
                            .fallback(R.mipmap.no_png)
                            .error(R.mipmap.no_png)
                            .diskCacheStrategy(DiskCacheStrategy.DATA)
                            .into(imageViews.get(i));
                    textViews.get(i).setText(data.getTuijian().get(i).getGamename());
                }
            }
        }

        /**
         * Calls back only when the tuijian list reaches that index and the entry is non-null, so a
         * tap on an empty slot does nothing. Example: with three recommendations, ll_4 gives
         * imageClick(3); 3 is not less than size 3, so there is no callback.
         */
        private void imageClick(int position) {
            if (data != null && data.getTuijian() != null && data.getTuijian().size() > position) {
                if (data.getTuijian().get(position) != null) {
                    listener.onRecommendClick(data.getTuijian().get(position), position);
                }
            }
        }

        @Override
        public void onClick(View v) {
            // Container ll_n maps to recommendation index n-1.
            switch (v.getId()) {
                case R.id.ll_1:
                    imageClick(0);
                    break;
                case R.id.ll_2:
                    imageClick(1);
                    break;
                case R.id.ll_3:
                    imageClick(2);
                    break;
                case R.id.ll_4:
                    imageClick(3);
                    break;
            }
        }
    }
}
