/*
 * Shows recently played games as a row of cards, and draws the last position as a "more" tile
 * instead of a game card. getItemViewType marks position size-1 as RECOMMENDED_END.
 * onCreateViewHolder inflates a different layout for each type, and onBindViewHolder fills only
 * the content cards with name, hot tag, icon and hot badge. Taps go to an OnItemClickListener set
 * after construction: content cards report their layout position for click and long press, and the
 * end tile's tv_more calls onItemEndClick. setData only swaps the list reference, so the caller
 * must notify the adapter for the change to show.
 */
package com.norleno.gamebox.adapter.recyclerview.main;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.norleno.gamebox.R;
import com.norleno.gamebox.domain.main.RecommendedResult;

import java.util.List;

public class RecentlyPlayedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>  {
    /**
     * Read directly by getItemCount, so it must be non-null while the adapter is attached.
     */
    private List<RecommendedResult.Bean> mInterfaceGameData;
    private Context context;
    /**
     * View type for a normal game card. Every position except the last gets this type.
     */
    private final int RECOMMENDED_CONTENT = 0;
    private final int RECOMMENDED_END = 1;
    private OnItemClickListener onItemClickListener;

    public RecentlyPlayedAdapter(List<RecommendedResult.Bean> mInterfaceGameData, Context context) {
        this.context = context;
        this.mInterfaceGameData = mInterfaceGameData;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setData(List<RecommendedResult.Bean> mInterfaceGameData) {
        this.mInterfaceGameData = mInterfaceGameData;
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with 5 entries, positions 0–3 are CONTENT and 4 is END, so the last entry's
        // game data is never drawn. With a single entry, position 0 is the END tile.
        if (mInterfaceGameData!=null && mInterfaceGameData.size()>0 && position == (mInterfaceGameData.size()-1)) {
            return RECOMMENDED_END;
        }

        return RECOMMENDED_CONTENT;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType){
            case RECOMMENDED_CONTENT:
                return new RecentlyPlayedAdapter.ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.shoye_recomand_game_item2, parent, false));
            case RECOMMENDED_END:
                return new RecentlyPlayedAdapter.ItemEndViewHolder(LayoutInflater.from(context).inflate(R.layout.shoye_recomand_game_item_end, parent, false));
        }
        // Only reached for a view type other than the two above, which getItemViewType never
        // returns.
        return new RecentlyPlayedAdapter.ItemEndViewHolder(LayoutInflater.from(context).inflate(R.layout.shoye_recomand_game_item2, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        // Keeps this holder out of the recycled pool, so rows that scroll away are inflated anew
        // instead of reused.
        holder.setIsRecyclable(false);
        switch (holder.getItemViewType()){
            case RECOMMENDED_CONTENT:
               // A final copy so the anonymous listeners below can capture the holder.
               final RecyclerView.ViewHolder holder2 = holder;
                ItemViewHolder itemViewHolder=(ItemViewHolder) holder;
                itemViewHolder.tv.setText(mInterfaceGameData.get(position).getGamename());
                ImageView game_item_sdv = itemViewHolder.game_item_sdv;
                String uri = mInterfaceGameData.get(position).getPic1();
                itemViewHolder.rtv_label1.setText(mInterfaceGameData.get(position).getHot_tag());

                Glide.with(context).load(uri)
                        .placeholder(R.mipmap.no_png)
                        .fallback(R.mipmap.no_png)
                        .error(R.mipmap.no_png)
                        .diskCacheStrategy(DiskCacheStrategy.DATA)
                        .skipMemoryCache(true)
                        .into(game_item_sdv);
                // The string comparison is null-safe. Any value other than "1", including null,
                // hides the hot badge.
                if ("1".equals(mInterfaceGameData.get(position).getIshot())){
                    itemViewHolder.game_item_iv_subscript.setVisibility(View.VISIBLE);
                }else {
                    itemViewHolder.game_item_iv_subscript.setVisibility(View.GONE);
                }

                // Listeners are attached only if a listener was set before this bind. Setting one
                // later affects only rows bound afterwards.
                if (onItemClickListener != null) {
                    holder2.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The position is read at tap time, so it reflects the row's current
                            // place rather than the position captured at bind.
                            int pos = holder2.getLayoutPosition();
                            onItemClickListener.onItemClick(holder2.itemView, pos);
                        }
                    });
                    holder2.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            int pos = holder2.getLayoutPosition();
                            onItemClickListener.onItemLongClick(holder2.itemView, pos);
                            // Returning true consumes the long press, so no click fires on release.
                            return true;
                        }
                    });
                }

                break;

            case RECOMMENDED_END:
                break;
        }
    }

    @Override
    public int getItemCount() {
        return mInterfaceGameData.size();
    }

    /**
     * Static because it needs nothing from the adapter. It only caches the four child views.
     */
    static  class ItemViewHolder extends RecyclerView.ViewHolder{
        TextView tv;
        ImageView game_item_sdv;
        TextView rtv_label1;
        ImageView game_item_iv_subscript;
        public ItemViewHolder(View itemView) {
            super(itemView);
            tv = (TextView) itemView.findViewById(R.id.tv_game_name);
            game_item_sdv= itemView.findViewById(R.id.game_item_sdv);
            rtv_label1= itemView.findViewById(R.id.game_item_label1);
            game_item_iv_subscript = itemView.findViewById(R.id.game_item_iv_subscript);
        }
    }

    /**
     * Inner rather than static because its click handler reads the adapter's onItemClickListener.
     */
    class ItemEndViewHolder extends RecyclerView.ViewHolder{


        public ItemEndViewHolder(View itemView) {
            super(itemView);
            // Attached once at creation. The listener field is read when the tap happens, so a
            // listener set after creation still receives onItemEndClick.
            itemView.findViewById(R.id.tv_more).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickListener.onItemEndClick();
                }
            });
        }
    }

    /**
     * Set through setOnItemClickListener. Content cards use the first two methods and the end tile
     * uses onItemEndClick.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);

        void onItemEndClick();
    }
}
