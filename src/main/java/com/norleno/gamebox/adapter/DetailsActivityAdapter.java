/*
 * Shows a list of news items through BaseQuickAdapter, binding only each entry's post title into
 * activity_name. The rest of the row layout stays as inflated and no clicks are registered here.
 */
package com.norleno.gamebox.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norleno.gamebox.R;
import com.norleno.gamebox.domain.MessageNewsResult;

import java.util.List;


public class DetailsActivityAdapter extends BaseQuickAdapter<MessageNewsResult.ListsBean, BaseViewHolder> {

    public DetailsActivityAdapter(int layoutResId, List<MessageNewsResult.ListsBean> mlistsBeans) {
        super(layoutResId, mlistsBeans);
    }

    @Override
    protected void convert(BaseViewHolder helper, MessageNewsResult.ListsBean item) {
        helper.setText(R.id.activity_name,item.getPost_title());
    }


}
