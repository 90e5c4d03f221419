/*
 * RecyclerView adapter that lists news items and adds a footer row after them. The footer only
 * appears when the list is non-empty. The footer switches to a no-more-news message when the last
 * item's id equals its lastid. A single optional listener receives taps on any row, the footer
 * included, with its position.
 */
package com.norleno.gamebox.adapter;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.norleno.gamebox.R;
import com.norleno.gamebox.domain.MessageNewsResult;

import java.util.List;

public class MessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<MessageNewsResult.ListsBean> datas;
    /**
     * View type for rows backed by a data entry.
     */
    private static final int TYPE_ITEM = 0;
    /**
     * View type for the trailing footer, which has no data entry of its own.
     */
    private static final int TYPE_FOOTER = 1;

    public MessageAdapter(List<MessageNewsResult.ListsBean> datas) {
        this.datas = datas;
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        private SimpleDraweeView simpleDraweeView;
        private TextView tv_title, tv_gameName, tv_count;

        public ItemViewHolder(View itemView) {
            super(itemView);
            simpleDraweeView = itemView.findViewById(R.id.message_sdv);
            tv_title = itemView.findViewById(R.id.message_tv1);
            tv_gameName = itemView.findViewById(R.id.message_tv2);
            tv_count = itemView.findViewById(R.id.tv_count);
        }
    }

    class FooterViewHolder extends RecyclerView.ViewHolder {

        private TextView textView;

        public FooterViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.tv_refresh);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The last adapter position is always the footer. For example, with 5 items the count is 6
        // and position 5 is the footer.
        if (position + 1 == getItemCount()) {
//            最后一个item设置为footerView
            return TYPE_FOOTER;
        } else {
            return TYPE_ITEM;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // Inflated without a parent, so layout params are set explicitly to make each row fill the
        // width.
        if (viewType == TYPE_ITEM) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.message_item_layout, null);
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            holder = new ItemViewHolder(view);
        } else if (viewType == TYPE_FOOTER) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.game_item_foot, null);
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            holder = new FooterViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Item positions run from 0 to size minus 1, so position indexes datas directly.
        if (holder instanceof ItemViewHolder) {
            ItemViewHolder vh = (ItemViewHolder) holder;
            vh.simpleDraweeView.setImageURI(Uri.parse(datas.get(position).getPic1()));
            vh.tv_title.setText(datas.get(position).getPost_title());
            vh.tv_gameName.setText(datas.get(position).getPost_keywords());
            vh.tv_count.setText(datas.get(position).getId());
        }
        if (holder instanceof FooterViewHolder) {
//            最后一个显示无更多内容
            if (datas.size() != 0) {
                // position minus 1 is the last data entry: with 5 items the footer at position 5
                // checks datas.get(4).
                if (datas.get(position - 1).getId().equals(datas.get(position - 1).getLastid())) {
                    FooterViewHolder vh = (FooterViewHolder) holder;
                    vh.textView.setText("没有更多的资讯了");
                }
            }
        }
//        需要传入view （经过item位置计算后view）
        if (clickListener != null)
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reports the position captured at bind time, which can go stale if items move
                    // without a rebind.
                    clickListener.onItemClick(holder.itemView, position);
                }
            });
    }

    @Override
    public int getItemCount() {
        // An empty list yields 0 rather than 1, so no lone footer is shown.
        if (datas.size() == 0) {
            return 0;
        } else {
            return datas.size() + 1;
        }
    }

    //    定义接口
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private OnItemClickListener clickListener;

    /**
     * Set this before the list is bound so every row gets the listener.
     */
    public void setOnClickListener(OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
