/*
 * Shows a list of Comment entries, one row per comment, with the author's name above the message
 * text. Each holder is inflated from item_cash_back_leave_message and finds its two text views
 * once when created. On every bind it stores the position and comment and fills both views from
 * that comment. The list is kept by reference, so changes to it appear once the adapter is
 * notified.
 */
package com.norleno.gamebox.adapter.recyclerview.cashback;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norleno.gamebox.R;
import com.norleno.gamebox.domain.cashback.Comment;

import java.util.List;

/**
 * 留言列表
 */
public class LeaveMessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context context;
    List<Comment> list;
    OnNewGameListener listener;

    /**
     * The list may be null; getItemCount then reports zero rows and nothing is bound.
     */
    public LeaveMessageAdapter(Context context, List<Comment> list, OnNewGameListener listener) {
        this.context = context;
        this.list = list;
        this.listener = listener;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new NewGameHolder(LayoutInflater.from(context).inflate(R.layout.item_cash_back_leave_message, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Mirrors getItemCount: with a null or empty list no positions are requested, and a list
        // of 2 binds positions 0 and 1 only.
        if (list != null && list.size() > 0) {
            if (holder instanceof NewGameHolder) {
                ((NewGameHolder) holder).initData(context, position, list.get(position));
            }
        }
    }

    //必须指定Item总数，Adapter的其他函数快速定位到需要的Item
    @Override
    public int getItemCount() {
        return list != null ? list.size() : 0;
    }

    //留言列表
    class NewGameHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        /**
         * Position and comment from the most recent initData call.
         */
        int position;
        Comment data;
        TextView cash_tv_user;
        TextView cash_tv_content;

        NewGameHolder(View view) {
            super(view);
            initView(view);
        }

        private void initView(View view) {
            cash_tv_user = view.findViewById(R.id.cash_tv_user);
            cash_tv_content = view.findViewById(R.id.cash_tv_content);
        }


        /**
         * @param data 数据
         */
        public void initData(Context context, int position, Comment data) {
            this.position = position;
            this.data = data;
            // Both views are set on every bind, so a recycled row never keeps text from the
            // comment it showed before.
            cash_tv_user.setText(data.getMaster());
            cash_tv_content.setText(data.getContent());
        }

        @Override
        public void onClick(View view) {
            switch (view.getId()) {

            }
        }
    }

    /**
     * 点击事件
     */
    public interface OnNewGameListener {
        void itemClick(int position, Comment data);

    }
}
