/*
 * Binds game entries to items: each item loads its picture URL with Glide into image_game and
 * shows the game name in text_game. The layout and data come from the constructor, and
 * BaseQuickAdapter calls convert once for each bound item.
 */
package com.norleno.gamebox.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norleno.gamebox.R;
import com.norleno.gamebox.domain.DealsellGame;

import java.util.List;

public class MonthListAdapter extends BaseQuickAdapter<DealsellGame.ListsBean, BaseViewHolder> {
    public MonthListAdapter(int layoutResId, @Nullable List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DealsellGame.ListsBean item) {
        // With no picture URL, a null load clears any image the recycled view showed before.
        Glide.with(mContext).load(item.getPic1()).into((ImageView) helper.getView(R.id.image_game));
        helper.setText(R.id.text_game,item.getGamename());
    }
}
