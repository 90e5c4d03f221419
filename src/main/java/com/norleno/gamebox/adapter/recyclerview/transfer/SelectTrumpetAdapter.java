/*
 * Lists XHData entries to pick from, one row each showing the username, an accumulated-recharge
 * amount and either a selected or an unselected look. onBindViewHolder binds each entry and its
 * index into ItemViewHolder. The holder styles the row from the entry's selected flag and, on a
 * tap on the row container, hands the same entry and index to the listener. Nothing here changes
 * an entry's selected flag, so a row's look changes only when it is bound again with a different
 * value.
 */
package com.norleno.gamebox.adapter.recyclerview.transfer;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.norleno.gamebox.R;
import com.norleno.gamebox.application.BTApplication;
import com.norleno.gamebox.domain.transfer.ApplyResult;

import java.util.List;

public class SelectTrumpetAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<ApplyResult.XHData> mInterfaceGameData;
    private OnItemClickListener listener;

    public SelectTrumpetAdapter(Context context, List<ApplyResult.XHData> mInterfaceGameData, OnItemClickListener listener) {
        this.context = context;
        this.mInterfaceGameData = mInterfaceGameData;
        this.listener = listener;
    }

    /**
     * Receives the tapped entry and the adapter index it was bound at.
     */
    public interface OnItemClickListener {
        void onItemClick(ApplyResult.XHData xhData,int position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.item_select_trumpet, viewGroup,false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // Marks the holder non-recyclable, so RecyclerView keeps it out of its reuse pool.
        viewHolder.setIsRecyclable(false);
        if (viewHolder instanceof ItemViewHolder) {
            ((ItemViewHolder) viewHolder).initData(context, i, mInterfaceGameData.get(i));
        }
    }

    @Override
    public int getItemCount() {
        return mInterfaceGameData.size();
    }

    private class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        LinearLayout recycle_ll;
        ImageView recycle_iv;
        TextView recycle_tv_1, recycle_tv_2;

        int position;
        ApplyResult.XHData data;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            initView(itemView);
        }

        private void initView(View parentView) {
            recycle_iv = parentView.findViewById(R.id.recycle_iv);
            recycle_tv_1 = parentView.findViewById(R.id.recycle_tv_1);
            recycle_tv_2 = parentView.findViewById(R.id.recycle_tv_2);
            recycle_ll = parentView.findViewById(R.id.recycle_ll);

            // The row container is the only click target.
            recycle_ll.setOnClickListener(this);
        }

        private void initData(Context context, int position, ApplyResult.XHData data) {
            this.data = data;
            this.position = position;
            // Only the name is set here; the second line and all colours come from setSelected.
            recycle_tv_1.setText(data.getUsername());

            setSelected(data);
        }

        private void setSelected(ApplyResult.XHData data) {
            // Only the exact string "1" selects; null, empty or any other value gets the
            // unselected style.
            if (!TextUtils.isEmpty(data.getSelected()) && "1".equals(data.getSelected())) {
                recycle_iv.setImageResource(R.mipmap.xzxh_xuanzhong);
                recycle_tv_1.setTextColor(ContextCompat.getColor(BTApplication.getContext(), R.color.yellow27));
                // Selected style: the whole 累计充值…元 line is coloured #FF8400, the name uses
                // yellow27, and the row background uses red25. Example: amount 30 shows the entire
                // sentence in that colour.
                recycle_tv_2.setText(Html.fromHtml("<font color=#FF8400>累计充值" + data.getAmount() + "元</font>"));
                recycle_ll.setBackgroundResource(R.color.red25);
            } else {
                recycle_iv.setImageResource(R.mipmap.xhhs_huse_weixaun);
                recycle_tv_1.setTextColor(ContextCompat.getColor(BTApplication.getContext(), R.color.black70));
                // Unselected style: only the amount is coloured #FF8400 while the surrounding
                // words keep the default colour, with the name in black70 on a white background.
                recycle_tv_2.setText(Html.fromHtml("累计充值<font color=#FF8400>" + data.getAmount() + "</font>元"));
                recycle_ll.setBackgroundResource(R.color.white);
            }
        }

        @Override
        public void onClick(View v) {
            // Reports the entry and index stored by the last initData call.
            switch (v.getId()) {
                case R.id.recycle_ll:
                    listener.onItemClick(data, position);
                    break;
            }
        }
    }
}
