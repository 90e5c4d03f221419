/*
 * Shows vouchers in a dialog's RecyclerView. Each row gives the voucher name, a minimum-spend
 * line, an expiry date, an amount and a claim status. A tap on the row's LinearLayout reports the
 * row index and item to the listener. Unlike the other adapters here, the click handler is created
 * inside initData on every bind rather than once when the holder is built.
 */
package com.norleno.gamebox.adapter.recyclerview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norleno.gamebox.R;
import com.norleno.gamebox.domain.CouponListResult;

import java.util.List;

public class GameVoucherDialogAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context context;
    List<CouponListResult.Bean> list;
    OnGameVoucherDialogListener listener;

    public GameVoucherDialogAdapter(Context context, List<CouponListResult.Bean> list, OnGameVoucherDialogListener listener) {
        this.context = context;
        this.list = list;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TopCategoriesHolder(LayoutInflater.from(context).inflate(R.layout.item_game_voucher_dialog, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // getItemCount returns 0 for a null or empty list, so this check only guards a bind
        // requested anyway.
        if (list != null && list.size() > 0) {
            if (holder instanceof TopCategoriesHolder) {
                ((TopCategoriesHolder) holder).initData(context, position, list.get(position));
            }
        }
    }

    @Override
    public int getItemCount() {
        return list != null ? list.size() : 0;
    }

    public interface OnGameVoucherDialogListener {
        void itemClick(int position,CouponListResult.Bean data);
    }

    class TopCategoriesHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        int position;
        CouponListResult.Bean data;

        TextView item_tv_voucher;
        TextView item_tv_expiration_date;
        TextView item_tv_money;
        TextView item_tv_money2;
        TextView tv_item_status;
        LinearLayout rl_item;



        TopCategoriesHolder(View itemView) {
            super(itemView);
            initView(itemView);
        }

        /**
         * rl_item is kept as a field so initData can attach the row's click handler on every bind.
         */
        private void initView(View itemView) {
            item_tv_voucher = (TextView) itemView.findViewById(R.id.item_tv_voucher);
            item_tv_expiration_date = (TextView) itemView.findViewById(R.id.item_tv_expiration_date);
            item_tv_money = (TextView) itemView.findViewById(R.id.item_tv_money);
            item_tv_money2 = (TextView) itemView.findViewById(R.id.item_tv_money2);
            tv_item_status = (TextView) itemView.findViewById(R.id.tv_item_status);
            rl_item = (LinearLayout) itemView.findViewById(R.id.rl_item);
        }

        public void initData(Context context, int position, CouponListResult.Bean data) {
            this.position = position;
            this.data = data;
            // With a null item the texts keep what the reused row last showed, but the click
            // handler below is still installed.
            if (data != null) {
                item_tv_voucher.setText(data.getCname());
                // For pmoney 100 this reads "满100可用".
                item_tv_money2.setText("满" + data.getPmoney() + "可用");
                item_tv_expiration_date.setText(data.getDead_line());
                item_tv_money.setText(data.getCmoney());
                // is_get is compared as an int: 1 gives the claimed label with bg_aaa_c26, and any
                // other value gives the claim label with bg_f41_c26.
                if (data.getIs_get() == 1){
                    tv_item_status.setText("已领取");
                    tv_item_status.setBackground(context.getResources().getDrawable(R.drawable.bg_aaa_c26));
                }else {
                    tv_item_status.setText("立即领取");
                    tv_item_status.setBackground(context.getResources().getDrawable(R.drawable.bg_f41_c26));
                }
            }
            // Each bind replaces the previous handler. The new one captures this call's position
            // and data parameters, so a tap reports the values from the latest bind, even when
            // data is null. The listener must be non-null.
            rl_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.itemClick(position,data);
                }
            });
        }

        @Override
        public void onClick(View view) {
            view.getId();
        }
    }
}
