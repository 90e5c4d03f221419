/*
 * Lists GameTeQuanResult.activitiesBean entries as rows with a type tag and a title from
 * item_activity_exclusive_event, and reports taps on a row to the listener. Each bind fills the
 * text, cancels any timer left by the holder's previous bind, and starts a new Timer that, 500 ms
 * later, switches to the UI thread and marks the title selected; selecting a TextView is what lets
 * a marquee-ellipsized title scroll. A tap on the row container passes the stored position and
 * entry to the listener.
 */
package com.norleno.gamebox.adapter.recyclerview.event;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lzy.okgo.utils.HttpUtils;
import com.norleno.gamebox.R;
import com.norleno.gamebox.domain.GameTeQuanResult;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

//专属活动
public class ExclusiveEvent2Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context context;
    List<GameTeQuanResult.activitiesBean> list;
    OnExclusiveEventListener listener;

    /**
     * The listener must be non-null before any row is tapped, since onClick calls it without a
     * check; a null list gives zero rows.
     */
    public ExclusiveEvent2Adapter(Context context, List<GameTeQuanResult.activitiesBean> list, OnExclusiveEventListener listener) {
        this.context = context;
        this.list = list;
        this.listener = listener;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ExclusiveEventHolder(LayoutInflater.from(context).inflate(R.layout.item_activity_exclusive_event, parent, false));
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Mirrors getItemCount, so with a null or empty list no positions are requested.
        if (list != null && list.size() > 0) {
            if (holder instanceof ExclusiveEventHolder) {
                ((ExclusiveEventHolder) holder).initData(context, position, list.get(position));
            }
        }
    }

    //必须指定Item总数，Adapter的其他函数快速定位到需要的Item
    @Override
    public int getItemCount() {
        return list != null ? list.size() : 0;
    }

    //遍历每个Item的类
    class ExclusiveEventHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        int position;
        GameTeQuanResult.activitiesBean data;
        TextView tv_tag;
        TextView tv_title;
        /**
         * Timer from the most recent bind, kept so the next bind of this recycled holder can
         * cancel it before its task runs.
         */
        Timer time;

        ExclusiveEventHolder(View view) {
            super(view);
            initView(view);
        }

        private void initView(View view) {
            tv_tag = view.findViewById(R.id.tv_tag);
            tv_title = view.findViewById(R.id.tv_title);
            view.findViewById(R.id.item_exclusive_event_ll).setOnClickListener(this);
        }

        /**
         * @param data 数据
         */
        public void initData(Context context, int position, GameTeQuanResult.activitiesBean data) {
            this.position = position;
            this.data = data;
            tv_title.setText(data.getPost_title());
            tv_tag.setText(data.getType_str());
            // 延时选中标题，使其滚动显示
            if (time != null) {
                // Drops a still-pending task from the previous bind, so a row rebound within 500
                // ms gets only one selection task; cancelling a timer that already fired has no
                // effect.
                time.cancel();
            }
            // A final local lets the task cancel exactly the timer that scheduled it, even after
            // the field points to a newer one.
            final Timer timer = new Timer();
            time = timer;
            // Delay of 500 ms: a row bound at time t has its title selected at about t + 500 ms.
            time.schedule(new TimerTask() {
                @Override
                public void run() {
                    // The single task has now run, so cancelling ends this Timer's background
                    // thread.
                    timer.cancel();
                    // Timer tasks run on the Timer's own thread and views must be changed on the
                    // UI thread, so the selection is posted there.
                    HttpUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            tv_title.setSelected(true);
                        }
                    });
                }
            }, 500);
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
    public interface OnExclusiveEventListener {
        void itemClick(int position, GameTeQuanResult.activitiesBean data);

    }
}
