/*
 * Binds each game entry to a row of a BaseQuickAdapter list, filling in the name, cover image, an
 * optional discount badge, an action label and up to three labels taken from getFuli(). The base
 * adapter calls convert once for each row it shows, and that row may be a recycled one. For that
 * reason every branch sets the text or visibility of each optional view explicitly, so a recycled
 * row never keeps values from the entry it showed before.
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
import com.norleno.gamebox.domain.AllGameResult;

import java.util.List;

public class GameAdapter2 extends BaseQuickAdapter<AllGameResult.ListsBean, BaseViewHolder> {

    /**
     * Context passed to Glide.with for every cover load; it is set once in the constructor.
     */
    Context context;

    List<String> apkNames = null;

    /**
     * layoutResId is the row layout that the base adapter inflates; data is the list of entries it
     * shows.
     */
    public GameAdapter2(Context context, int layoutResId, List<AllGameResult.ListsBean> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, AllGameResult.ListsBean item) {
        helper.setText(R.id.tv_game_name, item.getGamename());
        ImageView imageView = helper.getView(R.id.game_item_sdv);
        // The no_png image shows while loading, when the URL is null and when the load fails. DATA
        // keeps the downloaded source on disk, and skipMemoryCache(true) bypasses the memory
        // cache, so each bind decodes the image again from the disk cache or the network.
        Glide.with(context).load(item.getPic1()).placeholder(R.mipmap.no_png).fallback(R.mipmap.no_png).error(R.mipmap.no_png).diskCacheStrategy(DiskCacheStrategy.DATA).skipMemoryCache(true).into(imageView);
        // The badge shows only for a non-null, non-empty string. Both null and "" hide it with
        // GONE, so the badge takes no space in the row.
        if (item.getBox_discount() != null){
            if (!"".equals(item.getBox_discount())){
                helper.setText(R.id.game_item_discount, item.getBox_discount());
                helper.setVisible(R.id.game_item_discount, true);
            }else{
                helper.getView(R.id.game_item_discount).setVisibility(View.GONE);
            }
        }else{
            helper.getView(R.id.game_item_discount).setVisibility(View.GONE);
        }

        // Only an edition of exactly "2" gets the online-play label; any other value, including
        // null, falls through to the download label.
        if (item.getEdition() != null && "2".equals(item.getEdition())){
            helper.setText(R.id.game_download_tv, "在线玩");
        }else{
            helper.setText(R.id.game_download_tv, "下载");
        }

        // A null or empty list hides all three labels. A size of 1 fills one label and a size of 2
        // fills two. The default case handles 3 or more and shows only the first three: for
        // example, a list of five shows entries 0, 1 and 2 and ignores the rest.
        if (item.getFuli() != null && item.getFuli().size() != 0){
            switch (item.getFuli().size()) {
                case 1:
                    helper.setText(R.id.game_item_label1, item.getFuli().get(0));
                    helper.getView(R.id.game_item_label1).setVisibility(View.VISIBLE);

                    helper.getView(R.id.game_item_label2).setVisibility(View.GONE);

                    helper.getView(R.id.game_item_label3).setVisibility(View.GONE);
                    break;
                case 2:
                    helper.setText(R.id.game_item_label1, item.getFuli().get(0));
                    helper.getView(R.id.game_item_label1).setVisibility(View.VISIBLE);

                    helper.setText(R.id.game_item_label2, item.getFuli().get(1));
                    helper.getView(R.id.game_item_label2).setVisibility(View.VISIBLE);

                    helper.getView(R.id.game_item_label3).setVisibility(View.GONE);
                    break;
                default:
                    helper.setText(R.id.game_item_label1, item.getFuli().get(0));
                    helper.getView(R.id.game_item_label1).setVisibility(View.VISIBLE);

                    helper.setText(R.id.game_item_label2, item.getFuli().get(1));
                    helper.getView(R.id.game_item_label2).setVisibility(View.VISIBLE);

                    helper.setText(R.id.game_item_label3, item.getFuli().get(2));
                    helper.getView(R.id.game_item_label3).setVisibility(View.VISIBLE);
                    break;
            }
        }else{
            helper.getView(R.id.game_item_label1).setVisibility(View.GONE);
            helper.getView(R.id.game_item_label2).setVisibility(View.GONE);
            helper.getView(R.id.game_item_label3).setVisibility(View.GONE);
        }
    }
}
