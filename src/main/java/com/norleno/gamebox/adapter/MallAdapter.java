package com.norleno.gamebox.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.norleno.gamebox.R;
import com.norleno.gamebox.domain.MallResult;

import java.util.List;

/**
 * Grid adapter for shop goods. Each cell shows image, name, price in 金币 and remaining quantity,
 * and is rebuilt from scratch on every getView call.
 */
public class MallAdapter extends BaseAdapter {

    private LayoutInflater mInflater = null;
    private List<MallResult.CBean> datas;

    public MallAdapter(Context context, List<MallResult.CBean> datas) {
        //根据context上下文加载布局
        this.mInflater = LayoutInflater.from(context);
        this.datas = datas;
    }

    @Override
    public int getCount() {
        //How many items are in the data set represented by this Adapter.
        return datas.size();
    }
    @Override
    public Object getItem(int i) {
        //Get the data item associated with the specified position in the data set.
        return null;
    }

    @Override
    public long getItemId(int i) {
        //Get the row id associated with the specified position in the list.
        return 0;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        //Get a View that displays the data at the specified position in the data set.
        final View itemView = mInflater.inflate(R.layout.activity_mall_gv_item, null);
        // The whole cell is clickable. The listener is called without a null check, so
        // setOnItemClickListener must run before a tap.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemClickListener.onItemClick(itemView,i);
            }
        });

        //getView中根据datas获取数据
        SimpleDraweeView simpleDraweeView = itemView.findViewById(R.id.mall_item_sdv);
        simpleDraweeView.setImageURI(Uri.parse(datas.get(i).getImage()));
        TextView mall_item_tv_name = itemView.findViewById(R.id.mall_item_tv_name);
        mall_item_tv_name.setText(datas.get(i).getName());
        TextView mall_item_tv_score =itemView.findViewById(R.id.mall_item_tv_score);
        // Price and quantity are joined as strings; for example, price 100 and quantity 5 give
        // "100金币" and "5件".
        mall_item_tv_score.setText(datas.get(i).getPrice()+"金币"); //此处进行数据类型转换
        TextView mall_item_tv_surplus = itemView.findViewById(R.id.mall_item_tv_surplus);
        mall_item_tv_surplus.setText(datas.get(i).getQuantity()+"件");
        return itemView;
    }

    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
