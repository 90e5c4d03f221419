/*
 * Wraps comment entries in the item_question_list layout; convert sets nothing, so the rows show
 * the layout without any item data.
 */
package com.norleno.gamebox.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norleno.gamebox.R;
import com.norleno.gamebox.domain.CommentsResult;

import java.util.List;

public class CollectionAdapter extends BaseQuickAdapter<CommentsResult.CBean.ListsBean, BaseViewHolder> {

    public CollectionAdapter(List<CommentsResult.CBean.ListsBean> data){
        super(R.layout.item_question_list,data);
    }


    @Override
    protected void convert(BaseViewHolder helper, CommentsResult.CBean.ListsBean item) {


    }
}
