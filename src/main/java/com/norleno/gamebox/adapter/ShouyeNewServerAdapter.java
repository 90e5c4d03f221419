/*
 * Shows new-server entries in a RecyclerView, one item layout for every position. Each row has the
 * game name, a red "start time | server id" line and a picture shown through a Fresco
 * SimpleDraweeView. onCreateViewHolder inflates the row and forces it to full width.
 * onBindViewHolder fills the row from the shared datas list and wires clicks to
 * OnItemClickListener if one is set at bind time. Binding also logs NewServerFragment's static
 * downloadPercent and sid fields, which are read but not changed here.
 */
package com.norleno.gamebox.adapter;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.norleno.gamebox.R;
import com.norleno.gamebox.domain.OldServerResult;
import com.norleno.gamebox.fragment.NewServerFragment;
import com.norleno.gamebox.util.LogUtils;
import com.norleno.gamebox.view.CircleBarView;

import java.util.List;

public class ShouyeNewServerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;

    /**
     * The list is held by reference as passed in, so changes the caller makes to it show up on the
     * next bind or count.
     */
    private List<OldServerResult.ServerBean> datas;

    private OnItemClickListener onItemClickListener;


    public void setOnItemClickListener(final OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public ShouyeNewServerAdapter(Context context, List<OldServerResult.ServerBean> datas) {
        this.context = context;
        this.datas = datas;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.newserver_game_item, parent, false);
        // RecyclerView children need RecyclerView.LayoutParams. This replaces whatever the
        // inflated root declared with match-parent width and wrap-content height.
        ViewGroup.LayoutParams layoutParams = new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        contentView.setLayoutParams(layoutParams);
        return new ItemViewHolder(contentView);
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        // Rows are kept out of the reuse pool, so each bound position gets its own holder and its
        // own listeners.
        holder.setIsRecyclable(false);
        if (holder instanceof ItemViewHolder) {
            ((ItemViewHolder) holder).tv.setText(datas.get(position).getGamename());
            ((ItemViewHolder) holder).game_tv_content.setText(datas.get(position).getStart_time() + " | " + datas.get(position).getSid() + "服");
            ((ItemViewHolder) holder).game_tv_content.setTextColor(Color.parseColor("#ec3a3e"));
            // The cast requires game_tv_content to sit inside a LinearLayout, and the margin of 15
            // is in raw pixels, not dp. For start_time "10:00" and sid 3, the line set above reads
            // "10:00 | 3服".
            LinearLayout.LayoutParams tvcontent = (LinearLayout.LayoutParams) ((ItemViewHolder) holder).game_tv_content.getLayoutParams();
            tvcontent.topMargin = 15;
            ((ItemViewHolder) holder).game_tv_content.setLayoutParams(tvcontent);
            // The white background is applied only when a picture URL exists. A null URL clears
            // the image by passing a null Uri on the next line.
            if (datas.get(position).getPic() != null) {
                ((ItemViewHolder) holder).game_item_sdv.setBackground(ContextCompat.getDrawable(context, R.color.common_white));
            }
            String pic = datas.get(position).getPic();
            ((ItemViewHolder) holder).game_item_sdv.setImageURI(pic != null ? Uri.parse(pic) : null);
            // This only logs the fragment's static values. Nothing in the row uses them.
            LogUtils.e("downloadpercent=" + NewServerFragment.downloadPercent + "gameid=" + NewServerFragment.sid);
            // Handlers are attached only if a listener exists when the row is bound. Setting one
            // later does not affect rows already shown.
            if (onItemClickListener != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read at click time from the holder, shadowing the
                        // bind-time parameter, so it reflects the row's current layout position.
                        int position = holder.getLayoutPosition();//必须要先获得holder的位置
                        onItemClickListener.onItemClick(holder.itemView, position);
                    }
                });
                holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        int position = holder.getLayoutPosition();//必须要先获得holder的位置
                        onItemClickListener.onItemLongClick(holder.itemView, position);
                        // Returning true consumes the long press, so no click fires on release.
                        return true;
                    }
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }

    static class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView tv;
        TextView game_tv_content;
        CircleBarView btn;
        SimpleDraweeView game_item_sdv;
        TextView game_download_tv;
        LinearLayout ll_cishu;

        public ItemViewHolder(View itemView) {
            super(itemView);
            tv = itemView.findViewById(R.id.tv_game_name);
            game_download_tv = itemView.findViewById(R.id.game_download_tv);
            game_tv_content = itemView.findViewById(R.id.game_tv_content);
            ll_cishu = itemView.findViewById(R.id.ll_cishu);
            btn = itemView.findViewById(R.id.btn_download);
            game_item_sdv = itemView.findViewById(R.id.game_item_sdv);
        }
    }
}
