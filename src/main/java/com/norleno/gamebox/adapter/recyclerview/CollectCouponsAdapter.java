/*
 * Shows coupons in a RecyclerView, one card per CouponsResult.CouponsData, and forwards taps on a
 * card to the listener passed in. onCreateViewHolder inflates the card, and onBindViewHolder
 * passes the item and its index to the holder's initData. The holder keeps both, so a later click
 * reports the item last bound to it. The list is stored as given rather than copied, and a null
 * list counts as empty.
 */
package com.norleno.gamebox.adapter.recyclerview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.norleno.gamebox.R;
import com.norleno.gamebox.domain.CouponsResult;

import java.util.List;

public class CollectCouponsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context context;
    List<CouponsResult.CouponsData> list;
    public OnCollectCouponsListener listener;

    public CollectCouponsAdapter(Context context, List<CouponsResult.CouponsData> list, OnCollectCouponsListener listener) {
        this.context = context;
        this.list = list;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DealDetailImageHolder(LayoutInflater.from(context).inflate(R.layout.item_collect_coupons, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // getItemCount already returns 0 for a null or empty list, so this check only adds a guard
        // if a bind is requested anyway.
        if (list != null && list.size() > 0) {
            if (holder instanceof DealDetailImageHolder) {
                ((DealDetailImageHolder) holder).initData(context, position, list.get(position));
            }
        }
    }

    @Override
    public int getItemCount() {
        return list != null ? list.size() : 0;
    }

    public interface OnCollectCouponsListener {
        void itemClick(int position, CouponsResult.CouponsData bean);
    }

    /**
     * Holds the card's views plus the position and item from the most recent bind, which onClick
     * reports.
     */
    class DealDetailImageHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        int position;
        CouponsResult.CouponsData data;

        ImageView iv_icon;
        TextView tv_money;
        TextView tv_number;
        TextView type_name;
        TextView tv_game_name;
        TextView tv_date;
        TextView tv_button;
        TextView tv_label1;
        TextView tv_label2;
        TextView tv_label3;

        DealDetailImageHolder(View itemView) {
            super(itemView);
            initView(itemView);
        }

        private void initView(View itemView) {
            iv_icon = (ImageView) itemView.findViewById(R.id.iv_icon);
            tv_money = (TextView) itemView.findViewById(R.id.tv_money);
            tv_number = (TextView) itemView.findViewById(R.id.tv_number);
            type_name = (TextView) itemView.findViewById(R.id.type_name);
            tv_game_name = (TextView) itemView.findViewById(R.id.tv_game_name);
            tv_date = (TextView) itemView.findViewById(R.id.tv_date);
            tv_button = (TextView) itemView.findViewById(R.id.tv_button);
            tv_label1 = (TextView) itemView.findViewById(R.id.tv_label1);
            tv_label2 = (TextView) itemView.findViewById(R.id.tv_label2);
            tv_label3 = (TextView) itemView.findViewById(R.id.tv_label3);
            // Taps are taken only on the R.id.ll view, and onClick dispatches on that id.
            itemView.findViewById(R.id.ll).setOnClickListener(this);
        }

        public void initData(Context context, int position, CouponsResult.CouponsData data) {
            this.position = position;
            this.data = data;
            if (data != null) {
                // A null pic1 shows the fallback image; DATA keeps the downloaded source on disk.
                Glide.with(context).load(data.getPic1()).placeholder(R.mipmap.no_png)
                        .fallback(R.mipmap.no_png).error(R.mipmap.no_png).diskCacheStrategy(DiskCacheStrategy.DATA).into(iv_icon);
                tv_money.setText(data.getMoney());
                // For num 5 this shows "(共5张)".
                tv_number.setText("(共" + data.getNum() + "张)");
                tv_game_name.setText(data.getGamename());
                tv_date.setText(data.getRest_time());
                type_name.setText(data.getTypename());
                // Only the string "1" counts as already claimed; null or any other value gets the
                // claim background and text.
                if ("1".equals(data.getIs_get())){
                    tv_button.setBackgroundResource(R.drawable.item_collect_coupons_tv2);
                    tv_button.setText("去使用");
                }else {
                    tv_button.setBackgroundResource(R.drawable.item_collect_coupons_tv);
                    tv_button.setText("去领取");
                }
                setLabel(data.getFuli());
            }
        }

        private void setLabel(List<String> list) {
            // All three labels are hidden first because holders are reused, so a card with fewer
            // labels than the previous one does not keep old labels visible.
            tv_label1.setVisibility(View.GONE);
            tv_label2.setVisibility(View.GONE);
            tv_label3.setVisibility(View.GONE);
            if (list != null && list.size() > 0) {
                // At most the first three entries are shown. For ["a", "b"], labels one and two
                // show "a" and "b" and the third stays hidden. A fourth or later entry matches no
                // case and is skipped.
                for (int i = 0; i < list.size(); i++) {
                    switch (i) {
                        case 0:
                            tv_label1.setVisibility(View.VISIBLE);
                            tv_label1.setText(list.get(i));
                            break;
                        case 1:
                            tv_label2.setVisibility(View.VISIBLE);
                            tv_label2.setText(list.get(i));
                            break;
                        case 2:
                            tv_label3.setVisibility(View.VISIBLE);
                            tv_label3.setText(list.get(i));
                            break;
                    }
                }
            }
        }

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.ll:
                    // The listener must be non-null; it receives the index and item from the
                    // latest bind.
                    listener.itemClick(position, data);
                    break;
            }
        }
    }
}
