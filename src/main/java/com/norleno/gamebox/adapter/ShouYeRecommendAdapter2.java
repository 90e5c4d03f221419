/*
 * Binds a list of RecommendResult entries to a RecyclerView. Every entry except the last is drawn
 * as a game card with its name, hot reason and a picture loaded by Glide. The last position uses a
 * separate end layout with a "more" button, and that entry's fields are not displayed.
 * getItemViewType picks the layout by position, onCreateViewHolder inflates it, and
 * onBindViewHolder fills only the content cards. One OnItemClickListener receives card clicks and
 * long clicks, the end-button click, and a notice after each successful picture load. setData
 * replaces the list but calls no notify method, so the caller must refresh the view.
 */
package com.norleno.gamebox.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.norleno.gamebox.R;
import com.norleno.gamebox.domain.RecommendResult;

import java.util.List;

public class ShouYeRecommendAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;

    private List<RecommendResult> mInterfaceGameData;
    List<String> apkNames = null;

    /**
     * View-type codes returned by getItemViewType and switched on in onCreateViewHolder; the end
     * type marks only the final position.
     */
    private final int RECOMMENDED_CONTENT = 0;
    private final int RECOMMENDED_END = 1;
    /**
     * Card clicks are wired in onBindViewHolder only if this is non-null at that moment. The end
     * button and image-load callbacks read it again at event time.
     */
    private OnItemClickListener onItemClickListener;


    public void setOnItemClickListener(final OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public ShouYeRecommendAdapter2(List<RecommendResult> mInterfaceGameData, Context context) {
        this.context = context;
        this.mInterfaceGameData = mInterfaceGameData;
    }

    public void setData(List<RecommendResult> mInterfaceGameData) {
        this.mInterfaceGameData = mInterfaceGameData;
    }

    @Override
    public int getItemViewType(int position) {
        // With 5 entries, position 4 gets RECOMMENDED_END and positions 0 to 3 get
        // RECOMMENDED_CONTENT. A null or empty list falls through to content.
        if (mInterfaceGameData != null && mInterfaceGameData.size() > 0) {
            if (position == mInterfaceGameData.size() - 1) {
                return RECOMMENDED_END;
            } else {
                return RECOMMENDED_CONTENT;
            }
        } else {
            return RECOMMENDED_CONTENT;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case RECOMMENDED_CONTENT:
                View contentView = LayoutInflater.from(context).inflate(R.layout.shoye_recomand_game_item, parent, false);
                return new ItemViewHolder(contentView);

            case RECOMMENDED_END:
                View endView = LayoutInflater.from(context).inflate(R.layout.shoye_recomand_game_item_end, parent, false);
                return new ItemEndViewHolder(endView);

            default:
                View view = LayoutInflater.from(context).inflate(R.layout.shoye_recomand_game_item, parent, false);
                return new ItemEndViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // The holder is kept out of RecyclerView's reuse pool, so it is never rebound to another
        // position. Scrolling creates fresh holders instead of reusing ones whose Glide request
        // and listeners belong to an earlier entry.
        holder.setIsRecyclable(false);
        if (holder instanceof ItemViewHolder) {
            final List<RecommendResult> data = mInterfaceGameData;
            ((ItemViewHolder) holder).tv.setText(data.get(position).getGamename());
            ImageView game_item_sdv = ((ItemViewHolder) holder).game_item_sdv;
            String url = data.get(position).getPic1();
            ((ItemViewHolder) holder).rtv_label1.setText(data.get(position).getHot_reason());
            // The same drawable is used while loading, when the URL is null (fallback) and on
            // failure (error). DiskCacheStrategy.DATA caches the fetched source bytes on disk.
            // skipMemoryCache makes each bind decode again rather than reuse an in-memory bitmap.
            Glide.with(context).load(url).placeholder(R.mipmap.no_png).fallback(R.mipmap.no_png).error(R.mipmap.no_png).diskCacheStrategy(DiskCacheStrategy.DATA).skipMemoryCache(true).listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    //图片加载失败回调
                    return false;
                }

                // Returning false from both callbacks leaves Glide to place the resource or error
                // drawable into the ImageView. onImageLoadEnd therefore fires once per card whose
                // picture succeeds, not once per list.
                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
//                    先回调当前的onResourceReady()方法，即返回false，然后再回调target的onResourceReady()方法。
                    if (onItemClickListener != null) {
                        onItemClickListener.onImageLoadEnd();
                    }
                    //图片加载成功回调
                    return false;
                }
            }).into(game_item_sdv);
            // The listener is captured at bind time, so setting it after cards are bound does not
            // give those cards click handling.
            if (onItemClickListener != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read when the click happens rather than taken from the
                        // bind-time parameter, which this local shadows. The value then matches
                        // where the holder currently sits in the layout.
                        int position = holder.getLayoutPosition();//必须要先获得holder的位置
                        onItemClickListener.onItemClick(holder.itemView, position);
                    }
                });
                holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        int position = holder.getLayoutPosition();//必须要先获得holder的位置
                        onItemClickListener.onItemLongClick(holder.itemView, position);
                        // Returning false does not consume the long press, so releasing the finger
                        // afterwards can also deliver onItemClick.
                        return false;
                    }
                });
            }
        } else if (holder instanceof ItemEndViewHolder) {


        }
    }

    @Override
    public int getItemCount() {
        // The count includes the final end position, so a list of n entries yields n minus 1 cards
        // plus the end view.
        return mInterfaceGameData.size();
    }

    /**
     * onItemEndClick comes from the end layout's tv_more button, and onImageLoadEnd from each
     * successful Glide load. The other two receive the card view and its layout position.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);

        void onItemEndClick();

        void onItemLongClick(View view, int position);

        void onImageLoadEnd();
    }


    static class ItemViewHolder extends RecyclerView.ViewHolder {

        TextView rtv_label1;
        ImageView game_item_sdv;
        TextView tv;

        public ItemViewHolder(View itemView) {
            super(itemView);
            tv = itemView.findViewById(R.id.tv_game_name);
            game_item_sdv = itemView.findViewById(R.id.game_item_sdv);
            rtv_label1 = itemView.findViewById(R.id.game_item_label1);
            // The name view is set selected so that it can scroll if its layout uses marquee
            // ellipsizing, which needs the selected state.
            tv.setSelected(true);
        }
    }

    /**
     * This is a non-static inner class so the click handler can read the adapter's
     * onItemClickListener field. The handler is attached once, when the end view is created.
     */
    class ItemEndViewHolder extends RecyclerView.ViewHolder {
        public ItemEndViewHolder(View itemView) {
            super(itemView);

            itemView.findViewById(R.id.tv_more).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemEndClick();
                    }
                }
            });
        }
    }


}
