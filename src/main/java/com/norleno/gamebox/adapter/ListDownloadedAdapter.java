/*
 * Feeds a ListView from a list of MyAppInfo, binding each entry's game name, app name and icon
 * drawable. Each row's button tap and long press are forwarded with the row position to two
 * listeners registered by the host. Both setters must be called before the user interacts, because
 * neither listener is checked for null.
 */
package com.norleno.gamebox.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.norleno.gamebox.R;
import com.norleno.gamebox.domain.MyAppInfo;

import java.util.List;

public class ListDownloadedAdapter extends BaseAdapter {

    /**
     * Built once from the constructor's context and reused for every row.
     */
    private LayoutInflater mInflater = null;
    private List<MyAppInfo> datas;

    public ListDownloadedAdapter(List<MyAppInfo> datas, Context context) {
        this.datas = datas;
        mInflater = LayoutInflater.from(context);
    }

    // 2.创建一个回调接口
    public interface OnItemButtonClickListener {
        /**
         * Receives the whole row view and its index into the data list.
         */
        void onItemClick(View view, int position);
    }

    // 3.定义一个接口变量
    private OnItemButtonClickListener mOnItemButtonClickListener;

    // 4.提供暴露接口的方法
    public void setOnItemButtonClickListener(OnItemButtonClickListener l) {
        this.mOnItemButtonClickListener = l;
    }

    public interface OnItemLongClickListener {
        /**
         * Receives the whole row view and its index on a long press.
         */
        void onItemClick(View view, int position);
    }

    private OnItemLongClickListener onItemLongClickListener;

    /**
     * Must be set before any row is long-pressed, since the row's handler calls this listener
     * directly.
     */
    public void setOnItemLongClickListener(OnItemLongClickListener onItemLongClickListener) {
        this.onItemLongClickListener = onItemLongClickListener;
    }

    @Override
    public int getCount() {
        // Row count follows the caller's list, whose reference is stored as given. Changes to it
        // show after notifyDataSetChanged.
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
    public View getView(final int position, View view, ViewGroup viewGroup) {

        // The recycled view argument is ignored, so each call inflates a new row with no parent.
        final View itemView = mInflater.inflate(R.layout.fragment_downloaded, null);

        TextView text = itemView.findViewById(R.id.tv_content);
        text.setText(datas.get(position).getGameName());//绑定游戏文件名

        TextView text2 = itemView.findViewById(R.id.game_tv_size);
        text2.setText(datas.get(position).getAppName());//绑定游戏名称

        SimpleDraweeView imageView = itemView.findViewById(R.id.game_item_sdv);
        // Applies the MyAppInfo drawable as the view's background.
        imageView.setBackground(datas.get(position).getImage());//绑定游戏图标

        Button button = itemView.findViewById(R.id.btn_download);//安装
        button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The listener receives the row view rather than the button, so position
                // identifies the entry.
                mOnItemButtonClickListener.onItemClick(itemView, position);
            }
        });

        itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                onItemLongClickListener.onItemClick(itemView, position);
                // Returning false leaves the long press unconsumed.
                return false;
            }
        });
        return itemView;
    }
}
