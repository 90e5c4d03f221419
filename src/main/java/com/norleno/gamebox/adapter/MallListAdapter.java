/*
 * Binds each DjqItemResult.ListsBean to a caller-chosen row layout, showing its picture, its name
 * and its consume value as a price in gold coins.
 */
package com.norleno.gamebox.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norleno.gamebox.R;
import com.norleno.gamebox.application.BTApplicationLike;
import com.norleno.gamebox.domain.DjqItemResult;

import java.util.List;

/**
 * 类描述：商城适配器
 */
public class MallListAdapter extends BaseQuickAdapter<DjqItemResult.ListsBean, BaseViewHolder> {

    /**
     * The layout must contain item_mall_img, item_mall_text and item_mall_text1, or convert will
     * fail to find them.
     */
    public MallListAdapter(int layoutResId, List<DjqItemResult.ListsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DjqItemResult.ListsBean item) {
        ImageView imageView = helper.getView(R.id.item_mall_img);
        // Glide is bound to the application context from BTApplicationLike, so loads are not tied
        // to the adapter's own context.
        Glide.with(BTApplicationLike.context).load(item.getPic()).into(imageView);
        helper.setText(R.id.item_mall_text,item.getName());
        helper.setText(R.id.item_mall_text1,"￥"+item.getConsume()+"金币");
    }
}
