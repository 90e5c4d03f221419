/*
 * Binds each GameWallResult.GameWall to an item_al_wall card on the home page. Each card gets the
 * game name, a banner background and an icon loaded with Glide through the given activity, the
 * review content, and the reviewer's name after a dash. No click handlers are set here.
 */
package com.norleno.gamebox.adapter;

import android.app.Activity;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norleno.gamebox.R;
import com.norleno.gamebox.domain.GameWallResult;

import java.util.List;

public class HomeAnliWallAdapter extends BaseQuickAdapter<GameWallResult.GameWall, BaseViewHolder> {

    Activity activity;

    public HomeAnliWallAdapter(List<GameWallResult.GameWall> data, Activity activity) {
        super(R.layout.item_al_wall, data);
        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, GameWallResult.GameWall item) {
        helper.setText(R.id.item_wall_game, item.getGamename());
        Glide.with(activity).load(item.getBanner_pic()).into((ImageView) helper.getView(R.id.item_bg_wall));
        Glide.with(activity).load(item.getPic1()).into((ImageView) helper.getView(R.id.item_iv_avt));
        helper.setText(R.id.item_wall_content, item.getContent());
        // The leading dash is fixed text added here, not part of the username.
        helper.setText(R.id.item_wall_who, "——" + item.getUsername());
    }
}
