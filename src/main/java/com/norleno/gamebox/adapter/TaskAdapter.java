/*
 * Fills each task row from a TaskResult.CBean: title, description, a "+score金币" reward and a
 * status button. The button text comes from the finished code. Code "1" also turns the button gray
 * with a finish background. Because BaseQuickAdapter reuses rows, the button's first-seen colours
 * and background are cached on the view and restored before each bind. Button taps go to the
 * adapter's child-click listener.
 */
package com.norleno.gamebox.adapter;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norleno.gamebox.R;
import com.norleno.gamebox.domain.TaskResult;

import java.util.List;

public class TaskAdapter extends BaseQuickAdapter<TaskResult.CBean, BaseViewHolder> {
    public TaskAdapter(List<TaskResult.CBean> data) {
        super(R.layout.item_task, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TaskResult.CBean item) {
        String status = "";
        // Restore the button's layout colour and background before the status styling is applied.
        TextView btn = helper.getView(R.id.task_btn);
        // The defaults are stored once per button view, keyed by its own id, the first time that
        // view is bound.
        if (btn.getTag(R.id.task_btn) == null) {
            btn.setTag(R.id.task_btn, new Object[]{btn.getTextColors(), btn.getBackground()});
        }
        Object[] defaults = (Object[]) btn.getTag(R.id.task_btn);
        // Restoring first keeps a reused row from showing the gray "finished" styling left by an
        // entry with code "1".
        btn.setTextColor((ColorStateList) defaults[0]);
        btn.setBackgroundDrawable((Drawable) defaults[1]);
        // Codes "-1", "0" and "1" map to in-progress, claim-reward and completed. Any other code
        // leaves the status text empty and the default styling in place.
        switch (item.getFinished()) {
            case "-1":
                status = "进行中";
                break;
            case "0":
                status = "领取奖励";
                break;
            case "1":
                status = "已完成";
                helper.setTextColor(R.id.task_btn, mContext.getResources().getColor(R.color.common_gray_1))
                        .setBackgroundRes(R.id.task_btn, R.drawable.task_finish_bg);
                break;
        }


        // addOnClickListener makes taps on task_btn reach the adapter's child click listener
        // rather than the row's item click.
        helper.setText(R.id.task_name, item.getTitle())
                .setText(R.id.task_describe, item.getContent())
                .setText(R.id.task_reward, "+" + item.getScore() + "金币")
                .setText(R.id.task_btn, status)
                .addOnClickListener(R.id.task_btn);

    }
}
