/*
 * ListView adapter for a list of plain strings. Each row shows one string, and its button tap and
 * long press are forwarded with the row position to listeners the host must register beforehand.
 */
package com.norleno.gamebox.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.norleno.gamebox.R;

import java.util.List;

public class ListNotDownloadAdapter extends BaseAdapter {

    private LayoutInflater mInflater = null;
    /**
     * Caller's list, used as given. getCount and getView read it directly.
     */
    private List<String> datas;

    public ListNotDownloadAdapter(List<String> datas, Context context) {
        this.datas = datas;
        mInflater = LayoutInflater.from(context);
    }

    // 2.创建一个回调接口
    public interface OnItemButtonClickListener {
        void onItemClick(View view, int position);
    }

    // 3.定义一个接口变量
    private OnItemButtonClickListener mOnItemButtonClickListener;

    // 4.提供暴露接口的方法
    public void setOnItemButtonClickListener(OnItemButtonClickListener l) {
        // Must be set before any button is tapped, since onClick calls it without a null check.
        this.mOnItemButtonClickListener = l;
    }

    public interface OnItemLongClickListener {
        void onItemClick(View view, int position);
    }

    private OnItemLongClickListener onItemLongClickListener;

    public void setOnItemLongClickListener(OnItemLongClickListener onItemLongClickListener) {
        // Must be set before any long press, for the same reason.
        this.onItemLongClickListener = onItemLongClickListener;
    }

    @Override
    public int getCount() {
        // Matches the number of strings, so an empty list shows no rows.
        return datas.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int position,View view,ViewGroup viewGroup){

        // Each call inflates a fresh row and ignores the recycled view passed in.
        final View itemView= mInflater.inflate(R.layout.fragment_notinstalled_item,null);

        TextView text=(TextView)itemView.findViewById(R.id.tv_content);
        text.setText(datas.get(position));

        Button button=itemView.findViewById(R.id.btn_download);
        button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The position is fixed when the row is built, so it stays correct only until the
                // list changes and rows are rebuilt.
                mOnItemButtonClickListener.onItemClick(itemView,position);
            }
        });

        itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                onItemLongClickListener.onItemClick(itemView,position);
                // The long press is reported as not consumed.
                return false;
            }
        });
        return itemView;
    }
}
