/*
 * Binds an image URL into a top banner page and reports each successfully loaded drawable, with
 * its URL, to the listener given at construction. The object is both holder creator and holder, so
 * createViewHolder returns itself. Every page is bound through this one instance and its stored
 * context.
 */
package com.norleno.gamebox.adapter.bannerholder;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.norleno.gamebox.R;
import com.zhpan.bannerview.holder.HolderCreator;
import com.zhpan.bannerview.holder.ViewHolder;

public class MainTopBannerHolder implements ViewHolder<String>, HolderCreator {

    private Context context;
    /**
     * Called from the Glide success callback without a null check, so it must be non-null once any
     * image finishes loading.
     */
    private OnMainTopBannerListener listener;

    public MainTopBannerHolder(Context context, OnMainTopBannerListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public interface OnMainTopBannerListener {
        void itemDrawable(Drawable drawable, String img_url);
    }

    @Override
    public void onBind(View view, final String data, int position, int size) {
        ImageView image = (ImageView) view.findViewById(R.id.banner_image);
        Glide.with(context).load(data)
                .placeholder(R.mipmap.banner_zhangweifu)
                .fallback(R.mipmap.banner_zhangweifu)
                .error(R.mipmap.banner_zhangweifu)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // Returning false lets Glide go on to show the error image in the view.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // Runs for each successful load, including one served from cache;
                        // returning false afterwards lets Glide still set the drawable into the
                        // ImageView.
                        listener.itemDrawable(resource, data);
                        return false;
                    }
                })
                .into(image);

    }

    @Override
    public ViewHolder createViewHolder() {
        return this;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_main_top_banner;
    }
}
