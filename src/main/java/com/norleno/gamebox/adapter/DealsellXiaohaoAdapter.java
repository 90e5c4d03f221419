/*
 * Lists selectable xiaohao entries with a nickname and a recharge hint. The entry whose xiaohao_id
 * equals checkXiaohao gets deal_check1 and every other entry gets deal_check2.
 */
package com.norleno.gamebox.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norleno.gamebox.R;
import com.norleno.gamebox.domain.DealsellXiaohao;

import java.util.List;


public class DealsellXiaohaoAdapter extends BaseQuickAdapter<DealsellXiaohao.ListsBean, BaseViewHolder> {

    private String checkXiaohao = "";

    public DealsellXiaohaoAdapter(int layoutResId, List<DealsellXiaohao.ListsBean> mlistsBeans) {
        super(layoutResId, mlistsBeans);
    }

    @Override
    protected void convert(BaseViewHolder helper, DealsellXiaohao.ListsBean item) {
        if (item.getXiaohao_id().equals(checkXiaohao)) {
            helper.setImageResource(R.id.image_check, R.mipmap.deal_check1);
        } else {
            helper.setImageResource(R.id.image_check, R.mipmap.deal_check2);
        }
        helper.setText(R.id.text_nickname, item.getNickname());
        // The hint is inserted as is into the recharge-total template through %s.
        helper.setText(R.id.text_hint, String.format("累计充值%s元", item.getHint()));
    }

    /**
     * Only stores the id; rows show the new mark after the adapter is refreshed.
     */
    public void setCheckXiaohao(String checkXiaohao) {
        this.checkXiaohao = checkXiaohao;
    }


}
