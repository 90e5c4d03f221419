/*
 * Binds each medal-list row to a layout with three slots, one for each of the first three Achieves
 * of a ListBean. Each slot shows the achievement's name and picture, plus either a state badge or
 * a button, depending on its status. Tapping a slot hands the achievement to the subclass through
 * setOneClick. Tapping a slot's button goes through setState, which flips the status between 2 and
 * 3 and keeps a running count of status-3 entries shared by every row. The host seeds that count
 * with setCount so the limit of three holds across the whole list.
 */
package com.norleno.gamebox.adapter;

import android.util.Log;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norleno.gamebox.R;
import com.norleno.gamebox.domain.HonourListResult;
import com.norleno.gamebox.util.Util;

import java.util.List;

/**
 * Abstract so the hosting screen supplies the click callbacks. Each row's data must hold at least
 * three achievements.
 */
public abstract class HonourAdapter extends BaseQuickAdapter<HonourListResult.ListBean, BaseViewHolder> {
    public HonourAdapter(List<HonourListResult.ListBean> data) {
        super(R.layout.item_honour, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HonourListResult.ListBean item) {

        // Indexes 0 to 2 are read without a size check, so a row with fewer than three
        // achievements throws IndexOutOfBoundsException during bind.
        helper.setText(R.id.item_title1, item.getAchieves().get(0).getHonour_name());
        helper.setText(R.id.item_title2, item.getAchieves().get(1).getHonour_name());
        helper.setText(R.id.item_title3, item.getAchieves().get(2).getHonour_name());
        helper.setText(R.id.item_title, item.getTitle());

        // The achievement's pic value is resolved by Util.getDrawableId to a drawable resource id
        // in mContext, and Glide then loads that id into the first slot's icon.
        Glide.with(mContext)
                .load(Util.getDrawableId(mContext,item.getAchieves().get(0).getPic()))
                .into(((ImageView) helper.getView(R.id.item_iv_1)));
        Glide.with(mContext)
                .load(Util.getDrawableId(mContext,item.getAchieves().get(1).getPic()))
                .into(((ImageView) helper.getView(R.id.item_iv_2)));
        Glide.with(mContext)
                .load(Util.getDrawableId(mContext,item.getAchieves().get(2).getPic()))
                .into(((ImageView) helper.getView(R.id.item_iv_3)));

        // Indexes past 2 have no case and are ignored. Every branch sets both the badge and the
        // button visibility, so a recycled row view never keeps the previous row's state.
        for (int i = 0; i < item.getAchieves().size(); i++) {
            switch (i) {
                case 0:
                    // Status 0 shows the iv_medal_un badge and 1 shows iv_medal_ed, both with the
                    // button hidden. Status 2 hides the badge and shows the 佩戴 button on
                    // bg_f74_c5. Any other value, 3 included, shows 卸下 on bg_bb2_c5.
                    if (item.getAchieves().get(i).getStatus() == 0) {
                        helper.setVisible(R.id.item_iv_state_1, true);
                        helper.setImageDrawable(R.id.item_iv_state_1, mContext.getResources().getDrawable(R.drawable.iv_medal_un));
                        helper.setVisible(R.id.item_sure1, false);
                    } else if (item.getAchieves().get(i).getStatus() == 1) {
                        helper.setImageDrawable(R.id.item_iv_state_1, mContext.getResources().getDrawable(R.drawable.iv_medal_ed));
                        helper.setVisible(R.id.item_iv_state_1, true);
                        helper.setVisible(R.id.item_sure1, false);
                    } else if (item.getAchieves().get(i).getStatus() == 2) {
                        helper.setVisible(R.id.item_iv_state_1, false);
                        helper.setVisible(R.id.item_sure1, true);
                        helper.setText(R.id.item_sure1, "佩戴");
                        helper.setBackgroundRes(R.id.item_sure1, R.drawable.bg_f74_c5);
                    } else {
                        helper.setVisible(R.id.item_iv_state_1, false);
                        helper.setVisible(R.id.item_sure1, true);
                        helper.setText(R.id.item_sure1, "卸下");
                        helper.setBackgroundRes(R.id.item_sure1, R.drawable.bg_bb2_c5);
                    }

                    break;
                // Same status mapping as slot 1, applied to the second slot's badge and button.
                case 1:
                    if (item.getAchieves().get(i).getStatus() == 0) {
                        helper.setVisible(R.id.item_iv_state_2, true);
                        helper.setImageDrawable(R.id.item_iv_state_2, mContext.getResources().getDrawable(R.drawable.iv_medal_un));
                        helper.setVisible(R.id.item_sure2, false);
                    } else if (item.getAchieves().get(i).getStatus() == 1) {
                        helper.setImageDrawable(R.id.item_iv_state_2, mContext.getResources().getDrawable(R.drawable.iv_medal_ed));
                        helper.setVisible(R.id.item_iv_state_2, true);
                        helper.setVisible(R.id.item_sure2, false);
                    } else if (item.getAchieves().get(i).getStatus() == 2) {
                        helper.setVisible(R.id.item_iv_state_2, false);
                        helper.setVisible(R.id.item_sure2, true);
                        helper.setText(R.id.item_sure2, "佩戴");
                        helper.setBackgroundRes(R.id.item_sure2, R.drawable.bg_f74_c5);
                    } else {
                        helper.setVisible(R.id.item_iv_state_2, false);
                        helper.setVisible(R.id.item_sure2, true);
                        helper.setText(R.id.item_sure2, "卸下");
                        helper.setBackgroundRes(R.id.item_sure2, R.drawable.bg_bb2_c5);
                    }
                    break;
                // Same status mapping again, for the third slot.
                case 2:
                    if (item.getAchieves().get(i).getStatus() == 0) {
                        helper.setVisible(R.id.item_iv_state_3, true);
                        helper.setImageDrawable(R.id.item_iv_state_3, mContext.getResources().getDrawable(R.drawable.iv_medal_un));
                        helper.setVisible(R.id.item_sure3, false);
                    } else if (item.getAchieves().get(i).getStatus() == 1) {
                        helper.setImageDrawable(R.id.item_iv_state_3, mContext.getResources().getDrawable(R.drawable.iv_medal_ed));
                        helper.setVisible(R.id.item_iv_state_3, true);
                        helper.setVisible(R.id.item_sure3, false);
                    } else if (item.getAchieves().get(i).getStatus() == 2) {
                        helper.setVisible(R.id.item_iv_state_3, false);
                        helper.setVisible(R.id.item_sure3, true);
                        helper.setText(R.id.item_sure3, "佩戴");
                        helper.setBackgroundRes(R.id.item_sure3, R.drawable.bg_f74_c5);
                    } else {
                        helper.setVisible(R.id.item_iv_state_3, false);
                        helper.setVisible(R.id.item_sure3, true);
                        helper.setText(R.id.item_sure3, "卸下");
                        helper.setBackgroundRes(R.id.item_sure3, R.drawable.bg_bb2_c5);
                    }
                    break;
            }
        }
        // Listeners are reattached on every bind, so each lambda captures the item currently shown
        // in this recycled view rather than an earlier one.
        helper.getView(R.id.item_rl_1).setOnClickListener(v -> setOneClick(item.getAchieves().get(0)));
        helper.getView(R.id.item_rl_2).setOnClickListener(v -> setOneClick(item.getAchieves().get(1)));
        helper.getView(R.id.item_rl_3).setOnClickListener(v -> setOneClick(item.getAchieves().get(2)));
        // Button taps go to setState, which changes the status locally and redraws the list.
        helper.getView(R.id.item_sure1).setOnClickListener(v -> setState(item.getAchieves().get(0), item));
        helper.getView(R.id.item_sure2).setOnClickListener(v -> setState(item.getAchieves().get(1), item));
        helper.getView(R.id.item_sure3).setOnClickListener(v -> setState(item.getAchieves().get(2), item));

    }

    /**
     * Number of achievements currently at status 3 across the whole adapter, not per row. setState
     * reads it to enforce the limit of three.
     */
    int count;

    //数据回调方法  参数可自定义
    public abstract void setOneClick(HonourListResult.Achieves data);

    public abstract void setTwoClick(HonourListResult.Achieves data);

    public abstract void setThreeClick(HonourListResult.Achieves data);

    public abstract void setSureClick(HonourListResult.Achieves data);

    /**
     * Example: with count 3, tapping a 佩戴 button (status 2) only shows the toast. Tapping a 卸下
     * button (status 3) sets status 2 and drops count to 2, after which one 佩戴 tap succeeds and
     * brings count back to 3. Statuses 0 and 1 fall through with no change.
     */
    private void setState(HonourListResult.Achieves achieves, HonourListResult.ListBean mItem) {
        if (achieves.getStatus() == 3) {
            achieves.setStatus(2);
            if (count <= 3) {
                count--;
            }
            // A full rebind makes convert redraw the new label and background for the changed
            // slot.
            notifyDataSetChanged();
        } else if (achieves.getStatus() == 2) {
            // Checked before incrementing, so count can reach 3 but a fourth status-2 tap is
            // refused and the status stays 2.
            if (count >= 3) {
                Toast.makeText(mContext, "仅能佩戴3个勋章哦~", Toast.LENGTH_SHORT).show();
                return;
            }
            count++;
            achieves.setStatus(3);
            notifyDataSetChanged();
        }
        Log.e("@@@", "setState: " + count);

    }

    /**
     * Replaces the shared count without rebinding. Call it with the number of status-3
     * achievements before users start toggling.
     */
    public void setCount(int count) {
        this.count = count;
        Log.e("@@@", "setState11: " + count);

    }

}
