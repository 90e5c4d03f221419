/*
 * Binds game rows with a name, a type name, a pic1 icon loaded through Glide, a new-game marker
 * driven by is_new, and up to three fuli labels. Every bind resets the three labels to invisible
 * before filling them, so a recycled row shows only the labels of its current item.
 */
package com.norleno.gamebox.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norleno.gamebox.R;
import com.norleno.gamebox.domain.AllGameResult;

import java.util.List;

public class GameAdapter extends BaseQuickAdapter<AllGameResult.ListsBean, BaseViewHolder> {
    /**
     * Glide is tied to this constructor context rather than to the adapter's own mContext.
     */
    Context context;

    List<String> apkNames = null;

    public GameAdapter( Context context, int layoutResId, List<AllGameResult.ListsBean> datas) {
        super(layoutResId, datas);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, final AllGameResult.ListsBean item) {

        helper.setText(R.id.item_sort_name, item.getGamename());
        helper.setText(R.id.item_sort_content, item.getTypename());

        ImageView headerImage = helper.getView(R.id.boutique_iv_icon);


        Glide.with(context)
                .load(item.getPic1())
                .placeholder(R.mipmap.no_png)   //图片加载出来前，显示的图片
                .fallback(R.mipmap.no_png) //url为空的时候,显示的图片
                .error(R.mipmap.no_png)         //图片加载失败后，显示的图片
                .into(headerImage);

        // setVisible(false) makes a view invisible while keeping its space, unlike setGone.
        helper.setVisible(R.id.boutique_tv_label_1, false);
        helper.setVisible(R.id.boutique_tv_label_2, false);
        helper.setVisible(R.id.boutique_tv_label_3, false);

        // item_zhuan is shown only when is_new is exactly 1.
        if (item.getIs_new() == 1) {
            helper.setVisible(R.id.item_zhuan, true);

        } else {
            helper.setVisible(R.id.item_zhuan, false);
        }
        // Show up to three welfare labels
        if (item.getFuli() != null && item.getFuli().size() > 0) {
            // Each index maps to one label slot, and entries past index 2 match no case and are
            // skipped. For example, a list of two entries fills labels 1 and 2 and leaves label 3
            // invisible from the reset.
            for (int j = 0; j < item.getFuli().size(); j++) {

                switch (j) {
                    case 0:
                        helper.setVisible(R.id.boutique_tv_label_1, true);
                        helper.setText(R.id.boutique_tv_label_1, item.getFuli().get(j));
                        break;
                    case 1:
                        helper.setVisible(R.id.boutique_tv_label_2, true);
                        helper.setText(R.id.boutique_tv_label_2, item.getFuli().get(j));
                        break;
                    case 2:
                        helper.setVisible(R.id.boutique_tv_label_3, true);
                        helper.setText(R.id.boutique_tv_label_3, item.getFuli().get(j));
                        break;
                }
            }
        }

    }


}
