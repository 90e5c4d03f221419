package com.norleno.gamebox.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norleno.gamebox.R;
import com.norleno.gamebox.domain.DealsellGame;

import java.util.List;


public class DealsellGameAdapter extends BaseQuickAdapter<DealsellGame.ListsBean, BaseViewHolder> {


    public DealsellGameAdapter(int layoutResId, List<DealsellGame.ListsBean> mlistsBeans) {
        super(layoutResId, mlistsBeans);
    }

    @Override
    protected void convert(BaseViewHolder helper, DealsellGame.ListsBean item) {
        // With a null pic1 the load still runs with the null model, so a recycled view drops the
        // image from the row it showed before.
        Glide.with(mContext)
                .load(item.getPic1())
                .into((ImageView) helper.getView(R.id.image_game));
        helper.setText(R.id.text_game, item.getGamename());
    }
}
