/*
 * Fills one row of a trade-record list from a DealRecordBean entry: two Glide images, the title,
 * game name, price, platform, a struck-through recharge total and a time line. It then sets the
 * status text, and the visibility of the edit, take-down and remark controls, from the numeric
 * status. Each bind first resets those controls to one fixed default before the status switch
 * adjusts them. Taps on take-down and edit are not handled here; they reach the item-child click
 * listener the host sets on the adapter.
 */
package com.norleno.gamebox.adapter;

import android.graphics.Paint;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norleno.gamebox.R;
import com.norleno.gamebox.domain.DealRecordBean;

import java.util.List;


public class DealRecordAdapter2 extends BaseQuickAdapter<DealRecordBean.CBean.ListsBean, BaseViewHolder> {


    public DealRecordAdapter2(int layoutResId, List<DealRecordBean.CBean.ListsBean> mlistsBeans) {
        super(layoutResId, mlistsBeans);
    }

    @Override
    protected void convert(BaseViewHolder helper, final DealRecordBean.CBean.ListsBean item) {


        // Both images cache only the fetched source data on disk and skip Glide's memory cache, so
        // each bind decodes them again from disk or network.
        Glide.with(mContext)
                .load(item.getPic())
                .placeholder(R.mipmap.shiping_morentu)   //图片加载出来前，显示的图片
                .fallback(R.mipmap.shiping_morentu) //url为空的时候,显示的图片
                .error(R.mipmap.shiping_morentu)         //图片加载失败后，显示的图片
                .diskCacheStrategy(DiskCacheStrategy.DATA)//缓存源文件
                .skipMemoryCache(true)//跳过内存缓存
                .into((ImageView) helper.getView(R.id.image_deal));

        Glide.with(mContext)
                .load(item.getLogo_pic())
                .placeholder(R.mipmap.no_png)   //图片加载出来前，显示的图片
                .fallback(R.mipmap.no_png) //url为空的时候,显示的图片
                .error(R.mipmap.no_png)         //图片加载失败后，显示的图片
                .diskCacheStrategy(DiskCacheStrategy.DATA)//缓存源文件
                .skipMemoryCache(true)//跳过内存缓存
                .into((ImageView) helper.getView(R.id.item_deal_icon));


        helper.setText(R.id.text_deal_title, item.getTitle());
        helper.setText(R.id.text_deal_game_name, item.getGamename());
        helper.setText(R.id.text_deal_price, item.getPrices());

        helper.setText(R.id.item_deal_tv_platform, item.getPlat());
        TextView view = helper.getView(R.id.item_deal_tv_recharge_amount);
        view.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        view.setText("累充￥" + item.getRecharge_amount());
        // A sell value of 1 labels the time as the deal time; any other value labels the same time
        // field as the listing time.
        if (item.getSell() == 1) {//交易完成
            helper.setText(R.id.text_deal_time, "成交时间:" + item.getTime());
        } else {
            helper.setText(R.id.text_deal_time, "上架时间:" + item.getTime());
        }
        helper.setText(R.id.text_status, item.getStatus_str());
        // Both status views get the same text. The colour set next is only a default, which the
        // cases below override for codes -2 to 3.
        helper.setText(R.id.text_status2, item.getStatus_str());
        helper.setTextColor(R.id.text_status, mContext.getResources().getColor(R.color.common_text_gray_h));


        //点击下架
        helper.addOnClickListener(R.id.text_offshelf);
        //修改
        helper.addOnClickListener(R.id.text_modify);
        // Default before the switch: edit, divider, take-down and the status icon are hidden and
        // the status text is shown. A status code outside -2 to 3 keeps these settings.
        helper.setGone(R.id.text_modify, false);
        helper.setGone(R.id.text_modify_delimiter, false);
        helper.setGone(R.id.text_offshelf, false);
        helper.setGone(R.id.deal_iv_statue, false);
        helper.setGone(R.id.text_status, true);
        // The status arrives as a string and must hold an integer, since parseInt throws
        // NumberFormatException otherwise.
        int status = Integer.parseInt(item.getStatus());
        switch (status) {
            // Code -2 shows edit alone, without divider or take-down, and uses the light grey.
            case -2:
                helper.setGone(R.id.item_deal_ll_remark, false);
                helper.setTextColor(R.id.text_status, mContext.getResources().getColor(R.color.common_text_gray_l));
                helper.setGone(R.id.text_modify, true);
                break;
            // Code -1 is the only case that shows the audit remark and status icon and hides the
            // status text, while showing edit, divider and take-down together.
            case -1:
                helper.setTextColor(R.id.text_status, mContext.getResources().getColor(R.color.common_red));
                helper.setText(R.id.text_auditing_remark, item.getAuditing_remark());
                helper.setGone(R.id.item_deal_ll_remark, true);
                helper.setGone(R.id.deal_iv_statue, true);
                helper.setGone(R.id.text_modify, true);  //修改
                helper.setGone(R.id.text_modify_delimiter, true);  //竖线
                helper.setGone(R.id.text_offshelf, true);   //下架
                helper.setGone(R.id.text_status, false);   //状态
                break;
            // Code 0 shows all three actions; code 1 keeps only take-down; codes 2 and 3 change
            // only the colour and hide the remark.
            case 0:
                helper.setTextColor(R.id.text_status, mContext.getResources().getColor(R.color.yellow11));
                helper.setGone(R.id.item_deal_ll_remark, false);
                helper.setGone(R.id.text_modify, true);
                helper.setGone(R.id.text_modify_delimiter, true);
                helper.setGone(R.id.text_offshelf, true);
                break;
            case 1:
                helper.setTextColor(R.id.text_status, mContext.getResources().getColor(R.color.yellow11));
                helper.setGone(R.id.item_deal_ll_remark, false);
                helper.setGone(R.id.text_offshelf, true);
                break;
            case 2:
                helper.setTextColor(R.id.text_status, mContext.getResources().getColor(R.color.yellow11));
                helper.setGone(R.id.item_deal_ll_remark, false);
                break;
            case 3:
                helper.setTextColor(R.id.text_status, mContext.getResources().getColor(R.color.yellow11));
                helper.setGone(R.id.item_deal_ll_remark, false);
                break;
        }

    }


}
