/*
 * Lists a user's gift packs, each with an image, name, code and time, followed by a single footer
 * row. getItemCount adds the footer only when the list is non-empty, and getItemViewType marks the
 * last position as the footer. onCreateViewHolder picks the layout from that type.
 * onBindViewHolder fills data rows and connects the copy button and the whole row to the optional
 * OnItemClickListener. On the footer it switches the text to a no-more-data message once the
 * public flag is true.
 */
package com.norleno.gamebox.adapter;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.norleno.gamebox.R;
import com.norleno.gamebox.domain.MyGift;

import java.util.List;

public class MyGiftAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    //设置数据集合
    private List<MyGift.CBean.ListsBean> datas;
    private static final int TYPE_ITEM = 0; //普通的Item的type类型
    private static final int TYPE_FOOTER = 1; //脚页面的type类型
    /**
     * Set by the caller and read only while the footer is bound, so the footer must be rebound for
     * a change to show.
     */
    public boolean flag = false;

    /**
     * item中的点击事件
     */
    public static interface OnItemClickListener {
        /**
         * Receives the adapter position of the tapped row and that row's root view.
         */
        void onItemClick(int position, View view);

        /**
         * Fired by the row's button, but it is passed the row's root view, not the button.
         */
        void onButtonClick(int position,View view);
    }

    public void setOnClickItemLitener(OnItemClickListener onClickItemLitener) {
        this.onClickItemLitener = onClickItemLitener;
    }

    private OnItemClickListener onClickItemLitener;

    //构造方法并传进数据集合
    public MyGiftAdapter(List<MyGift.CBean.ListsBean> datas, Context context) {
        this.datas = datas;
        this.context = context;
    }

    /**
     * 判断是否加到了底一项
     * @param position
     * @return
     */
    @Override
    public int getItemViewType(int position) {
        // With 3 gifts the count is 4, so positions 0 to 2 are items and position 3 is the footer.
        if (position + 1 == getItemCount()) {
            //如果item的个数位置达到了最后一个item的位置，就将它设置为脚页面
            return TYPE_FOOTER;
        } else {
            //否则就是普通的内容页面
            return TYPE_ITEM;
        }
    }

    /**
     * 创建ViewHolder
     * @param viewGroup
     * @return
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        if (i == TYPE_ITEM) {
            //这一步是加载布局，设置宽高
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.gift_hotbag_item, null);
            view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
            ItemViewHolder holder = new ItemViewHolder(view);
            return holder;
        } else if (i == TYPE_FOOTER) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.game_item_foot, null);
            view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
            FooterViewHolder holder = new FooterViewHolder(view);
            return holder;
        }
        // Reached only for a view type other than the two that getItemViewType returns.
        return null;
    }


    /**
     * 为RecyclerView 赋值
     * @param holder
     * @param i
     */
    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int i) {
        // Data rows index datas directly with the adapter position. The footer position never
        // reaches datas because its holder is a FooterViewHolder.
        if (holder instanceof ItemViewHolder) {

            ((ItemViewHolder) holder).game_item_sdv.setImageURI(Uri.parse(datas.get(i).getCard_image()));
            ((ItemViewHolder) holder).tv.setText(datas.get(i).getName());
            ((ItemViewHolder) holder).tv3.setText("礼包码："+datas.get(i).getCard_info());
            ((ItemViewHolder) holder).tv3.setTextColor(Color.parseColor("#ec3a3e"));
            ((ItemViewHolder) holder).tv2.setText(datas.get(i).getTime());
            ((ItemViewHolder) holder).btn.setText("复制");

            ((ItemViewHolder) holder).btn.setOnClickListener(new View.OnClickListener() {
                // The listener field is read at tap time, not at bind time, so a listener set
                // after binding still gets the event; position i is fixed when the row is bound.
                @Override
                public void onClick(View v) {
                    if (onClickItemLitener != null) {
                        onClickItemLitener.onButtonClick(i, holder.itemView);
                    }
                }
            });

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onClickItemLitener != null) {
                        onClickItemLitener.onItemClick(i, holder.itemView);
                    }
                }
            });
        }
        // Footer text changes only when flag is true; otherwise it keeps the text from the layout.
        if (holder instanceof FooterViewHolder) {
            if (flag) {
                ((FooterViewHolder) holder).textView.setText("没有更多的数据了");
            }
        }
    }

    /**
     * Only defers to the base class; click listeners stay on the holder until it is bound again.
     */
    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        //当该ViewHolder被回收的时候，就会调用这个方法，在这里面对holder做一些处理
        super.onViewRecycled(holder);
    }


    /**
     * 获取总条目
     * @return
     */
    @Override
    public int getItemCount() {
        // An empty list yields no rows at all, footer included; otherwise one extra row is counted
        // for the footer.
        return datas.size() == 0 ? 0 : datas.size() + 1;
    }

    /**
     * Footer row holding the status text view tv_refresh.
     */
    class FooterViewHolder extends RecyclerView.ViewHolder {
        private TextView textView;

        public FooterViewHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.tv_refresh);
        }
    }


    /**
     * tv shows the name, tv2 the time and tv3 the gift code, as set in onBindViewHolder.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView tv;
        TextView tv2;
        TextView tv3;
        Button btn;

        SimpleDraweeView game_item_sdv;

        public ItemViewHolder(View itemView) {
            super(itemView);
            tv = (TextView) itemView.findViewById(R.id.tv_content);
            tv2 = (TextView) itemView.findViewById(R.id.game_tv_content);
            tv3 = (TextView) itemView.findViewById(R.id.game_tv_size);
            btn = (Button) itemView.findViewById(R.id.btn_download);
            game_item_sdv = (SimpleDraweeView) itemView.findViewById(R.id.game_item_sdv);
        }
    }

}
