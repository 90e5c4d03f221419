/*
 * Lists recommended games on shoye_recomand_game_item rows with the name, a Glide-loaded cover and
 * one text label filled from the hot reason. setData swaps the backing list without notifying
 * RecyclerView, so the caller must call a notify method for rows to be redrawn. Each holder is
 * marked non-recyclable during binding. Taps and long presses report the layout position at event
 * time to a listener registered before binding.
 */
package com.norleno.gamebox.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.norleno.gamebox.R;
import com.norleno.gamebox.domain.RecommendResult;

import java.util.List;

public class ShouYeRecommendAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private OnItemClickListener onItemClickListener;
    private List<RecommendResult> mInterfaceGameData;
    List<String> apkNames = null;
    private Context context;

    public ShouYeRecommendAdapter(List<RecommendResult> interfaceGameData, Context context) {
        this.context = context;
        mInterfaceGameData = interfaceGameData;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * The new list replaces the old reference, and getItemCount and onBindViewHolder read it from
     * then on.
     */
    public void setData(List<RecommendResult> mInterfaceGameData) {
        this.mInterfaceGameData = mInterfaceGameData;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.shoye_recomand_game_item, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        holder.setIsRecyclable(false);
        if (holder instanceof ItemViewHolder) {
            // Reads the current list reference once for this bind, so a setData call made
            // afterwards does not change it midway.
            List<RecommendResult> data = mInterfaceGameData;
            ((ItemViewHolder) holder).tv.setText(data.get(position).getGamename());
            String pic = data.get(position).getPic1();
            ((ItemViewHolder) holder).rtv_label1.setText(data.get(position).getHot_reason());
            // The cover shows no_png while loading, for a null URL and on error. Only the source
            // data is cached on disk and the memory cache is skipped, so each bind decodes the
            // image again.
            Glide.with(context)
                    .load(pic)
                    .placeholder(R.mipmap.no_png)
                    .fallback(R.mipmap.no_png)
                    .error(R.mipmap.no_png)
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .skipMemoryCache(true)
                    .into(((ItemViewHolder) holder).game_item_sdv);

            if (onItemClickListener != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read when the tap happens rather than taken from the
                        // bind-time parameter, so it follows later layout changes.
                        int position = holder.getLayoutPosition();
                        onItemClickListener.onItemClick(holder.itemView, position);
                    }
                });
                //长时间高亮  就会调用长按点击的监听事件
                holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {//长按监听
                    @Override
                    public boolean onLongClick(View v) {
                        int position = holder.getLayoutPosition();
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
        return mInterfaceGameData.size();
    }


    static class ItemViewHolder extends RecyclerView.ViewHolder {
        ImageView game_item_sdv;
        TextView tv;
        TextView rtv_label1;

        public ItemViewHolder(View itemView) {
            super(itemView);
            tv = itemView.findViewById(R.id.tv_game_name);
            game_item_sdv = itemView.findViewById(R.id.game_item_sdv);
            rtv_label1 = itemView.findViewById(R.id.game_item_label1);
        }

    }

    /**
     * Both callbacks receive the row view and the layout position at the time of the event.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }

}
