/*
 * Binds each download task to a list row that shows the game's icon, name, byte counts, a status
 * text, an action-button label and a progress bar, all read from the task's Progress. The row's
 * ApkModel is taken from Progress.extra1. Each time a row is bound, convert paints it at once,
 * detaches the listener that the holder's previous task carried, and registers a new
 * ListDownloadListener under a freshly generated tag, storing that tag and the task in the holder.
 * A listener repaints only while its tag is still the holder's current one, so callbacks from a
 * task whose row was rebound to another item are ignored. setShowDelete turns the button label
 * into the delete label on every later repaint.
 */
package com.norleno.gamebox.adapter;

import android.text.format.Formatter;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lzy.okgo.model.Progress;
import com.lzy.okserver.download.DownloadListener;
import com.lzy.okserver.download.DownloadTask;
import com.norleno.gamebox.R;
import com.norleno.gamebox.domain.ApkModel;
import com.norleno.gamebox.util.APPUtil;

import java.io.File;
import java.util.List;
import java.util.UUID;

public class GameDownloadAdapter extends BaseQuickAdapter<DownloadTask, GameDownloadAdapter.GDViewHolder> {

    /**
     * When true, updateUI replaces the status-based button label with the delete label; rows show
     * the change only when they are painted again.
     */
    private boolean mShowDelete = false;

    public GameDownloadAdapter(int layoutResId, List<DownloadTask> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(GDViewHolder holder, DownloadTask downloadTask) {
        // extra1 must hold an ApkModel: any other type fails the cast, and null makes the iconUrl
        // read throw.
        ApkModel player = (ApkModel) downloadTask.progress.extra1;
        Glide.with(mContext).load(player.iconUrl).error(R.mipmap.no_png).into(holder.imageViewLogo);
        holder.textViewName.setText(player.name);
        // Registers the action button with the base adapter so that taps on it reach the
        // item-child click callback.
        holder.addOnClickListener(R.id.text_button);
        //由于item可能被复用，所以需要根据tag，重新设置EventListener事件用于更新ui，并且重新设置Holder
        holder.updateUI(downloadTask.progress);
        // Both fields are null on a holder's first bind, so this is skipped; otherwise the old
        // task would keep a listener that still points at this holder.
        if (holder.task != null && holder.getTag() != null) {
            holder.task.unRegister(holder.getTag());
        }
        // Gives every bind a distinct tag, even when the same task is bound twice in a row, so the
        // older listener of that same task stops matching.
        String tag = genTag(downloadTask.progress.tag);
        downloadTask.register(new ListDownloadListener(tag, holder));
        holder.setTag(tag);
        holder.task = downloadTask;
    }

    public void setShowDelete(boolean mShowDelete) {
        this.mShowDelete = mShowDelete;
    }

    /**
     * Produces "<random UUID>_<task tag>", for example a task tagged gameA gets "<uuid>_gameA".
     */
    private String genTag(String tag) {
        return UUID.randomUUID() + "_" + tag;
    }

    /**
     * Besides the row views, it keeps the tag and task of the listener currently attached, which
     * convert reads to detach that listener on the next bind.
     */
    class GDViewHolder extends BaseViewHolder {

        ImageView imageViewLogo;
        TextView textViewName, textViewSize, textViewStatus, textViewButton;
        ProgressBar progressBar;
        private String tag;
        private DownloadTask task;

        public GDViewHolder(View view) {
            super(view);
            imageViewLogo = view.findViewById(R.id.image_logo);
            textViewName = view.findViewById(R.id.text_name);
            textViewSize = view.findViewById(R.id.text_size);
            textViewStatus = view.findViewById(R.id.text_status);
            textViewButton = view.findViewById(R.id.text_button);
            progressBar = view.findViewById(R.id.progressbar);
        }

        public String getTag() {
            return tag;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }
        /**
         * The size text is current/total, both formatted as file sizes. For FINISH, the file check
         * and the install check pick the label: file present and installed gives open, present and
         * not installed gives install, file gone and installed gives open, gone and not installed
         * gives download.
         */
        public void updateUI(Progress progress) {
            ApkModel apk = (ApkModel) progress.extra1;
            textViewSize.setText(Formatter.formatFileSize(mContext, progress.currentSize) + "/" + Formatter.formatFileSize(mContext, progress.totalSize));
            switch (progress.status) {
                case Progress.NONE:
                    textViewStatus.setText("停止");
                    textViewButton.setText("下载");
                    break;
                case Progress.PAUSE:
                    textViewStatus.setText("暂停中");
                    textViewButton.setText("继续");
                    break;
                case Progress.ERROR:
                    textViewStatus.setText("下载出错");
                    textViewButton.setText("下载");
                    break;
                case Progress.WAITING:
                    textViewStatus.setText("等待中");
                    textViewButton.setText("等待");
                    break;
                case Progress.LOADING:
                    String speed = Formatter.formatFileSize(mContext, progress.speed);
                    textViewStatus.setText(String.format("%s/s", speed));
                    textViewButton.setText("暂停");
                    break;
                case Progress.FINISH:
                    if (APPUtil.isApkFileExit(progress.filePath)){
                        textViewStatus.setText("下载完成");
                        if(APPUtil.isAPPInstalled(mContext,apk.packagename)){
                            textViewButton.setText("打开");
                        }else {
                            textViewButton.setText("安装");
                        }
                    }else {
                        textViewStatus.setText("文件已删除");
                        if(APPUtil.isAPPInstalled(mContext,apk.packagename)){
                            textViewButton.setText("打开");
                        }else {
                            textViewButton.setText("下载");
                        }
                    }

                    break;
            }
            // A max of 10000 keeps two decimal places of percent; fraction 0.4567 becomes 4567,
            // and the int cast truncates any further digits.
            progressBar.setMax(10000);
            progressBar.setProgress((int) (progress.fraction * 10000));

            // Applied after the switch, so in delete mode it wins over every status label.
            if (mShowDelete){
                textViewButton.setText("删除");
            }

        }
    }

    /**
     * One instance is created per bind, and its tag is the generated string passed to the
     * DownloadListener constructor.
     */
    private class ListDownloadListener extends DownloadListener {

        private GDViewHolder holder;

        ListDownloadListener(Object tag, GDViewHolder holder) {
            super(tag);
            this.holder = holder;
        }

        @Override
        public void onStart(Progress progress) {

        }

        @Override
        public void onProgress(Progress progress) {
            // The reference comparison works because convert gives the listener and the holder the
            // same String object; once a newer bind replaces the holder's tag, this listener stops
            // updating the row.
            if (tag == holder.getTag()) {
                holder.updateUI(progress);
            }
        }

        @Override
        public void onError(Progress progress) {
            Throwable throwable = progress.exception;
            // Errors are only printed here; the row is not repainted from this callback.
            if (throwable != null) throwable.printStackTrace();
        }

        @Override
        public void onFinish(File file, Progress progress) {
            // Repainting and the APK install both happen only while the holder still shows this
            // task; a listener whose row has been rebound does neither.
            if (tag == holder.getTag()) {
                holder.updateUI(progress);
                APPUtil.installApk(mContext,new File(progress.filePath));
            }
        }

        @Override
        public void onRemove(Progress progress) {

        }
    }
}
