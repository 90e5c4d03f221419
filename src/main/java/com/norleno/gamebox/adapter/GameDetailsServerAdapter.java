/*
 * Lists server-opening entries from NewServerResult objects, showing the start time, the sid
 * followed by "服", and a button that carries a status text with a background that depends on that
 * text. An optional OnItemClickListener receives button clicks together with the entry, row
 * clicks, and row long presses. Each handler reads the position from holder.getLayoutPosition() at
 * click time and not at bind time. The listener is checked during binding, so only rows bound
 * after it is set respond to taps.
 */
package com.norleno.gamebox.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norleno.gamebox.R;
import com.norleno.gamebox.domain.NewServerResult;

import java.util.List;

public class GameDetailsServerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Entries in display order; getItemCount returns their count and each position indexes this
     * list.
     */
    List<NewServerResult> datas;
    private OnItemClickListener onItemClickListener;

    public GameDetailsServerAdapter(Context context, List<NewServerResult> datas) {
        this.context = context;
        this.datas = datas;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent without attaching gives the row the parent's parameter
        // type; the next line then forces match-parent width and wrap-content height.
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_gamedetail_server, parent, false);
        inflate.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        return new ItemViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemViewHolder) {
            ItemViewHolder itemHolder = (ItemViewHolder) holder;
            itemHolder.tvTime.setText(datas.get(position).getStart_time());
            itemHolder.tvServerName.setText(datas.get(position).getSid()+"服");

            itemHolder.btn.setText(datas.get(position).getServestop());
            // The background is chosen by exact match on the displayed status "已开服". Any other
            // text, including empty text, gets kf_unkf, and both branches set a background so
            // recycled rows never keep the old one.
            if(itemHolder.btn.getText().equals("已开服")){
                itemHolder.btn.setBackground(context.getResources().getDrawable(R.mipmap.kf_iskf));
            }else{
                itemHolder.btn.setBackground(context.getResources().getDrawable(R.mipmap.kf_unkf));
            }

            // All three handlers are attached only when a listener exists at bind time.
            if (onItemClickListener != null) {
                //让按钮可以响应点击事件
                itemHolder.btn.setOnClickListener(view -> {
                    // The position is read at click time, and the entry at that position is passed
                    // to the button callback.
                    int pos = holder.getLayoutPosition();
                    onItemClickListener.onButtonItemClick(holder.itemView, pos, datas.get(pos));
                });
                //让item可以响应点击事件
                holder.itemView.setOnClickListener(view -> {
                    int pos = holder.getLayoutPosition();
                    onItemClickListener.onItemClick(holder.itemView, pos);
                });
                //让item可以响应长按事件
                holder.itemView.setOnLongClickListener(view -> {
                    int pos = holder.getLayoutPosition();
                    onItemClickListener.onItemLongClick(holder.itemView, pos);
                    // Returning true consumes the long press, so no click fires on release.
                    return true;
                });
            }
        }

    }

    @Override
    public int getItemCount() {
        return datas.size();
    }


    /**
     * 按钮、item点击事件
     */
    public interface OnItemClickListener {
        //按钮的点击事件
        void onButtonItemClick(View itemView, int position,NewServerResult datas);
        //item的点击事件
        void onItemClick(View itemView, int position);

        //item的长按点击事件
        void onItemLongClick(View itemView, int position);
    }

    /**
     * Static holder that caches the time, name and button views found once per inflated row.
     */
    static class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView tvTime;
        TextView tvServerName;
        Button btn;

        public ItemViewHolder(View view) {
            super(view);
            tvTime = (TextView) view.findViewById(R.id.kf_date);
            tvServerName = (TextView) view.findViewById(R.id.kf_name);
            btn = (Button)view.findViewById(R.id.kf_hint_btn);
        }
    }
}
