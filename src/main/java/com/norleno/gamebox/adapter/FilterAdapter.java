/*
 * Binds game filter results through CommonRecyclerAdapter. Each row shows the game name, the
 * otherpay value, the flag text and the pic, and an item click passes only the game name to the
 * inherited listener.
 */
package com.norleno.gamebox.adapter;

import android.view.View;

import com.norleno.gamebox.R;
import com.norleno.gamebox.domain.FilterGameBean;
import com.norleno.gamebox.util.CommonRecyclerAdapter;

import java.util.Collection;

public class FilterAdapter extends CommonRecyclerAdapter<FilterGameBean.CBean> {
    public FilterAdapter(Collection<FilterGameBean.CBean> datas, int layoutId) {
        super(datas, layoutId);
    }

    @Override
    protected void onItemViewClick(View v, FilterGameBean.CBean item) {
        // The listener gets the name alone, not the whole item.
        mListener.onClick(item.getGamename());
    }

    @Override
    protected void bindData(CommonHolder holder, FilterGameBean.CBean item) {
        holder.setText(R.id.item_filter_game_name, item.getGamename());
        holder.setText(R.id.item_filter_discount, item.getOtherpay());
        holder.setText(R.id.item_filter_tag, item.getFlag());
        holder.setImage(R.id.filter_game, item.getPic());

    }
}
