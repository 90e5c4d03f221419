/*
 * Shows gift-bag rows from one of two sources: type "1" uses the home page's
 * NoviceResult.ListsBean list, and any other type uses the game details GameDetialGiftBag list.
 * The constructor keeps only the list matching type. getItemCount and onBindViewHolder branch on
 * that same type, so the other list is never read. Each row gets image, name, remaining count,
 * excerpt and a claim button. The ViewHolder keeps the button's inflated text and colour so
 * recycled rows can be reset. Clicks go to an optional OnClickItemLitener.
 */
package com.norleno.gamebox.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.norleno.gamebox.R;
import com.norleno.gamebox.domain.GameDetialGiftBag;
import com.norleno.gamebox.domain.NoviceResult;
import com.norleno.gamebox.util.LogUtils;

import java.util.List;

public class GiftAndGamedetialsGiftAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<NoviceResult.ListsBean> data1;//首页传入数据
    List<GameDetialGiftBag.CBean.ListsBean> data2;//游戏详情传入的数据
    /**
     * Must not be null: it is compared with equals in the constructor, in the count and on each
     * bind.
     */
    private String type ;//1代表首页传入，其他代表游戏详情传入

    public GiftAndGamedetialsGiftAdapter(Context context, List<NoviceResult.ListsBean> data1,String type,List<GameDetialGiftBag.CBean.ListsBean> data2) {
        this.context = context;
        // The list that type does not select is left null.
        if(type.equals("1")){
            this.data1 = data1;
        }else{
            this.data2 = data2;
        }
        this.type = type;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same gift_hotbag_item layout, whatever viewType is.
        View view = LayoutInflater.from(context).inflate(R.layout.gift_hotbag_item, parent, false);
        ItemViewHolder holder = new GiftAndGamedetialsGiftAdapter.ItemViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ItemViewHolder) {
            if(type.equals("1")){
                ((ItemViewHolder) holder).game_item_sdv.setImageURI(Uri.parse(data1.get(position).getCard_image()));
                ((ItemViewHolder) holder).tv.setText(data1.get(position).getName());
                ((ItemViewHolder) holder).tv3.setText("剩余：" + data1.get(position).getRemain_num());
                ((ItemViewHolder) holder).tv2.setText(data1.get(position).getExcerpt());
                // status is an int in data1 and a String in data2; in both, 1 means already
                // claimed. Only claimed rows change the button. Others get back the layout's default
                // text and colour.
                if (data1.get(position).getStatus() == 1) {
                    ((ItemViewHolder) holder).btn.setText("已领取");
                    ((ItemViewHolder) holder).btn.setTextColor(context.getResources().getColor(R.color.common_text_gray_l));
                } else {
                    ((ItemViewHolder) holder).btn.setText(((ItemViewHolder) holder).btnDefaultText);
                    ((ItemViewHolder) holder).btn.setTextColor(((ItemViewHolder) holder).btnDefaultColors);
                }
            }else{
                // Logs the image URL of each row bound from the game details list.
                LogUtils.e("礼包数据"+data2.get(position).getCard_image());
                ((ItemViewHolder) holder).game_item_sdv.setImageURI(Uri.parse(data2.get(position).getCard_image()));
                ((ItemViewHolder) holder).tv.setText(data2.get(position).getName());
                ((ItemViewHolder) holder).tv3.setText("剩余：" + data2.get(position).getRemain_num());
                ((ItemViewHolder) holder).tv2.setText(data2.get(position).getExcerpt());
                if (data2.get(position).getStatus().equals("1")) {
                    ((ItemViewHolder) holder).btn.setText("已领取");
                    ((ItemViewHolder) holder).btn.setTextColor(context.getResources().getColor(R.color.common_text_gray_l));
                } else {
                    ((ItemViewHolder) holder).btn.setText(((ItemViewHolder) holder).btnDefaultText);
                    ((ItemViewHolder) holder).btn.setTextColor(((ItemViewHolder) holder).btnDefaultColors);
                }
            }

            //设置了监听时，为整个item和按钮分别绑定点击事件
            if (onClickItemLitener != null) {
                ((ItemViewHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Item clicks carry no position; the host only learns that some row was
                        // tapped.
                        onClickItemLitener.onItemOnClick();
                    }
                });

                ((ItemViewHolder) holder).btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // position is the value captured at bind time, not re-read when the click
                        // happens.
                        onClickItemLitener.onButtonClick(holder.itemView, position);
                    }
                });
            }
        }

    }

    @Override
    public int getItemCount() {
        // The size comes from whichever list type selected, so the null one is never touched.
        if(type.equals("1")){
            return data1.size();
        }else{
            return data2.size();
        }
    }

    /**
     * Holds one row's views. btnDefaultText and btnDefaultColors are read right after lookup,
     * before any bind changes the button, so they record the layout's defaults.
     */
    static class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView tv, tv2, tv3;
        Button btn;
        CharSequence btnDefaultText;
        ColorStateList btnDefaultColors;
        SimpleDraweeView game_item_sdv;

        public ItemViewHolder(View itemView) {
            super(itemView);
            tv = itemView.findViewById(R.id.tv_content);
            tv2 = itemView.findViewById(R.id.game_tv_content);//描述
            tv3 = itemView.findViewById(R.id.game_tv_size);//剩余数量
            btn = itemView.findViewById(R.id.btn_download);//领取按钮
            btnDefaultText = btn.getText();
            btnDefaultColors = btn.getTextColors();
            game_item_sdv = itemView.findViewById(R.id.game_item_sdv);

        }
    }

    /**
     * 为RecyclerView的item添加点击监听
     */
    public void setOnClickItemLitener(OnClickItemLitener onClickItemLitener) {
        // The listener is only read in onBindViewHolder. Rows already bound get no click handlers
        // until they are bound again, so set it before rows are shown.
        this.onClickItemLitener = onClickItemLitener;
    }

    private OnClickItemLitener onClickItemLitener;

    public interface OnClickItemLitener {
        //点击事件的监听
        void onItemOnClick();

        /**
         * view is the whole row, and position is the row's adapter position when it was bound.
         */
        void onButtonClick(View view, int position);
    }
}
