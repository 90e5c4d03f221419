/*
 * Binds the same trade listing beans as the other deal adapter. Both the product image and the
 * platform icon go through Glide with default images. The row also gets the title, game name,
 * price, platform, the struck-through recharge total, a time label that depends on sell, and a
 * from_recycle badge. At the end of every bind, the game name view is made single-line, selected
 * and focusable.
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

public class DealAdapter2 extends BaseQuickAdapter<DealBean.CBean.ListsBean, BaseViewHolder> {

    public DealAdapter2(int layoutResId, @Nullable List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DealBean.CBean.ListsBean item) {
        //加载游戏商品图片
        Glide.with(mContext)
                .load(item.getPic1() )
                .placeholder(R.mipmap.shiping_morentu)//图片加载出来前，显示的图片
                .fallback(R.mipmap.shiping_morentu)//url为空的时候,显示的图片
                .error(R.mipmap.shiping_morentu)//图片加载失败后，显示的图片
                .diskCacheStrategy(DiskCacheStrategy.DATA)//缓存源资源
                .skipMemoryCache(true)//跳过内存缓存
                .into((ImageView) helper.getView(R.id.image_deal));
        //加载游戏平台图标
        Glide.with(mContext)
                .load(item.getLogo_pic() )
                .placeholder(R.mipmap.no_png)//图片加载出来前，显示的图片
                .fallback(R.mipmap.no_png)//url为空的时候,显示的图片
                .error(R.mipmap.no_png)//图片加载失败后，显示的图片
                .diskCacheStrategy(DiskCacheStrategy.DATA)//缓存源资源
                .skipMemoryCache(true)//跳过内存缓存
                .into((ImageView) helper.getView(R.id.item_deal_icon));
        helper.setText(R.id.text_deal_title,item.getTitle());
        helper.setText(R.id.text_deal_game_name,item.getGamename());
        helper.setText(R.id.text_deal_price,item.getPrices());
        helper.setText(R.id.item_deal_tv_platform,item.getPlat());
        TextView tv=helper.getView(R.id.item_deal_tv_recharge_amount);
        tv.getPaint().setFlags(Paint. STRIKE_THRU_TEXT_FLAG);//中划线
        // Shows the recharge total after a yuan sign, struck through by the paint flag set just
        // above.
        tv.setText("累充￥"+item.getRecharge_amount());


        // Here only the label depends on sell; the text colour is left to the layout, unlike in
        // DealAdapter, which also recolours the line.
        if (item.getSell()==1) {
            helper.setText(R.id.text_deal_time,"成交时间 : "+item.getTime());
        }else {
            helper.setText(R.id.text_deal_time,"上架时间:"+item.getTime());
        }


        // Only the exact string "1" picks the ic_item_deal_qg badge; null or any other value gets
        // ic_item_deal_rq.
        if("1".equals(item.getFrom_recycle())){
            helper.setImageDrawable(R.id.item_deal_iv_special_offer,mContext.getResources().getDrawable(R.drawable.ic_item_deal_qg));
        }else{
            helper.setImageDrawable(R.id.item_deal_iv_special_offer,mContext.getResources().getDrawable(R.drawable.ic_item_deal_rq));
        }

        // Being selected is what starts scrolling in a TextView whose layout uses marquee
        // ellipsizing, and the single-line setting keeps a long game name on one line.
        TextView deal_game_name_tv=helper.getView(R.id.text_deal_game_name);
        deal_game_name_tv.setSingleLine(true);  //单行显示
        deal_game_name_tv.setSelected(true);
        deal_game_name_tv.setFocusable(true); //这两句是必须的，TextView才能获取焦点
        deal_game_name_tv.setFocusableInTouchMode(true);
    }
}
