/*
 * Adapter for a list of event-game rows. It inflates item_eventgame and binds each entry's pic1,
 * post title and post date. Taps anywhere on the row report the entry's open url, id and title to
 * an OnItemClickListener. The bean list is held by reference and read on each bind and count.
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
import com.norleno.gamebox.R;
import com.norleno.gamebox.domain.MessageNewsResult;

import java.util.List;

public class EventGameAdapter extends RecyclerView.Adapter<EventGameAdapter.EventHolder> {

    private List<MessageNewsResult.ListsBean> mBeans;
    private OnItemClickListener mListener;
    /**
     * Taken from the first parent in onCreateViewHolder and reused afterwards for inflation and
     * Glide.
     */
    private Context mContext;

    public EventGameAdapter(List<MessageNewsResult.ListsBean> mBeans, OnItemClickListener listener) {
        this.mBeans = mBeans;
        this.mListener = listener;
    }

    /**
     * Only swaps the reference; the caller must notify the adapter for the list to redraw.
     */
    public void setData(List<MessageNewsResult.ListsBean> data) {
        this.mBeans = data;
    }

    @Override
    public EventHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (mContext == null) {
            mContext = parent.getContext();
        }
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_eventgame, parent, false);
        return new EventHolder(view);
    }

    @Override
    public void onBindViewHolder(EventHolder holder, int position) {
        // A null or empty list, or a null entry below, leaves the holder as it was.
        if (mBeans == null || mBeans.isEmpty()) {
            return;
        }

        final MessageNewsResult.ListsBean listsBean = mBeans.get(position);
        if (listsBean == null) {
            return;
        }

        // Without pic1 the image is cleared; the row click is always bound to this row.
        if (null != listsBean.getPic1()) {
            final ImageView image = holder.image;
            // FIT_XY stretches the picture to the view's bounds; the scale type is set only on
            // this branch.
            image.setScaleType(ImageView.ScaleType.FIT_XY);
            Glide.with(mContext).load(listsBean.getPic1()).into(image);
        } else {
            // Loading a null model cancels any earlier request on the view and clears its image.
            Glide.with(mContext).load((String) null).into(holder.image);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.onClick(listsBean.getOpenurl(), listsBean.getId(), listsBean.getPost_title());
            }
        });

        // Title and date each update only when present.
        if (null != listsBean.getPost_title()) {
            holder.title.setText(listsBean.getPost_title());
        }
        if (null != listsBean.getPost_date()) {
            holder.time.setText(listsBean.getPost_date());
        }
    }

    @Override
    public int getItemCount() {
        // The count is the list size, so the list must not be null whenever the RecyclerView asks
        // for it.
        return mBeans.size();
    }

    class EventHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView title;
        TextView time;

        public EventHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.game_item_sdv);
            title = (TextView) itemView.findViewById(R.id.event_game_title);
            time = (TextView) itemView.findViewById(R.id.event_times);
        }
    }

    public interface OnItemClickListener {
        void onClick(String url, String id, String title);
    }
}
