/*
 * List adapter for boutique games. Each row shows the icon, name, type name and type word of a
 * BoutiqueGameResult, and the download label changes for H5 games.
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
 */
public class JPGameListAdapter extends BaseQuickAdapter<BoutiqueGameResult, BaseViewHolder> {

    /**
     * Fixed for the adapter's lifetime. Only the two-argument constructor can set it to true.
     */
    private boolean isH5 = false;


    public JPGameListAdapter(List<BoutiqueGameResult> data) {
        super(R.layout.item_jp_game_list, data);
    }

    public JPGameListAdapter(List<BoutiqueGameResult> data, boolean isH5) {
        super(R.layout.item_jp_game_list, data);
        this.isH5 = isH5;
    }

    @Override
    protected void convert(BaseViewHolder helper, BoutiqueGameResult item) {
        ImageUtils.loadRoundsUrl2(mContext, item.getPic1(), helper.getView(R.id.iv_game_icon), 15);
        helper.setText(R.id.tv_game_name, item.getGamename());
        helper.setText(R.id.tv_game_tag, item.getTypename());
        helper.setText(R.id.tv_game_type, item.getTypeword());

        // Text is only overwritten when true. Because the flag never changes, rows keep the
        // layout's own label when it is false and never need resetting.
        if (isH5){
            helper.setText(R.id.tv_down_load,"在线玩");
        }
    }
}
