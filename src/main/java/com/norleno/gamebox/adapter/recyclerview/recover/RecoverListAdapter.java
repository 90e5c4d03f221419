/*
 * Shows recovery records as list rows, each with a Glide-loaded picture, the game name, the total
 * recharge, a status label and a date line. The adapter holds the context only weakly and hands it
 * to the holder on each bind. The holder keeps the bound position and record, so a tap on the row
 * container reports them to OnNewGameListener. The numeric status picks the label text, its
 * background and whether the date line shows a remaining countdown or a formatted recycle date.
 */
package com.norleno.gamebox.adapter.recyclerview.recover;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.norleno.gamebox.R;
import com.norleno.gamebox.domain.RecoverRecordingResult;
import com.norleno.gamebox.util.DateUtil;

import java.lang.ref.WeakReference;
import java.util.List;

public class RecoverListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    List<RecoverRecordingResult.RecordingBean> list;
    /**
     * Held weakly, so get() returns null once the context has been collected; inflation and
     * binding both rely on the owning screen staying alive while the list is shown.
     */
    WeakReference<Context> contextWeakReference;
    OnNewGameListener listener;

    public RecoverListAdapter(Context context, List<RecoverRecordingResult.RecordingBean> list, OnNewGameListener listener) {
        contextWeakReference = new WeakReference<>(context);
        this.list = list;
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row view itself; parent is
        // passed only so the layout params are resolved.
        return new NewGameHolder(LayoutInflater.from(contextWeakReference.get()).inflate(R.layout.item_recover_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // When the list is null, getItemCount reports 0 and no bind happens, so this guard is a
        // second line of defence.
        if (list != null && list.size() > 0 && holder instanceof NewGameHolder) {
            ((NewGameHolder) holder).initData(contextWeakReference.get(), position, list.get(position));
        }
    }


    @Override
    public int getItemCount() {
        // A null list is treated as empty rather than failing.
        return list != null ? list.size() : 0;
    }


    class NewGameHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        RecoverRecordingResult.RecordingBean data;
        /**
         * Holds the position from the most recent bind, which is what the click handler reports
         * back.
         */
        int position;
        ImageView recover_iv;
        TextView recover_tv_name;
        TextView recover_tv_recharge;
        TextView recover_tv_date;
        TextView recover_tv_status;


        NewGameHolder(@NonNull View itemView) {
            super(itemView);
            initView(itemView);
        }

        private void initView(View view) {
            recover_iv = view.findViewById(R.id.recover_iv);
            recover_tv_name = view.findViewById(R.id.recover_tv_name);
            recover_tv_recharge = view.findViewById(R.id.recover_tv_recharge);
            recover_tv_date = view.findViewById(R.id.recover_tv_date);
            recover_tv_status = view.findViewById(R.id.recover_tv_status);
            view.findViewById(R.id.recover_ll).setOnClickListener(this);
        }


        public void initData(Context context, int position, RecoverRecordingResult.RecordingBean data) {
            this.position = position;
            this.data = data;
            // The no_png image is shown while loading, when getPic1 is null (fallback) and on
            // failure; DATA caches the downloaded source bytes on disk.
            Glide.with(context)
                    .load(data.getPic1())
                    .placeholder(R.mipmap.no_png)
                    .fallback(R.mipmap.no_png)
                    .error(R.mipmap.no_png)
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .into(recover_iv);
            recover_tv_name.setText(data.getGamename());
            recover_tv_recharge.setText("累计充值" + data.getPay_amount() + "元");
            // Status values other than 0, 1 and 2 touch neither the label nor the date line, so a
            // reused holder keeps whatever it showed from its last bind.
            switch (data.getStatus()) {
                // 可赎回
                case 0:
                    recover_tv_status.setText("可赎回");
                    recover_tv_status.setBackground(ContextCompat.getDrawable(context, R.drawable.item_recover_list_tv_fillet));
                    // getRest_time is a count of seconds, turned into hour:minute:second text by
                    // updateTime.
                    recover_tv_date.setText("剩余：" + updateTime(data.getRest_time()));
                    break;
                // 已赎回
                case 1:
                    // Statuses 1 and 2 share the second background and the recycle-date line, and
                    // differ only in the label text.
                    setStatusView("已赎回", ContextCompat.getDrawable(context, R.drawable.item_recover_list_tv_fillet2), data.getRecycle_time());
                    break;
                // 已回收
                case 2:
                    setStatusView("已回收", ContextCompat.getDrawable(context, R.drawable.item_recover_list_tv_fillet2), data.getRecycle_time());
                    break;
                default:
            }
        }


        // 设置已赎回/已回收
        private void setStatusView(String str, Drawable drawable, String recycle_time) {
            recover_tv_status.setText(str);
            recover_tv_status.setBackground(drawable);
            // A null or empty time clears the date text. Otherwise it must be numeric,
            // because Long.valueOf throws NumberFormatException.
            if (!TextUtils.isEmpty(recycle_time)) {
                recover_tv_date.setText("回收日期：" + DateUtil.dateToStr3(Long.valueOf(recycle_time)));
            } else {
                recover_tv_date.setText("");
            }
        }


        // 将剩余秒数格式化为 时:分:秒
        private String updateTime(long rest_time) {
            // Example: 3725 seconds gives hour 1, remainder 125, seconds 5, minute 2, so "1:2:5";
            // the parts are not zero-padded and hours are not capped at 24.
            long hour = rest_time / (60 * 60);
            long minute = rest_time % (60 * 60);
            long seconds = minute % 60;
            minute = minute / 60;
            return hour + ":" + minute + ":" + seconds;
        }


        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.recover_ll:
                    // The listener is called without a null check, so the constructor must be
                    // given a non-null one.
                    listener.itemClick(position, data);
                    break;
                default:
            }
        }
    }


    /**
     * Receives the tapped row's position and record.
     */
    public interface OnNewGameListener {
        void itemClick(int position, RecoverRecordingResult.RecordingBean item);
    }
}
