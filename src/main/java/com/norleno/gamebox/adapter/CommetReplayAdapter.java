/*
 * Shows the replies under a comment, one item_comments_reply row per reply, with the replier's
 * full name and the reply text.
 */
package com.norleno.gamebox.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norleno.gamebox.R;
import com.norleno.gamebox.domain.CommentsResult;

import java.util.List;

public class CommetReplayAdapter extends BaseQuickAdapter<CommentsResult.CBean.ListsBean.listscomments, BaseViewHolder> {


    public CommetReplayAdapter(List<CommentsResult.CBean.ListsBean.listscomments> data){
        super(R.layout.item_comments_reply,data);
    }


    @Override
    protected void convert(BaseViewHolder helper, CommentsResult.CBean.ListsBean.listscomments item) {

        // The content is prefixed with a full-width colon so that it reads as a continuation of
        // the name before it.
        helper.setText(R.id.reply_name,item.getFull_name()).setText(R.id.reply_content,"："+item.getContent());
    }
}
