/*
 * Turns a list of MessageListResult items into rows of the item_all_message layout.
 * onCreateViewHolder inflates one AllMessageHolder per row, and onBindViewHolder hands that holder
 * the item at the row's position. The holder fills in an unread marker, a formatted send time, the
 * title, the content and an icon chosen from the item's type. It also keeps the bound position and
 * item, so a tap on the row container passes exactly those two values to the OnAllMessageListener
 * given to the constructor.
 */
package com.norleno.gamebox.adapter.recyclerview.message;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.norleno.gamebox.R;
import com.norleno.gamebox.domain.message.MessageListResult;
import com.norleno.gamebox.util.DateUtil;

import java.util.List;

/**
 * Declared with the generic ViewHolder type, so binding has to check the holder's class before it
 * casts.
 */
public class AllMessageAdapter  extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    Context context;
    /**
     * The caller's list reference, not a copy; both the item count and every bind read it
     * directly.
     */
    List<MessageListResult> list;
    /**
     * Called on every row tap without a null check, so it has to be non-null before any row can be
     * clicked.
     */
    OnAllMessageListener listener;

    public AllMessageAdapter(Context c,List<MessageListResult> list,OnAllMessageListener listener){
        this.context = c;
        this.list = list;
        this.listener = listener;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflates with attachToRoot false so that RecyclerView attaches the row to the parent
        // itself.
        return new AllMessageHolder(LayoutInflater.from(context).inflate(R.layout.item_all_message,viewGroup,false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        // Binds nothing for a null or empty list, which matches the count of 0 that getItemCount
        // reports in those cases.
        if (list != null && list.size()>0){
            if (viewHolder instanceof AllMessageHolder){
                ((AllMessageHolder)viewHolder).initData(context,i,list.get(i));
            }
        }
    }

    @Override
    public int getItemCount() {
        // Logs the current count at error level under the tag "@@@" each time RecyclerView asks
        // for it.
        Log.e("@@@","AllMessageAdapter"+(list != null ? list.size() : 0));
        return list != null ? list.size() : 0;
    }


    /**
     * An inner (non-static) class, so its click handler can reach the adapter's listener field.
     */
    class AllMessageHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ImageView all_message_iv_icon;
        TextView all_message_tv_number;
        TextView all_message_tv_time;
        TextView all_message_tv_title;
        TextView all_message_tv_content;
        /**
         * Captured in initData at bind time; onClick reports these values, not a fresh lookup.
         */
        int position;
        MessageListResult data;

        AllMessageHolder(@NonNull View itemView) {
            super(itemView);
            initView(itemView);
        }

        private void initView(View view){
            all_message_iv_icon = view.findViewById(R.id.all_message_iv_icon);
            all_message_tv_number = view.findViewById(R.id.all_message_tv_number);
            all_message_tv_time = view.findViewById(R.id.all_message_tv_time);
            all_message_tv_title = view.findViewById(R.id.all_message_tv_title);
            all_message_tv_content = view.findViewById(R.id.all_message_tv_content);
            // Registers the holder itself as the click handler for the row container, so onClick
            // receives that view.
            view.findViewById(R.id.all_message_ll).setOnClickListener(this);

        }

        public void initData(Context context,int position,MessageListResult data){
            this.position = position;
            this.data = data;
            // The number view shows only when haveRead is exactly "1". Any other value, including
            // empty or null, hides it with INVISIBLE, which keeps its space in the layout.
            if (!TextUtils.isEmpty(data.getHaveRead()) && data.getHaveRead().equals("1")){
                all_message_tv_number.setVisibility(View.VISIBLE);
            }else {
                all_message_tv_number.setVisibility(View.INVISIBLE);
            }
            if (!TextUtils.isEmpty(data.getSendtime())){
                // sendtime is parsed as a whole number; a non-numeric string makes Long.valueOf
                // throw NumberFormatException.
                long time = Long.valueOf(data.getSendtime());
                // Treats the value as seconds and scales it to milliseconds before formatting,
                // e.g. "1600000000" becomes 1600000000000.
                String dateTime = DateUtil.dateToStr3(time*1000);
                all_message_tv_time.setText(dateTime);
            }else {
                all_message_tv_time.setText("");
            }
            all_message_tv_title.setText(data.getTitle());
            all_message_tv_content.setText(data.getContent());
            // The icon depends only on the item's type string.
            setImage(all_message_iv_icon,data.getType());

        }

        /**
         * Maps type "1" to "8" to an icon; an empty or other type clears the image.
         */
        private void setImage(ImageView iv,String type){
            // Clearing first keeps a recycled row from showing the previous item's icon when the
            // new type matches no case.
            iv.setImageDrawable(null);

            if (!TextUtils.isEmpty(type)){
                switch (type){
                    case "1":
                        iv.setImageResource(R.mipmap.xiaoxizhongxin_qq);
                        break;
                    case "2":
                        iv.setImageResource(R.mipmap.youxixiaoxi_youxi);
                        break;
                    case "3":
                        iv.setImageResource(R.mipmap.xiaoxizhongxin_laba);
                        break;
                    case "4":
                        iv.setImageResource(R.mipmap.jiayixiaoxi_kapian);
                        break;
                    case "5":
                        iv.setImageResource(R.mipmap.fanglixiaoxi_icon7);
                        break;
                    case "6":
                        iv.setImageResource(R.mipmap.xiaoxi_zhaungyou_icon);
                        break;
                    case "7":
                        iv.setImageResource(R.mipmap.hudongxiaoxi_icon6);
                        break;
                    case "8":
                        iv.setImageResource(R.mipmap.fulixiaoxi_icon5);
                        break;
                        default:
                            break;
                }
            }

        }

        @Override
        public void onClick(View v) {

            // Dispatches on the clicked view's id; initView registered only the row container.
            switch (v.getId()){
                case R.id.all_message_ll:
                    listener.itemClick(position,data);
                    break;
            }
        }
    }

    /**
     * Callback for a tapped row, given the position and item captured at bind time.
     */
    public interface OnAllMessageListener{
        void itemClick(int position,MessageListResult data);
    }

}
