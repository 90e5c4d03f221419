/*
 * Renders rebate application records: game name, amount, time, a Glide-loaded icon, and a status
 * line whose text and colour come from the record's state code. Two optional markers are toggled
 * from the get_tips flag and the ewai count. The status view's original colours are captured on
 * the first bind and reused on every later bind.
 */
package com.norleno.gamebox.adapter;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norleno.gamebox.R;
import com.norleno.gamebox.domain.RebateRecord;

import java.util.List;

public class ApplyRecordBrvah extends BaseQuickAdapter<RebateRecord.CBean, BaseViewHolder> {
    private ColorStateList defaultStatusColors;
    public ApplyRecordBrvah(int layoutResId, List<RebateRecord.CBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RebateRecord.CBean item) {

        helper.setText(R.id.text_rebate_game_name, item.getGamename());

        helper.setText(R.id.text_rebate_money, item.getMoney());
        helper.setText(R.id.text_rebate_time, item.getUptime());
        // The raw state is set first, so codes other than -1, 0, 1 and 2 are shown as they are;
        // the branches below replace the text for those four.
        helper.setText(R.id.text_apply_status,item.getState());
        ImageView imageView=helper.getView(R.id.game_icon);
        // Any exception while building or starting the Glide request is caught and ignored,
        // leaving the icon view unchanged.
        try {
            Glide.with(mContext)
                    .load(item.getImage() )
                    .placeholder(R.mipmap.no_png)//图片加载出来前，显示的图片
                    .fallback(R.mipmap.no_png)//url为空的时候,显示的图片
                    .error(R.mipmap.no_png)//图片加载失败后，显示的图片
                    .diskCacheStrategy(DiskCacheStrategy.DATA)//缓存源资源
                    .skipMemoryCache(true)//跳过内存缓存
                    .into(imageView);
        }catch (Exception e){
        }
        // The status text colour is reset to the layout default; only the -1 branch makes it red.
        TextView statusView = helper.getView(R.id.text_apply_status);
        // Read once, on the first bind, before any red has been applied, so it holds the layout's
        // default colour list.
        if (defaultStatusColors == null) defaultStatusColors = statusView.getTextColors();
        statusView.setTextColor(defaultStatusColors);
        if (item.getState().equals("-1")){
            helper.setText(R.id.text_apply_status,"被驳回,请重新申请");
            TextView textView= helper.getView(R.id.text_apply_status);
            textView.setTextColor(Color.parseColor("#e21242"));
        }else if(item.getState().equals("0")){
            helper.setText(R.id.text_apply_status,"审核中");
        }else if(item.getState().equals("1")){
            helper.setText(R.id.text_apply_status,"申请成功");
        }else if(item.getState().equals("2")){
            helper.setText(R.id.text_apply_status,"处理中");
        }

        // Only the exact string "1" shows the tips icon; null or any other value hides it.
        if  ("1".equals(item.getGet_tips())){
            helper.setVisible(R.id.main_iv_tips,true);
        }else {
            helper.setVisible(R.id.main_iv_tips,false);
        }
        // Any positive ewai shows the transfer label; 0 or a negative value hides it.
        if (item.getEwai()>0){
            helper.setVisible(R.id.tv_transfer,true);
        }else {
            helper.setVisible(R.id.tv_transfer,false);
        }

    }

}
