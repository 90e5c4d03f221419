/*
 * Renders recommended games as game_item rows, showing the name, a cover in a Fresco
 * SimpleDraweeView, a discount badge and up to six benefit labels. onBindViewHolder marks each
 * holder non-recyclable, so a badge or label made visible for one game is never reused for another
 * row. That is why nothing here hides them again. The list passed to the constructor is kept by
 * reference and read on every bind and count. Click and long-press listeners are attached only if
 * setOnItemClickListener was called before binding. Both report the holder's layout position at
 * event time.
 */
package com.norleno.gamebox.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.norleno.gamebox.R;
import com.norleno.gamebox.domain.RecommendResult;
import com.norleno.gamebox.view.CircleBarView;
import com.norleno.gamebox.view.RoundTextView;

import java.util.List;

public class RecommendAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    List<String> apkNames = null;
    private OnItemClickListener onItemClickListener;
    private Context context;
    private List<RecommendResult> mRecommendListData;

    public RecommendAdapter(List<RecommendResult> recommendListData, Context context) {
        this.context = context;
        mRecommendListData = recommendListData;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.game_item, parent, false);
        // Replaces the layout params produced at inflate time with full-width, wrap-content ones
        // for every row.
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // The holder is not put back in the recycle pool after it scrolls off, so views are
        // inflated fresh rather than reused. Visibility set on labels and badges therefore cannot
        // leak between games, at the cost of more inflation while scrolling.
        holder.setIsRecyclable(false);
        if (holder instanceof ItemViewHolder) {
            ((ItemViewHolder) holder).tv.setText(mRecommendListData.get(position).getGamename());
            // The white background is applied only when the cover URL is non-null. setImageURI is
            // called either way, so a null URL leaves the layout's own background in place.
            if (mRecommendListData.get(position).getPic1() != null) {
                ((ItemViewHolder) holder).game_item_sdv.setBackground(ContextCompat.getDrawable(context, R.color.common_white));
            }
            ((ItemViewHolder) holder).game_item_sdv.setImageURI(mRecommendListData.get(position).getPic1());
            String discount = mRecommendListData.get(position).getBox_discount();
            // The badge keeps its layout visibility when the discount string is empty.
            if (!"".equals(discount)) {
                ((ItemViewHolder) holder).rtv_discount.setText(discount);
                ((ItemViewHolder) holder).rtv_discount.setVisibility(View.VISIBLE);
            }
            // The counter is 1-based and maps to list index i - 1. For a list of three benefits,
            // labels 1 to 3 get text and become visible, while labels 4 to 6 keep their layout
            // visibility. Entries beyond the sixth match no case and are not shown.
            for (int i = 1; i <= mRecommendListData.get(position).getFuli().size(); i++) {
                switch (i) {
                    case 1:
                        ((ItemViewHolder) holder).rtv_label1.setText(mRecommendListData.get(position).getFuli().get(0));
                        ((ItemViewHolder) holder).rtv_label1.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        ((ItemViewHolder) holder).rtv_label2.setText(mRecommendListData.get(position).getFuli().get(1));
                        ((ItemViewHolder) holder).rtv_label2.setVisibility(View.VISIBLE);
                        break;
                    case 3:
                        ((ItemViewHolder) holder).rtv_label3.setText(mRecommendListData.get(position).getFuli().get(2));
                        ((ItemViewHolder) holder).rtv_label3.setVisibility(View.VISIBLE);
                        break;
                    case 4:
                        ((ItemViewHolder) holder).rtv_label4.setText(mRecommendListData.get(position).getFuli().get(3));
                        ((ItemViewHolder) holder).rtv_label4.setVisibility(View.VISIBLE);
                        break;
                    case 5:
                        ((ItemViewHolder) holder).rtv_label5.setText(mRecommendListData.get(position).getFuli().get(4));
                        ((ItemViewHolder) holder).rtv_label5.setVisibility(View.VISIBLE);
                        break;
                    case 6:
                        ((ItemViewHolder) holder).rtv_label6.setText(mRecommendListData.get(position).getFuli().get(5));
                        ((ItemViewHolder) holder).rtv_label6.setVisibility(View.VISIBLE);
                        break;
                }
            }
            if (onItemClickListener != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // This local shadows the bound position and is read when the tap happens,
                        // so it reflects any change in layout since binding.
                        int position = holder.getLayoutPosition();
                        onItemClickListener.onItemClick(holder.itemView, position);
                    }
                });
                //长时间高亮  就会调用长按点击的监听事件
                holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {//长按监听
                    @Override
                    public boolean onLongClick(View v) {
                        int position = holder.getLayoutPosition();
                        onItemClickListener.onItemLongClick(holder.itemView, position);
                        // Returning true consumes the long press, so no click fires on release.
                        return true;
                    }
                });
            }

        }

    }

    @Override
    public int getItemCount() {
        return mRecommendListData.size();
    }


    /**
     * Looks up the row's views once per inflated row. The name, cover, six labels and discount
     * badge are the ones this adapter writes to.
     */
    static class ItemViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView game_item_sdv;
        TextView tv;
        TextView game_tv_content;
        LinearLayout ll_cishu;
        CircleBarView btn;
        TextView game_download_tv;
        private RoundTextView rtv_label1;
        private RoundTextView rtv_label2;
        private RoundTextView rtv_label3;
        private RoundTextView rtv_label4;
        private RoundTextView rtv_label5;
        private RoundTextView rtv_label6;
        private RoundTextView rtv_discount;


        public ItemViewHolder(View itemView) {
            super(itemView);
            tv = itemView.findViewById(R.id.tv_game_name);
            game_download_tv = itemView.findViewById(R.id.game_download_tv);
            game_tv_content = itemView.findViewById(R.id.game_tv_content);
            ll_cishu = itemView.findViewById(R.id.ll_cishu);
            btn = itemView.findViewById(R.id.btn_download);
            game_item_sdv = itemView.findViewById(R.id.game_item_sdv);
            rtv_label1 = itemView.findViewById(R.id.game_item_label1);
            rtv_label2 = itemView.findViewById(R.id.game_item_label2);
            rtv_label3 = itemView.findViewById(R.id.game_item_label3);
            rtv_label4 = itemView.findViewById(R.id.game_item_label4);
            rtv_label5 = itemView.findViewById(R.id.game_item_label5);
            rtv_label6 = itemView.findViewById(R.id.game_item_label6);
            rtv_discount = itemView.findViewById(R.id.game_item_discount);
        }

    }

    /**
     * Both callbacks receive the row view and the layout position read when the event fires.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }

}
