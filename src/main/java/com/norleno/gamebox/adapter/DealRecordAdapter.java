/*
 * Shows the user's own trade records, each with a status string and action rows that depend on the
 * status. Each bind first resets the status colour and hides the remark and all three action rows.
 * The numeric status code then reveals the ones that apply, so a recycled row does not keep
 * another record's buttons. The how-to-use, off-shelf and modify buttons are registered as child
 * clicks for the adapter's item-child click listener.
 */
package com.norleno.gamebox.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norleno.gamebox.R;
import com.norleno.gamebox.domain.DealRecordBean;

import java.util.List;

public class DealRecordAdapter extends BaseQuickAdapter<DealRecordBean.CBean.ListsBean, BaseViewHolder> {
    public DealRecordAdapter(int layoutResId, @Nullable List data) {
        super(layoutResId, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, DealRecordBean.CBean.ListsBean item) {
        helper.setText(R.id.text_status, item.getStatus_str());
        helper.setTextColor(R.id.text_status, mContext.getResources().getColor(R.color.common_text_gray_h));
        // In this library setGone(id, true) makes a view visible and false makes it GONE, so these
        // calls hide everything before the switch.
        helper.setGone(R.id.text_auditing_remark, false);
        helper.setGone(R.id.ll_modify, false);
        helper.setGone(R.id.ll_offshelf, false);
        helper.setGone(R.id.ll_howtouse, false);

        helper.addOnClickListener(R.id.text_howtouse);
        helper.addOnClickListener(R.id.text_offshelf);
        helper.addOnClickListener(R.id.text_modify);
        // The status must be a numeric string; a null or non-numeric value makes parseInt throw
        // before the image and text are bound.
        int status = Integer.parseInt(item.getStatus());
        // Status 3 shows how-to-use; 1 shows off-shelf; 0 shows modify and off-shelf; -1 shows the
        // status in red with the remark, modify and off-shelf; -2 shows the status in light grey
        // with modify; any other code shows no actions.
        switch (status) {
            case 3:
                helper.setGone(R.id.ll_howtouse, true);
                break;
            case 1:
                helper.setGone(R.id.ll_offshelf, true);


                break;
            case 0:
                helper.setGone(R.id.ll_modify, true);
                helper.setGone(R.id.ll_offshelf, true);

                break;
            case -1:
                helper.setTextColor(R.id.text_status, mContext.getResources().getColor(R.color.common_red));
                helper.setGone(R.id.text_auditing_remark, true);
                helper.setText(R.id.text_auditing_remark, item.getAuditing_remark());
                helper.setGone(R.id.ll_modify, true);
                helper.setGone(R.id.ll_offshelf, true);
                break;
            case -2:
                helper.setTextColor(R.id.text_status, mContext.getResources().getColor(R.color.common_text_gray_l));
                helper.setGone(R.id.ll_modify, true);
                break;

        }

        // The product image loads with no placeholder or error image, unlike the icon loads in the
        // listing adapters.
        Glide.with(mContext).load(item.getPic()).into((ImageView) helper.getView(R.id.image_deal));
        helper.setText(R.id.text_deal_title, item.getTitle());
        helper.setText(R.id.text_deal_game_name, item.getGamename());
        helper.setText(R.id.text_deal_price, item.getPrices());
    }
}
