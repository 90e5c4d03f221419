/*
 * Binds task rows. Each row shows a title and a coin reward, hides its divider line when the task
 * is marked as the end, and sets the action button's text and background from getFinished.
 */
package com.norleno.gamebox.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norleno.gamebox.R;
import com.norleno.gamebox.domain.MyTaskResult;

import java.util.List;

public class MyTaskAdapter extends BaseQuickAdapter<MyTaskResult.TaskData, BaseViewHolder> {


    public MyTaskAdapter(@Nullable List<MyTaskResult.TaskData> data) {
        super(R.layout.item_new_task, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyTaskResult.TaskData item) {
        helper.setText(R.id.item_name, item.getTitle());
        // An integral of 50 shows as "+50金币".
        helper.setText(R.id.tv_money, "+" + item.getIntegral() + "金币");
        // Both branches set visibility, so a recycled row never keeps the previous task's line
        // state.
        if (item.isEnd()) {
            helper.setVisible(R.id.item_line, false);
        } else {
            helper.setVisible(R.id.item_line, true);
        }

        // -1 and 0 share the bg_f74_c26 background and differ only in label. Every other value,
        // such as 1, gets the completed label and bg_bbf_c26.
        if (item.getFinished() == -1) {
            //未完成
            helper.setText(R.id.item_go,"去完成");
            helper.setBackgroundRes(R.id.item_go, R.drawable.bg_f74_c26);
        } else if(item.getFinished() == 0) {
            helper.setText(R.id.item_go,"领取奖励");
            helper.setBackgroundRes(R.id.item_go, R.drawable.bg_f74_c26);
        }else{
            helper.setText(R.id.item_go,"已完成");
            helper.setBackgroundRes(R.id.item_go, R.drawable.bg_bbf_c26);
        }
    }
}
