/*
 * Grid adapter for boutique games. Each BoutiqueGameResult fills one item_jp_game_grid cell with
 * its pic1 icon, its game name and its type name.
 */
package com.norleno.gamebox.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norleno.gamebox.R;
import com.norleno.gamebox.domain.main.BoutiqueGameResult;
import com.norleno.gamebox.util.ImageUtils;

import java.util.List;

/**
 * 精品游戏列表适配器
 * GridView模式
 */
public class JPGameGridAdapter extends BaseQuickAdapter<BoutiqueGameResult, BaseViewHolder> {


    public JPGameGridAdapter(List<BoutiqueGameResult> data) {
        super(R.layout.item_jp_game_grid, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BoutiqueGameResult item) {
        // The icon is loaded from its URL with a corner radius of 15 through
        // ImageUtils.loadRoundsUrl2.
        ImageUtils.loadRoundsUrl2(mContext, item.getPic1(), helper.getView(R.id.iv_game_icon), 15);
        helper.setText(R.id.tv_game_name, item.getGamename());
        helper.setText(R.id.tv_game_tag, item.getTypename());
    }
}
