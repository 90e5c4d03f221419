/*
 * Lays out a flat list of day entries as a calendar grid, with seven consecutive entries in each
 * RecyclerView row. getItemCount turns the list length into a row count. onBindViewHolder maps row
 * n to list indices 7n through 7n+6 and fills one of the holder's seven TextViews per index. Each
 * cell shows the day text and takes its background and text colour from the entry's status: -1, 1,
 * or anything else. Cells past the end of the list are hidden, so the last row can be partly
 * filled.
 */
package com.norleno.gamebox.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norleno.gamebox.R;
import com.norleno.gamebox.domain.MonthResult;

import java.util.List;

/**
 * Shows the days of a month, seven per row.
 */

public class MonthList2Adapter extends RecyclerView.Adapter<MonthList2Adapter.EventHolder> {


    /**
     * Flat list of days in display order, where index 7n+k lands in row n, column k+1. It is
     * replaced whole by setData and read by both getItemCount and onBindViewHolder, so it must be
     * non-null before the list is laid out.
     */
    private List<MonthResult.monthData> mBeans;
    /**
     * Taken from the first parent seen in onCreateViewHolder and reused for every later inflation.
     */
    private Context mContext;
    private OnItemClickListener mListener;

    public MonthList2Adapter(List<MonthResult.monthData> data, OnItemClickListener mListener) {
        this.mBeans = data;
        this.mListener = mListener;
    }

    /**
     * Only swaps the reference. Rows already on screen keep their old content until the caller
     * notifies the adapter, for example with notifyDataSetChanged.
     */
    public void setData(List<MonthResult.monthData> data) {
        this.mBeans = data;
    }

