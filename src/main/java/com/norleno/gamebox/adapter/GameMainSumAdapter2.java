/*
 * Binds each top-data banner to a card that shows its title and image, always visible, and sends
 * taps on the image to PicClick with that item. Images use the same Glide options as
 * GameMainSumAdapter: the no_png placeholder, fallback and error image, source data cached on
 * disk, and the memory cache skipped.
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

public class GameMainSumAdapter2 extends BaseQuickAdapter<MainSumResult.topData, BaseViewHolder> {
    Context context;
    private OnItemClickListener mOnItemClickListener;

    public GameMainSumAdapter2(Context context, List<MainSumResult.topData> data, OnItemClickListener onItemClickListener) {
        super(R.layout.item_main_game_sum2, data);
        this.context = context;
        this.mOnItemClickListener = onItemClickListener;
    }

    @Override
    protected void convert(BaseViewHolder helper, MainSumResult.topData item) {

        ImageView iv_item_pic = helper.getView(R.id.iv_item_pic);
        // Set on each bind so that a recycled view passes the item it now shows, not the previous
        // one.
        iv_item_pic.setOnClickListener(v -> mOnItemClickListener.PicClick(item));
        // Every item here is a banner, so the container and image are made visible
        // unconditionally, undoing any hidden state a recycled view might carry.
        helper.setVisible(R.id.ll_item_pic, true);
        helper.setText(R.id.tv_item_pic_title, item.getTitle());
        iv_item_pic.setVisibility(View.VISIBLE);
        Glide.with(context)
                .load(item.getPic())
                .placeholder(R.mipmap.no_png)
                .fallback(R.mipmap.no_png)
                .error(R.mipmap.no_png)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .skipMemoryCache(true)
                .into(iv_item_pic);
    }

    public interface OnItemClickListener {
        void itemClick(MainSumResult.gameData data);

        void PicClick(MainSumResult.topData data);

    }
}
