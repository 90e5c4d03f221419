/*
 * Binds trade listing items from DealBean into rows of a BaseQuickAdapter list. Each row shows two
 * Glide images, a title, a game name, a price, a platform, a struck-through recharge total, a time
 * label and an optional badge. convert runs for every bound row and sets each view on every call,
 * so a reused row does not keep values from an earlier item; the one exception is the badge
 * drawable, which is replaced only when the badge is shown.
 */
package com.norleno.gamebox.adapter.viewpager;

import android.graphics.Paint;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norleno.gamebox.R;
import com.norleno.gamebox.domain.DealBean;

import java.util.List;

public class DealAdapter3 extends BaseQuickAdapter<DealBean.CBean.ListsBean, BaseViewHolder> {
    public DealAdapter3(int layoutResId, List<DealBean.CBean.ListsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DealBean.CBean.ListsBean item) {
        // Both images skip the memory cache and keep only the original data on disk, so every bind
        // decodes the image again from disk or the network.
        Glide.with(mContext)
                .load(item.getPic1())
                .placeholder(R.mipmap.shiping_morentu)
                .fallback(R.mipmap.shiping_morentu)
                .error(R.mipmap.shiping_morentu)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .skipMemoryCache(true)
                .into((ImageView) helper.getView(R.id.image_deal));
        Glide.with(mContext)
                .load(item.getLogo_pic())
                .placeholder(R.mipmap.no_png)
                .fallback(R.mipmap.no_png)
                .error(R.mipmap.no_png)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .skipMemoryCache(true)
                .into((ImageView) helper.getView(R.id.item_deal_icon));
        helper.setText(R.id.text_deal_title, item.getTitle());
        helper.setText(R.id.text_deal_game_name, item.getGamename());
        helper.setText(R.id.text_deal_price, item.getPrices());
        helper.setText(R.id.item_deal_tv_platform, item.getPlat());

        TextView item_deal_tv_recharge_amount = helper.getView(R.id.item_deal_tv_recharge_amount);
        // setFlags replaces all of the paint's flags with strike-through alone, which clears any
        // other flags the paint had.
        item_deal_tv_recharge_amount.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        item_deal_tv_recharge_amount.setText("累充￥" + item.getRecharge_amount());

        // A sell value of 1 chooses the completed-deal time label; any other value chooses the
        // listing time label. Both show the same time field.
        if (item.getSell() == 1) {
            helper.setText(R.id.text_deal_time, "成交时间 : " + item.getTime());
        } else {
            helper.setText(R.id.text_deal_time, "上架时间:" + item.getTime());
        }

        //来自 回收
        if ("1".equals(item.getFrom_recycle())) {
            // A from_recycle value of "1" shows the badge with a fixed drawable; any other value,
            // including null, hides it.
            helper.setImageDrawable(R.id.item_deal_iv_special_offer, mContext.getResources().getDrawable(R.drawable.item_deal_iv_special_offer2));
            helper.setVisible(R.id.item_deal_iv_special_offer, true);
        } else {
            helper.setVisible(R.id.item_deal_iv_special_offer, false);
        }

        TextView text_deal_game_name = helper.getView(R.id.text_deal_game_name);
        // Single-line, selected and focusable states are what a TextView needs in order to scroll
        // an overlong name when its layout uses marquee ellipsizing.
        text_deal_game_name.setSingleLine(true);
        text_deal_game_name.setSelected(true);
        text_deal_game_name.setFocusable(true);
        text_deal_game_name.setFocusableInTouchMode(true);


    }
}
