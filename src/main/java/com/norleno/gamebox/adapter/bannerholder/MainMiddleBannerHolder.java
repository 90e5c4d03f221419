/*
 * Binds one game entry into a banner page built with the com.zhpan bannerview library: a large
 * picture, an icon, the game name and a type and size line. The same instance serves as both
 * holder creator and holder. createViewHolder hands back itself, so every page is bound through
 * this one object and its stored context.
 */
package com.norleno.gamebox.adapter.bannerholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.norleno.gamebox.R;
import com.norleno.gamebox.domain.main.QualitySelectionResult;
import com.zhpan.bannerview.holder.HolderCreator;
import com.zhpan.bannerview.holder.ViewHolder;

public class MainMiddleBannerHolder implements ViewHolder<QualitySelectionResult>, HolderCreator {

    private Context context;

    public MainMiddleBannerHolder(Context context) {
        this.context = context;
    }

    @Override
    public void onBind(View view, QualitySelectionResult data, int position, int size) {
        // A null entry leaves the page's views as they were.
        if (data != null) {
            ImageView lay_top = (ImageView) view.findViewById(R.id.banner_image);
            ImageView banner_iv_icon = (ImageView) view.findViewById(R.id.banner_iv_icon);
            TextView item_main_tv_title = (TextView) view.findViewById(R.id.item_main_tv_title);
            TextView item_main_tv_content = (TextView) view.findViewById(R.id.item_main_tv_content);

            // Placeholder, fallback and error share one image, so a pending, null or failed URL
            // all show the same default; pic3 fills the large image and pic1 the icon.
            Glide.with(context).load(data.getPic3()).placeholder(R.mipmap.banner_zhangweifu)
                    .fallback(R.mipmap.banner_zhangweifu).error(R.mipmap.banner_zhangweifu).into(lay_top);
            Glide.with(context).load(data.getPic1()).placeholder(R.mipmap.no_png)
                    .fallback(R.mipmap.no_png).error(R.mipmap.no_png).diskCacheStrategy(DiskCacheStrategy.DATA).into(banner_iv_icon);

            item_main_tv_title.setText(data.getGamename());
            // Both parts must be non-empty; for "RPG" and "1.2G" the line reads "RPG   1.2G" with
            // three spaces, and otherwise the text is not touched.
            if (!TextUtils.isEmpty(data.getTypename())&&!TextUtils.isEmpty(data.getGamesize())){
                item_main_tv_content.setText(data.getTypename() + "   " + data.getGamesize());
            }

        }
    }

    @Override
    public ViewHolder createViewHolder() {
        return this;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_main_middle_banner;
    }
}
