/*
 * Loads one image URL per banner page into the weekly card layout, caching the source data on
 * disk. One default image stands in while loading, for a null URL and on failure. The instance is
 * both holder creator and holder, so createViewHolder returns itself.
 */
package com.norleno.gamebox.adapter.bannerholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.norleno.gamebox.R;
import com.zhpan.bannerview.holder.HolderCreator;
import com.zhpan.bannerview.holder.ViewHolder;

public class MainWeeklyCardBannerHolder implements ViewHolder<String>, HolderCreator {

    private Context context;

    public MainWeeklyCardBannerHolder(Context context) {
        this.context = context;
    }


    @Override
    public void onBind(View view, String data, int position, int size) {
        ImageView imageView = (ImageView) view.findViewById(R.id.image_view);
        Glide.with(context).load(data).placeholder(R.mipmap.banner_gengduo)
                .fallback(R.mipmap.banner_gengduo).error(R.mipmap.banner_gengduo).diskCacheStrategy(DiskCacheStrategy.DATA).into(imageView);
    }

    @Override
    public ViewHolder createViewHolder() {
        return this;
    }

    @Override
    public int getLayoutId() {
        // onBind looks up R.id.image_view inside this layout.
        return R.layout.item_main_weekly_card_banner;
    }

}
