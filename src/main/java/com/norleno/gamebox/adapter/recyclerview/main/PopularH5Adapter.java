/*
 * Binds a list of SyGameResult.ListsBean games into cards, each built from the
 * item_main_fragment_popular_h5 layout, and reports taps to an OnPopularHolderListener passed in
 * the constructor. The adapter only creates PopularHolder instances and hands each one the
 * context, position and bean. The holder fills in the icon, texts and labels, and keeps that
 * position and bean so its own click handler can pass them back. There are two tap targets: the
 * rebate view calls itemWelfareClick with the icon's current drawable, and the whole card calls
 * itemClick. The list reference is kept as given, so the owner must notify the adapter after
 * changing it.
 */
package com.norleno.gamebox.adapter.recyclerview.main;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.norleno.gamebox.R;
import com.norleno.gamebox.domain.SyGameResult;

import java.util.List;

/**
 * HomeFragment——推荐常玩H5
 */
public class PopularH5Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Used both to inflate rows and as the Glide load context.
     */
    Context context;
    /**
     * May be null, in which case getItemCount reports 0 rows.
     */
    List<SyGameResult.ListsBean> list;
    OnPopularHolderListener listener;

    public PopularH5Adapter(Context context, List<SyGameResult.ListsBean> list, OnPopularHolderListener listener) {
        this.context = context;
        this.list = list;
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PopularHolder(LayoutInflater.from(context).inflate(R.layout.item_main_fragment_popular_h5, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Returns without binding when there is no data; getItemCount already reports 0 rows in
        // that case.
        if (list == null || list.size() <= 0) return;
        // onCreateViewHolder only ever creates PopularHolder, so this check always passes.
        if (holder instanceof PopularHolder) {
            ((PopularHolder) holder).initData(context, position, list.get(position));
        }
    }

    @Override
    public int getItemCount() {
        return list != null ? list.size() : 0;
    }

    class PopularHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        /**
         * Set on every bind and read back in onClick, so a tap reports the entry last bound to
         * this holder, not the one it was first created for.
         */
        int position;
        SyGameResult.ListsBean data;

        ImageView main_iv_game_icon;
        TextView main_tv_game_name;//游戏名称
        TextView main_tv_game_recommend;//推荐文本和语句
        TextView main_tv_game_label1;
        TextView main_tv_game_label2;
        TextView main_tv_game_label3;
        TextView main_tv_game_label4;//文字标签
        TextView main_tv_game_explanation;//优惠介绍
        LinearLayout main_ll_game_recommend;

        PopularHolder(@NonNull View itemView) {
            super(itemView);
            initView(itemView);
        }

        private void initView(View view) {
            main_iv_game_icon = view.findViewById(R.id.main_iv_game_icon);
            main_tv_game_name = view.findViewById(R.id.main_tv_game_name);
            main_tv_game_recommend = view.findViewById(R.id.main_tv_game_recommend);
            main_tv_game_label1 = view.findViewById(R.id.main_tv_game_label1);
            main_tv_game_label2 = view.findViewById(R.id.main_tv_game_label2);
            main_tv_game_label3 = view.findViewById(R.id.main_tv_game_label3);
            main_tv_game_label4 = view.findViewById(R.id.main_tv_game_label4);
            main_tv_game_explanation = view.findViewById(R.id.main_tv_game_explanation);
            main_ll_game_recommend = view.findViewById(R.id.main_ll_game_recommend);
            // Both tap targets share this holder as their listener, and onClick tells them apart
            // by view id.
            view.findViewById(R.id.main_tv_game_rebate).setOnClickListener(this);
            view.findViewById(R.id.main_ll_popular).setOnClickListener(this);
        }

        /**
         * Must run before any tap on this holder, because onClick reads the position and data
         * stored here.
         */
        public void initData(Context context, int position, SyGameResult.ListsBean data) {
            this.position = position;
            this.data = data;
            // The placeholder shows while loading, the fallback when pic1 is null, and the error
            // image when the load fails. DATA caches the downloaded source on disk, and
            // skipMemoryCache makes every bind decode again instead of reusing a memory copy.
            Glide.with(context)
                    .load(data.getPic1())
                    .placeholder(R.mipmap.no_png)
                    .fallback(R.mipmap.no_png)
                    .error(R.mipmap.no_png)
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .skipMemoryCache(true)
                    .into(main_iv_game_icon);
            main_tv_game_name.setText(data.getGamename());
            main_tv_game_recommend.setText(data.getGame_tag());
            main_tv_game_explanation.setText(data.getTypeword());
            // label1 is hidden for a null or empty typename, so a recycled card never shows the
            // previous game's type.
            if (!TextUtils.isEmpty(data.getTypename())) {
                main_tv_game_label1.setText(data.getTypename());
                main_tv_game_label1.setVisibility(View.VISIBLE);
            } else {
                main_tv_game_label1.setVisibility(View.GONE);
            }
            // The recommend row follows game_tag. A null or "" value hides the whole row, not just
            // its text.
            if (TextUtils.isEmpty(data.getGame_tag())) {
                main_ll_game_recommend.setVisibility(View.GONE);
            } else {
                main_ll_game_recommend.setVisibility(View.VISIBLE);
            }
            setLabel(data);
        }

        /**
         * Hides label2 to label4 first so a recycled holder drops the last bean's tags, then shows
         * up to three fuli entries in order. Example: fuli ["a","b"] shows label2 "a" and label3
         * "b", and label4 stays gone. With five entries, indices 3 and 4 fall to the default
         * branch and are not shown.
         */
        private void setLabel(SyGameResult.ListsBean data) {
            main_tv_game_label2.setVisibility(View.GONE);
            main_tv_game_label3.setVisibility(View.GONE);
            main_tv_game_label4.setVisibility(View.GONE);
            if (data.getFuli() != null && data.getFuli().size() > 0) {
                for (int j = 0; j < data.getFuli().size(); j++) {
                    switch (j) {
                        case 0:
                            main_tv_game_label2.setText(data.getFuli().get(j));
                            main_tv_game_label2.setVisibility(View.VISIBLE);
                            break;
                        case 1:
                            main_tv_game_label3.setText(data.getFuli().get(j));
                            main_tv_game_label3.setVisibility(View.VISIBLE);
                            break;
                        case 2:
                            main_tv_game_label4.setText(data.getFuli().get(j));
                            main_tv_game_label4.setVisibility(View.VISIBLE);
                            break;
                        default:
                            break;
                    }
                }
            }
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.main_tv_game_rebate:
                    // Passes whatever the icon shows now, which is the placeholder or error image
                    // if the real picture has not loaded.
                    listener.itemWelfareClick(position, data, main_iv_game_icon.getDrawable());
                    break;
                case R.id.main_ll_popular:
                    listener.itemClick(position, data);
                    break;
            }
        }
    }

    /**
     * Implemented by the screen that owns the list. Both methods receive the position and bean
     * stored at the last bind.
     */
    public interface OnPopularHolderListener {
        void itemClick(int position, SyGameResult.ListsBean data);

        /**
         * 福利
         */
        void itemWelfareClick(int position, SyGameResult.ListsBean data, Drawable drawable);
    }


}