    @Override
    public EventHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (mContext == null) {
            mContext = parent.getContext();
        }
        // Passing the parent with attachToRoot false gives the row layout params from the
        // RecyclerView, which then attaches the view itself.
        View layout = LayoutInflater.from(mContext).inflate(R.layout.item_month_list, parent, false);
        return new EventHolder(layout);
    }

    @Override
    public void onBindViewHolder(EventHolder holder, int position) {
        // An empty list still yields one row from getItemCount; returning here leaves that
        // holder's cells as they were.
        if (mBeans == null || mBeans.isEmpty()) return;
        MonthResult.monthData socialEventBean = mBeans.get(position);
        // The null check is on the entry whose index equals the row number; a null there skips the
        // whole row without touching its cells.
        if (socialEventBean == null) return;
        // Row n starts at list index 7n. With 31 days, row 4 covers indices 28 to 34, so cells 1
        // to 3 show indices 28 to 30 and cells 4 to 7 are hidden.
        int position1 = 0 + 7 * position;
        if (position1 < mBeans.size()) {
            // Set back to VISIBLE because a recycled holder may have had this cell hidden by an
            // earlier, shorter row.
            holder.title1.setVisibility(View.VISIBLE);
            holder.title1.setText(mBeans.get(position1).getDay());
            // Every branch sets both background and text colour, so a recycled cell never keeps
            // the look of the entry it showed before. Status -1 and any value other than 1 share
            // the grey text and differ only in background.
            if (mBeans.get(position1).getStatus() == -1) {
                //未完成
                holder.title1.setBackgroundResource(R.drawable.dot_abf_un);
                holder.title1.setTextColor(Color.parseColor("#adb3bd"));
            } else if (mBeans.get(position1).getStatus() == 1) {
                //已完成
                holder.title1.setBackgroundResource(R.drawable.dot_f74);
                holder.title1.setTextColor(Color.WHITE);
            } else {
                holder.title1.setBackgroundResource(R.drawable.dot_trn);
                holder.title1.setTextColor(Color.parseColor("#adb3bd"));
            }
        } else {
            // GONE rather than INVISIBLE, so the missing cell takes no space in the row.
            holder.title1.setVisibility(View.GONE);
        }
        // Second column, index 7n+1. The same show, style or hide steps repeat for each of the
        // seven columns.
        int position2 = 1 + 7 * position;
        if (position2 < mBeans.size()) {
            holder.title2.setVisibility(View.VISIBLE);
            holder.title2.setText(mBeans.get(position2).getDay());
            if (mBeans.get(position2).getStatus() == -1) {
                //未完成
                holder.title2.setBackgroundResource(R.drawable.dot_abf_un);
                holder.title2.setTextColor(Color.parseColor("#adb3bd"));
            } else if (mBeans.get(position2).getStatus() == 1) {
                //已完成
                holder.title2.setBackgroundResource(R.drawable.dot_f74);
                holder.title2.setTextColor(Color.WHITE);
            } else {
                holder.title2.setBackgroundResource(R.drawable.dot_trn);
                holder.title2.setTextColor(Color.parseColor("#adb3bd"));
            }
        } else {
            holder.title2.setVisibility(View.GONE);
        }
        int position3 = 2 + 7 * position;
        if (position3 < mBeans.size()) {
            holder.title3.setVisibility(View.VISIBLE);
            holder.title3.setText(mBeans.get(position3).getDay());
            if (mBeans.get(position3).getStatus() == -1) {
                //未完成
                holder.title3.setBackgroundResource(R.drawable.dot_abf_un);
                holder.title3.setTextColor(Color.parseColor("#adb3bd"));
            } else if (mBeans.get(position3).getStatus() == 1) {
                //已完成
                holder.title3.setBackgroundResource(R.drawable.dot_f74);
                holder.title3.setTextColor(Color.WHITE);
            } else {
                holder.title3.setBackgroundResource(R.drawable.dot_trn);
                holder.title3.setTextColor(Color.parseColor("#adb3bd"));
            }
        } else {
            holder.title3.setVisibility(View.GONE);
        }
        int position4 = 3 + 7 * position;
        if (position4 < mBeans.size()) {
            holder.title4.setVisibility(View.VISIBLE);
            holder.title4.setText(mBeans.get(position4).getDay());
            if (mBeans.get(position4).getStatus() == -1) {
                //未完成
                holder.title4.setBackgroundResource(R.drawable.dot_abf_un);
                holder.title4.setTextColor(Color.parseColor("#adb3bd"));
            } else if (mBeans.get(position4).getStatus() == 1) {
                //已完成
                holder.title4.setBackgroundResource(R.drawable.dot_f74);
                holder.title4.setTextColor(Color.WHITE);
            } else {
                holder.title4.setBackgroundResource(R.drawable.dot_trn);
                holder.title4.setTextColor(Color.parseColor("#adb3bd"));
            }
        } else {
            holder.title4.setVisibility(View.GONE);
        }
        int position5 = 4 + 7 * position;
        if (position5 < mBeans.size()) {
            holder.title5.setVisibility(View.VISIBLE);
            holder.title5.setText(mBeans.get(position5).getDay());
            if (mBeans.get(position5).getStatus() == -1) {
                //未完成
                holder.title5.setBackgroundResource(R.drawable.dot_abf_un);
                holder.title5.setTextColor(Color.parseColor("#adb3bd"));
            } else if (mBeans.get(position5).getStatus() == 1) {
                //已完成
                holder.title5.setTextColor(Color.WHITE);
                holder.title5.setBackgroundResource(R.drawable.dot_f74);
            } else {
                holder.title5.setTextColor(Color.parseColor("#adb3bd"));
                holder.title5.setBackgroundResource(R.drawable.dot_trn);
            }
        } else {
            holder.title5.setVisibility(View.GONE);
        }
        int position6 = 5 + 7 * position;
        if (position6 < mBeans.size()) {
            holder.title6.setVisibility(View.VISIBLE);
            holder.title6.setText(mBeans.get(position6).getDay());
            if (mBeans.get(position6).getStatus() == -1) {
                //未完成
                holder.title6.setBackgroundResource(R.drawable.dot_abf_un);
                holder.title6.setTextColor(Color.parseColor("#adb3bd"));
            } else if (mBeans.get(position6).getStatus() == 1) {
                //已完成
                holder.title6.setBackgroundResource(R.drawable.dot_f74);
                holder.title6.setTextColor(Color.WHITE);
            } else {
                holder.title6.setTextColor(Color.parseColor("#adb3bd"));
                holder.title6.setBackgroundResource(R.drawable.dot_trn);
            }
        } else {
            holder.title6.setVisibility(View.GONE);
        }
        // Last column, index 7n+6, which closes the row.
        int position7 = 6 + 7 * position;
        if (position7 < mBeans.size()) {
            holder.title7.setVisibility(View.VISIBLE);
            holder.title7.setText(mBeans.get(position7).getDay());
            if (mBeans.get(position7).getStatus() == -1) {
                //未完成
                holder.title7.setBackgroundResource(R.drawable.dot_abf_un);
                holder.title7.setTextColor(Color.parseColor("#adb3bd"));
            } else if (mBeans.get(position7).getStatus() == 1) {
                //已完成
                holder.title7.setBackgroundResource(R.drawable.dot_f74);
                holder.title7.setTextColor(Color.WHITE);
            } else {
                holder.title7.setTextColor(Color.parseColor("#adb3bd"));
                holder.title7.setBackgroundResource(R.drawable.dot_trn);
            }
        } else {
            holder.title7.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // Integer division plus one row for a partial week: 31 entries give 31/7 + 1 = 5 rows, and
        // 0 entries give 1 row.
        return mBeans.size() / 7 + 1;
    }

    /**
     * Holds the seven day cells of one row. They are looked up once per holder, so binding does
     * not search the view tree again.
     */
    class EventHolder extends RecyclerView.ViewHolder {

        TextView title1, title2, title3, title4, title5, title6, title7;

        public EventHolder(View itemView) {
            super(itemView);
            // tv_1 to tv_7 in the item layout map to columns one to seven in order.
            title1 = (TextView) itemView.findViewById(R.id.tv_1);
            title2 = (TextView) itemView.findViewById(R.id.tv_2);
            title3 = (TextView) itemView.findViewById(R.id.tv_3);
            title4 = (TextView) itemView.findViewById(R.id.tv_4);
            title5 = (TextView) itemView.findViewById(R.id.tv_5);
            title6 = (TextView) itemView.findViewById(R.id.tv_6);
            title7 = (TextView) itemView.findViewById(R.id.tv_7);
        }
    }

    /**
     * Callback type accepted by the constructor, carrying three string ids.
     */
    public interface OnItemClickListener {
        void onClick(String uid, String tagId, String momentId);
    }

}
