/*
 * Binds GameGlEntry items into item_zshd rows, showing each title and, when the adapter was built
 * with isXs true, the tv_ac_type label. After each bind, a one-shot Timer waits 500 ms, then posts
 * to the UI thread to select the title view so its marquee can run.
 */
package com.norleno.gamebox.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lzy.okgo.utils.HttpUtils;
import com.norleno.gamebox.R;
import com.norleno.gamebox.domain.GameGlEntry;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class ZSHDAdAdapter extends BaseQuickAdapter<GameGlEntry, BaseViewHolder> {
    /**
     * This is fixed by the constructor and applies to every row alike.
     */
    private boolean isXs = false;

    public ZSHDAdAdapter(List<GameGlEntry> data, boolean isXs) {
        super(R.layout.item_zshd, data);
        this.isXs = isXs;
    }

    @Override
    protected void convert(BaseViewHolder holder, GameGlEntry item) {

        // Both branches set visibility explicitly, so a reused row never keeps the state from a
        // different adapter mode.
        if (isXs) {
            holder.getView(R.id.tv_ac_type).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.tv_ac_type).setVisibility(View.GONE);
        }
        holder.setText(R.id.tv_ac_name, item.getTitle());
        // The marquee starts 500 ms after binding by selecting the title on the UI thread. Each
        // bind creates a new Timer, whose thread ends once its task has run.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                timer.cancel();
                // The Timer task runs on the timer's own thread, and views may only be changed on
                // the main thread, so the selection is posted there.
                HttpUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        //文字跑马灯效果
                        holder.getView(R.id.tv_ac_name).setSelected(true);
                    }
                });
            }
        }, 500);

    }
}
