/*
 * ListView adapter over a list of payment records; each row from payment_item2 shows the record's
 * name, its amount followed by 元, and its time.
 */
package com.norleno.gamebox.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norleno.gamebox.R;
import com.norleno.gamebox.domain.PayRecordsResult;

import java.util.List;

/**
 * 充值记录 list: pay way or game, amount and time of each record.
 */
public class PaymentRecordAdapter extends BaseAdapter {

    private Context context;
    /**
     * Held by reference, not copied; after changing the list, the caller must call
     * notifyDataSetChanged.
     */
    private List<PayRecordsResult.DataBean.ListsBean> lists;

    public PaymentRecordAdapter(Context context, List<PayRecordsResult.DataBean.ListsBean> lists) {
        this.context = context;
        this.lists = lists;
    }

    @Override
    public int getCount() {
        // A null list throws NullPointerException here.
        return lists.size();
    }

    @Override
    public Object getItem(int position) {
        return lists.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as its id, so ids are not stable across list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled row when given one and inflates a new row otherwise; views are still
        // found by id on each bind.
        View view = convertView != null ? convertView : LayoutInflater.from(context).inflate(R.layout.payment_item2, parent, false);
        PayRecordsResult.DataBean.ListsBean item = lists.get(position);
        ((TextView) view.findViewById(R.id.tv_type)).setText(item.getName());
        ((TextView) view.findViewById(R.id.tv_money)).setText(item.getMoney() + "元");
        ((TextView) view.findViewById(R.id.tv_time)).setText(item.getTime());
        return view;
    }
}
