/*
 * Binds each question into item_question_list with its text and creation time, plus either its
 * first reply or a no-answer placeholder.
 */
package com.norleno.gamebox.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norleno.gamebox.R;
import com.norleno.gamebox.domain.CommentsResult;

import java.util.List;

public class AnswerAdapter extends BaseQuickAdapter<CommentsResult.CBean.ListsBean, BaseViewHolder> {

    public AnswerAdapter(List<CommentsResult.CBean.ListsBean> data){
        super(R.layout.item_question_list,data);
    }


    @Override
    protected void convert(BaseViewHolder helper, CommentsResult.CBean.ListsBean item) {
        helper.setText(R.id.tv_question,item.getContent()).setText(R.id.answer_date,item.getCreatetime());
        // A null reply list and an empty one both count as unanswered; with several replies, only
        // index 0 is displayed.
        if(item.getListscomments()!=null&&item.getListscomments().size()!=0){
            helper.getView(R.id.cl_content).setVisibility(View.VISIBLE);
            helper.getView(R.id.nobody).setVisibility(View.GONE);
            helper.setText(R.id.tv_answer,item.getListscomments().get(0).getContent());
        }else {

            helper.getView(R.id.cl_content).setVisibility(View.GONE);
            helper.getView(R.id.nobody).setVisibility(View.VISIBLE);
        }

    }
}
