/*
 * Binds each MainSumResult to a card with an optional banner, built from top data, and an optional
 * collection of six games, built from bottom data. Taps go to the OnItemClickListener passed to
 * the constructor: the banner image calls PicClick with the top data, and each of the six game
 * cells calls itemClick with its game. Every image is loaded through Glide with no_png as
 * placeholder, fallback and error image, source data cached on disk and the memory cache skipped.
 * The collection branch requires at least six games in the bottom data.
 */
package com.norleno.gamebox.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norleno.gamebox.R;
import com.norleno.gamebox.domain.MainSumResult;

import java.util.List;

public class GameMainSumAdapter extends BaseQuickAdapter<MainSumResult, BaseViewHolder> {
    /**
     * The context used for every Glide request in convert.
     */
    Context context;
    /**
     * Called from the click lambdas without a null check, so it must not be null.
     */
    private OnItemClickListener mOnItemClickListener;

    public GameMainSumAdapter(Context context, List<MainSumResult> data, OnItemClickListener onItemClickListener) {
        super(R.layout.item_main_game_sum, data);
        this.context = context;
        this.mOnItemClickListener = onItemClickListener;
    }

    @Override
    protected void convert(BaseViewHolder helper, MainSumResult item) {

        ImageView iv_item_pic = helper.getView(R.id.iv_item_pic);
        // Set on every bind, so it replaces any listener left on a recycled view and passes the
        // current item's top data at click time; when that data is null the image is hidden below.
        iv_item_pic.setOnClickListener(v -> mOnItemClickListener.PicClick(item.getTop_data()));
        // Both branches set visibility explicitly because a recycled row keeps whatever state the
        // previous item left on it.
        if (item.getTop_data() != null) {
            helper.setVisible(R.id.ll_item_pic, true);
            helper.setText(R.id.tv_item_pic_title, item.getTop_data().getTitle());
            iv_item_pic.setVisibility(View.VISIBLE);
            // The placeholder shows while loading, the fallback is used when the URL is null, and
            // the error image is used when loading fails; DATA keeps the downloaded source on
            // disk, and skipMemoryCache makes each bind decode from that disk copy.
            Glide.with(context)
                    .load(item.getTop_data().getPic())
                    .placeholder(R.mipmap.no_png)
                    .fallback(R.mipmap.no_png)
                    .error(R.mipmap.no_png)
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .skipMemoryCache(true)
                    .into(iv_item_pic);
        } else {
            helper.setVisible(R.id.ll_item_pic, false);
            iv_item_pic.setVisibility(View.GONE);
        }
        // getGames() must be non-null with at least six entries; with only five, for example,
        // get(5) throws IndexOutOfBoundsException and the bind fails.
        if (item.bottom_data != null) {
            helper.setVisible(R.id.ll_item_sum, true);
            helper.setText(R.id.tv_item_sum_title, item.getBottom_data().getCollection_name());
            helper.setText(R.id.item_name_1, item.getBottom_data().getGames().get(0).getGamename());
            helper.setText(R.id.item_name_2, item.getBottom_data().getGames().get(1).getGamename());
            helper.setText(R.id.item_name_3, item.getBottom_data().getGames().get(2).getGamename());
            helper.setText(R.id.item_name_4, item.getBottom_data().getGames().get(3).getGamename());
            helper.setText(R.id.item_name_5, item.getBottom_data().getGames().get(4).getGamename());
            helper.setText(R.id.item_name_6, item.getBottom_data().getGames().get(5).getGamename());
            // These two containers are shown together with ll_item_sum and hidden together with it
            // in the else branch.
            helper.setVisible(R.id.item_rl_1, true);
            helper.setVisible(R.id.item_rl_2, true);
            // Cell n, from 1 to 6, passes game n-1, read from item.bottom_data when the tap
            // happens.
            helper.getView(R.id.item_ll_1).setOnClickListener((View v) -> mOnItemClickListener.itemClick(item.bottom_data.getGames().get(0)));
            helper.getView(R.id.item_ll_2).setOnClickListener(v -> mOnItemClickListener.itemClick(item.bottom_data.getGames().get(1)));
            helper.getView(R.id.item_ll_3).setOnClickListener(v -> mOnItemClickListener.itemClick(item.bottom_data.getGames().get(2)));
            helper.getView(R.id.item_ll_4).setOnClickListener(v -> mOnItemClickListener.itemClick(item.bottom_data.getGames().get(3)));
            helper.getView(R.id.item_ll_5).setOnClickListener(v -> mOnItemClickListener.itemClick(item.bottom_data.getGames().get(4)));
            helper.getView(R.id.item_ll_6).setOnClickListener(v -> mOnItemClickListener.itemClick(item.bottom_data.getGames().get(5)));
            ImageView item_pic_1 = helper.getView(R.id.item_pic_1);
            ImageView item_pic_2 = helper.getView(R.id.item_pic_2);
            ImageView item_pic_3 = helper.getView(R.id.item_pic_3);
            ImageView item_pic_4 = helper.getView(R.id.item_pic_4);
            ImageView item_pic_5 = helper.getView(R.id.item_pic_5);
            ImageView item_pic_6 = helper.getView(R.id.item_pic_6);
            // Each of the six cells loads its game's pic1 with the same Glide options as the
            // banner, in index order 0 to 5.
            Glide.with(context)
                    .load(item.getBottom_data().getGames().get(0).getPic1())
                    .placeholder(R.mipmap.no_png)
                    .fallback(R.mipmap.no_png)
                    .error(R.mipmap.no_png)
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .skipMemoryCache(true)
                    .into(item_pic_1);
            Glide.with(context)
                    .load(item.getBottom_data().getGames().get(1).getPic1())
                    .placeholder(R.mipmap.no_png)
                    .fallback(R.mipmap.no_png)
                    .error(R.mipmap.no_png)
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .skipMemoryCache(true)
                    .into(item_pic_2);
            Glide.with(context)
                    .load(item.getBottom_data().getGames().get(2).getPic1())
                    .placeholder(R.mipmap.no_png)
                    .fallback(R.mipmap.no_png)
                    .error(R.mipmap.no_png)
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .skipMemoryCache(true)
                    .into(item_pic_3);
            Glide.with(context)
                    .load(item.getBottom_data().getGames().get(3).getPic1())
                    .placeholder(R.mipmap.no_png)
                    .fallback(R.mipmap.no_png)
                    .error(R.mipmap.no_png)
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .skipMemoryCache(true)
                    .into(item_pic_4);
            Glide.with(context)
                    .load(item.getBottom_data().getGames().get(4).getPic1())
                    .placeholder(R.mipmap.no_png)
                    .fallback(R.mipmap.no_png)
                    .error(R.mipmap.no_png)
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .skipMemoryCache(true)
                    .into(item_pic_5);
            Glide.with(context)
                    .load(item.getBottom_data().getGames().get(5).getPic1())
                    .placeholder(R.mipmap.no_png)
                    .fallback(R.mipmap.no_png)
                    .error(R.mipmap.no_png)
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .skipMemoryCache(true)
                    .into(item_pic_6);
        } else {
            // Texts and click listeners from the previous item stay on the hidden views and are
            // overwritten on the next bind that has bottom data.
            helper.setVisible(R.id.ll_item_sum, false);
            helper.setVisible(R.id.item_rl_1, false);
            helper.setVisible(R.id.item_rl_2, false);
        }
    }
    /**
     * GameMainSumAdapter2 declares its own interface with the same methods, but the two are
     * separate types, so one implementation does not satisfy both.
     */
    public interface OnItemClickListener {
        void itemClick(MainSumResult.gameData data);

        void PicClick(MainSumResult.topData data);

    }
}
