/*
 * Binds each GmGameResult.ListBean to a game row: name, type, an icon loaded by Glide, and up to
 * three tag labels from getCp_tag(). Tapping the download text opens GameDetailsLIActivity2 for
 * that game, passing the fixed edition "4". The context given to the constructor is used for Glide
 * and, cast to Activity, for that jump, so it must be an Activity.
 */
package com.norleno.gamebox.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norleno.gamebox.R;
import com.norleno.gamebox.domain.GmGameResult;
import com.norleno.gamebox.ui.GameDetailsLIActivity2;

import java.util.List;

public class GmGameAdapter extends BaseQuickAdapter<GmGameResult.ListBean, BaseViewHolder> {
    Context context;

    public GmGameAdapter(Context context, int layoutResId, List<GmGameResult.ListBean> data) {
        super(layoutResId, data);
        this.context = context;
    }

    List<String> apkNames = null;

    @Override
    protected void convert(BaseViewHolder helper, final GmGameResult.ListBean item) {
        helper.setText(R.id.item_sort_name, item.getGamename());
        helper.setText(R.id.item_sort_content, item.getTypename());
        ImageView game_item_sdv = helper.getView(R.id.game_item_sdv);
        // no_png is shown while loading, when the URL is null and when loading fails. DATA disk
        // caching stores the original downloaded data, and the memory cache is skipped, so each
        // bind decodes from disk or the network.
        Glide.with(context)
                .load(item.getPic1())
                .placeholder(R.mipmap.no_png)
                .fallback(R.mipmap.no_png)
                .error(R.mipmap.no_png)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .skipMemoryCache(true)
                .into(game_item_sdv);
        //按标签数量显示最多三个标签
        if (item.getCp_tag() == null || item.getCp_tag().size() == 0) {
            helper.getView(R.id.game_item_label1).setVisibility(View.GONE);
            helper.getView(R.id.game_item_label2).setVisibility(View.GONE);
            helper.getView(R.id.game_item_label3).setVisibility(View.GONE);
        } else {
            // Example: four tags fall to default and show the first three; one tag shows label1
            // only, with labels 2 and 3 gone.
            switch (item.getCp_tag().size()) {
                case 1:
                    helper.setText(R.id.game_item_label1, item.getCp_tag().get(0));
                    helper.getView(R.id.game_item_label1).setVisibility(View.VISIBLE);
                    helper.getView(R.id.game_item_label2).setVisibility(View.GONE);
                    helper.getView(R.id.game_item_label3).setVisibility(View.GONE);
                    break;
                case 2:
                    helper.setText(R.id.game_item_label1, item.getCp_tag().get(0));
                    helper.getView(R.id.game_item_label1).setVisibility(View.VISIBLE);
                    helper.setText(R.id.game_item_label2, item.getCp_tag().get(1));
                    helper.getView(R.id.game_item_label2).setVisibility(View.VISIBLE);
                    helper.getView(R.id.game_item_label3).setVisibility(View.GONE);
                    break;
                default:
                    helper.setText(R.id.game_item_label1, item.getCp_tag().get(0));
                    helper.getView(R.id.game_item_label1).setVisibility(View.VISIBLE);
                    helper.setText(R.id.game_item_label2, item.getCp_tag().get(1));
                    helper.getView(R.id.game_item_label2).setVisibility(View.VISIBLE);
                    helper.setText(R.id.game_item_label3, item.getCp_tag().get(2));
                    helper.getView(R.id.game_item_label3).setVisibility(View.VISIBLE);
                    break;
            }
        }
        helper.getView(R.id.game_download_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GameDetailsLIActivity2
                        .jumpGameDetailsLIActivity2((Activity) context, item.getId(), "4");
            }
        });
    }
}
