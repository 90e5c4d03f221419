/*
 * Wraps Glide loads of a URL or resource id into an ImageView; the variants differ in caching and
 * shape. Plain loads skip the memory cache, while the cached variants keep it, store fetched
 * source data on disk and drop the fade-in. The rounded variants add a corner transformation
 * before display. getBitmap is the one synchronous path: it returns the decoded Bitmap instead of
 * filling a view.
 */
package com.norleno.gamebox.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.RequestOptions;

import java.util.concurrent.ExecutionException;

public class ImageUtils {

    /**
     * Because the in-memory cache is bypassed, each call fetches from disk or network again, and
     * repeated binds of the same url do not reuse a decoded image.
     */
    public static void loadUrl(Context con, String url , ImageView imageView){
        Glide.with(con).load(url).skipMemoryCache(true) .into(imageView);
    }

    public static void loadCashUrl(Context con, String url , ImageView imageView){
        Glide.with(con).load(url).diskCacheStrategy(DiskCacheStrategy.DATA).dontAnimate().skipMemoryCache(false) .into(imageView);
    }
    /**
     * 圆角
     * @param con
     * @param url
     * @param imageView
     */
    public static void loadRoundsUrl(Context con, String url , ImageView imageView){
        // The radius is a fixed 30 pixels whatever the screen density; loadRoundsUrl2 takes the
        // radius as an argument instead.
        RequestOptions requestOptions = RequestOptions.bitmapTransform(new RoundedCorners(30));
        Glide.with(con).load(url).apply(requestOptions).diskCacheStrategy(DiskCacheStrategy.DATA).dontAnimate().skipMemoryCache(false) .into(imageView);
    }

    /**
     * 圆角
     * @param con
     * @param url
     * @param imageView
     */
    public static void loadRoundsUrl2(Context con, String url , ImageView imageView,int radius){
        RequestOptions requestOptions = RequestOptions.bitmapTransform(new RoundedCorners(radius));
        Glide.with(con).load(url).apply(requestOptions).diskCacheStrategy(DiskCacheStrategy.DATA).dontAnimate().skipMemoryCache(false) .into(imageView);
    }

    public static void loadUrl(Context con, int url , ImageView imageView){
        Glide.with(con).load(url).skipMemoryCache(true) .into(imageView);
    }

    public static void loadCornersUrl(Context con, String url , ImageView imageView,int image_corner){
        // image_corner goes through DensityUtils.dip2px before it reaches CornerTransform; the
        // overload below without a radius uses 10 in the same place.
        CornerTransform t = new CornerTransform(con, DensityUtils.dip2px(con, image_corner));
        t.setExceptCorner(false, false, false, false);
        Glide.with(con).load(url).transform(new RoundedCorners(DensityUtils.px2dip(con, 10.0F))).diskCacheStrategy(DiskCacheStrategy.DATA).transform(t).skipMemoryCache(true).into(imageView);
    }
    public static void loadCornersUrl(Context con, String url , ImageView imageView){
        CornerTransform t = new CornerTransform(con, DensityUtils.dip2px(con, 10.0F));
        t.setExceptCorner(false, false, false, false);
        Glide.with(con).load(url).transform(new RoundedCorners(DensityUtils.px2dip(con, 10.0F))).diskCacheStrategy(DiskCacheStrategy.DATA).transform(t).skipMemoryCache(true).into(imageView);
    }

    public static Bitmap getBitmap(Context context, String url) throws ExecutionException, InterruptedException {
        // Blocks the calling thread until Glide finishes. A failed load comes out of get() as
        // ExecutionException, and an interrupt as InterruptedException.
        FutureTarget<Bitmap> submit = Glide.with(context).asBitmap().load(url).submit();
        return submit.get();
    }

    public static void loadIntCashUrl(Context con, int url , ImageView imageView){
        Glide.with(con).load(url).diskCacheStrategy(DiskCacheStrategy.DATA).dontAnimate().skipMemoryCache(false) .into(imageView);
    }

}
