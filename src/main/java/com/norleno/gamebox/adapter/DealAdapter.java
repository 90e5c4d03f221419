/*
 * Renders trade listings. Each row shows a product image, title, game name, price, platform name
 * and platform icon. It also shows a time line whose label and colour depend on whether the
 * listing sold, a badge chosen by from_recycle, and the accumulated recharge amount with a
 * strikethrough.
 */
package com.norleno.gamebox.adapter;

import android.graphics.Paint;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norleno.gamebox.R;
import com.norleno.gamebox.domain.DealBean;

import java.util.List;

public class DealAdapter extends BaseQuickAdapter<DealBean.CBean.ListsBean, BaseViewHolder> {
    public DealAdapter(int layoutResId, @Nullable List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DealBean.CBean.ListsBean item) {
        // Unlike the platform icon load below, this load sets no placeholder, fallback or error
        // image.
        Glide.with(mContext).load(item.getPic1()).into((ImageView) helper.getView(R.id.image_deal));
        helper.setText(R.id.text_deal_title,item.getTitle());
        helper.setText(R.id.text_deal_game_name,item.getGamename());
        helper.setText(R.id.text_deal_price,item.getPrices());
        // A sell value of 1 marks a sold listing, shown as the deal time in the primary colour;
        // any other value shows the listing time in light grey.
        if (item.getSell()==1) {
            helper.setText(R.id.text_deal_time,"成交时间 : "+item.getTime());
            helper.setTextColor(R.id.text_deal_time,mContext.getResources().getColor(R.color.colorPrimary));
        }else {
            helper.setText(R.id.text_deal_time,"上架时间:"+item.getTime());
            helper.setTextColor(R.id.text_deal_time,mContext.getResources().getColor(R.color.common_text_gray_l));
        }
        helper.setText(R.id.item_deal_tv_platform,item.getPlat());
        Glide.with(mContext)
                .load(item.getLogo_pic() )
                .placeholder(R.mipmap.no_png)//图片加载出来前，显示的图片
                .fallback(R.mipmap.no_png)//url为空的时候,显示的图片
                .error(R.mipmap.no_png)//图片加载失败后，显示的图片
                .diskCacheStrategy(DiskCacheStrategy.DATA)//缓存源资源
                .skipMemoryCache(true)//跳过内存缓存
                .into((ImageView) helper.getView(R.id.item_deal_icon));
        // Only the exact string "1" selects the ic_item_deal_qg badge; null or any other value
        // gets ic_item_deal_rq.
        if("1".equals(item.getFrom_recycle())){
            helper.setImageDrawable(R.id.item_deal_iv_special_offer,mContext.getResources().getDrawable(R.drawable.ic_item_deal_qg));
        }else{
            helper.setImageDrawable(R.id.item_deal_iv_special_offer,mContext.getResources().getDrawable(R.drawable.ic_item_deal_rq));
        }
        TextView tv=helper.getView(R.id.item_deal_tv_recharge_amount);
        tv.getPaint().setFlags(Paint. STRIKE_THRU_TEXT_FLAG);//中划线

        // The amount is placed after the prefix and yuan sign without formatting, e.g. 300 becomes
        // "累充￥300".
        tv.setText("累充￥"+item.getRecharge_amount());
    }
}
