/*
 * BaseQuickAdapter that binds each server entry to one row of the layout passed in; that layout
 * must hold the four ids used in convert.
 */
package com.norleno.gamebox.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norleno.gamebox.R;
import com.norleno.gamebox.domain.OldServerResult;

import java.util.List;

/**
 * 开服列表: game icon, name, start time and server.
 */
public class OpenServiceBrvah extends BaseQuickAdapter<OldServerResult.ServerBean, BaseViewHolder> {

    public OpenServiceBrvah(int layoutResId, List<OldServerResult.ServerBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OldServerResult.ServerBean item) {
        helper.setText(R.id.tv_game_name, item.getGamename());
        // Shown as String.valueOf gives it, with no date formatting.
        helper.setText(R.id.tv_time, String.valueOf(item.getStart_time()));
        // Appends 服 to the server id, so sid 3 shows as 3服.
        helper.setText(R.id.game_tv_content, item.getSid() + "服");
        Glide.with(mContext).load(item.getPic()).into((ImageView) helper.getView(R.id.game_item_sdv));
    }
}
