/*
 * Lists coin history entries with a time, a description and an amount whose sign, suffix and
 * colour depend on a mode set through settype.
 */
package com.norleno.gamebox.adapter;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norleno.gamebox.R;
import com.norleno.gamebox.domain.CoinDetailsResult;

import java.util.List;

public class CoinDetailsAdapter extends BaseQuickAdapter<CoinDetailsResult.ListsBean, BaseViewHolder> {
    /**
     * Mode 0 formats amounts as purple gains with a coin suffix, e.g. 50 becomes "+50金币"; any
     * other value shows a dark "-50" with no suffix.
     */
    private int type=0;

    public CoinDetailsAdapter(int layoutResId, List<CoinDetailsResult.ListsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CoinDetailsResult.ListsBean item) {
        helper.setText(R.id.tv_time,item.getTime());
        if (type==0){
            helper.setText(R.id.tv_money,"+"+item.getNumber()+"金币");
            helper.setTextColor(R.id.tv_money, Color.parseColor("#766cff"));
        }else {
            helper.setText(R.id.tv_money,"-"+item.getNumber());
            helper.setTextColor(R.id.tv_money,Color.parseColor("#303030"));
        }

        helper.setText(R.id.tv_type,item.getOther());


    }
    /**
     * Affects only rows bound after the call; rows already on screen keep their format until they
     * are rebound.
     */
    public void settype(int type){
        this.type=type;
    }
}
