/*
 * Lists ExclusiveEventResult entries as rows showing a type tag and a title, and reports taps back
 * to the caller. Rows are inflated from item_activity_exclusive_event; each holder caches its two
 * text views and registers itself as the click handler of the row container. Binding stores the
 * position and entry in the holder, and a tap on the container passes both to the listener given
 * at construction.
 */
package com.norleno.gamebox.adapter.recyclerview.event;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norleno.gamebox.R;
import com.norleno.gamebox.domain.exclusive.ExclusiveEventResult;

import java.util.List;

//活动列表
public class EventNewsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context context;
    List<ExclusiveEventResult> list;
    OnEventNewsListener listener;

    /**
     * The listener must be non-null before any row is tapped, since onClick calls it without a
     * check; a null list gives zero rows.
     */
    public EventNewsAdapter(Context context, List<ExclusiveEventResult> list, OnEventNewsListener listener) {
        this.context = context;
        this.list = list;
        this.listener = listener;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new EventNewsHolder(LayoutInflater.from(context).inflate(R.layout.item_activity_exclusive_event, parent, false));
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Mirrors getItemCount, so with a null or empty list no positions are requested and
        // list.get is never reached.
        if (list != null && list.size() > 0) {
            if (holder instanceof EventNewsHolder) {
                ((EventNewsHolder) holder).initData(context, position, list.get(position));
            }
        }
    }

    //必须指定Item总数，Adapter的其他函数快速定位到需要的Item
    @Override
    public int getItemCount() {
        return list != null ? list.size() : 0;
    }

    //遍历每个Item的类
    class EventNewsHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        /**
         * Position and entry from the most recent initData call; onClick reports these, so the
         * listener gets what the row currently shows.
         */
        int position;
        ExclusiveEventResult data;
        TextView tv_tag;
        TextView tv_title;

        EventNewsHolder(View view) {
            super(view);
            initView(view);
        }

        private void initView(View view) {
            tv_tag = view.findViewById(R.id.tv_tag);
            tv_title = view.findViewById(R.id.tv_title);
            // Only the row container is wired to this holder's onClick.
            view.findViewById(R.id.item_exclusive_event_ll).setOnClickListener(this);
        }

        /**
         * @param data 数据
         */
        public void initData(Context context, int position, ExclusiveEventResult data) {
            this.position = position;
            this.data = data;
            // Title and tag are both reset on every bind, so a recycled row keeps no text from its
            // previous entry.
            tv_title.setText(data.getPost_title());
            tv_tag.setText(data.getType_str());
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.item_exclusive_event_ll://item
                    // Sends the position stored at bind time together with its entry.
                    listener.itemClick(position, data);
                    break;

            }
        }
    }

    /**
     * 点击事件
     */
    public interface OnEventNewsListener {
        void itemClick(int position, ExclusiveEventResult data);

    }
}
