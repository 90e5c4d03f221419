/*
 * Bound service whose binder starts, pauses or cancels a single DownloadTask at a time, wiring it
 * to one shared listener. On success the listener reports to the global notify listener in
 * BTApplication, resets the shared download markers there, installs the APK from
 * Constant.downloadFile and stops the service. Failure, pause and cancel only drop the task
 * reference, so the binder can start a new download afterwards.
 */
package com.norleno.gamebox.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.widget.Toast;

import com.norleno.gamebox.application.BTApplication;
import com.norleno.gamebox.application.BTApplicationLike;
import com.norleno.gamebox.util.APPUtil;
import com.norleno.gamebox.util.Constant;
import com.norleno.gamebox.util.DownloadTask;
import com.norleno.gamebox.util.DownloadUtils;
import com.norleno.gamebox.util.LogUtils;

import java.io.File;

public class DownloadService extends Service {

    /**
     * Non-null while a download is in progress; starDownload refuses to start another until a
     * listener callback sets it back to null.
     */
    private DownloadTask downloadTask;
    private String downloadUrl;
    private Intent intent;

    private DownloadBinder downloadBinder = new DownloadBinder();

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.e("--------ServiceDestory--------");

    }

    @Override
    public IBinder onBind(Intent intent) {
        this.intent = intent;

        return downloadBinder;
    }

//service监听回调
    private DownloadUtils.DownloadListener listener = new DownloadUtils.DownloadListener() {
        @Override
        public void onProgress(int progress) {
            //下载中
            BTApplication.mDownloadNotifyListener.progress(progress);
        }

        @Override
        public void onSuccess() {

            //下载成功
            Toast.makeText(DownloadService.this, "下载成功", Toast.LENGTH_SHORT).show();
            BTApplication.mDownloadNotifyListener.success();
            BTApplication.mDownloadNotifyListener = null;
            // Resets the shared markers in BTApplication so no game is recorded as downloading.
            BTApplication.downloadGameId = "";
            BTApplication.download_status = -1;
            // Installs from Constant.downloadFile rather than the filepath passed to starDownload,
            // so both must name the same file.
            APPUtil.installApk(BTApplicationLike.context,new File(Constant.downloadFile));
            downloadTask = null;

            // The service ends itself only after a successful download; the other outcomes leave
            // it running.
            stopSelf();

        }

        @Override
        public void onFailed() {
            downloadTask = null;
        }

        @Override
        public void onPaused() {
            downloadTask = null;
        }

        @Override
        public void onCanceled() {
            downloadTask = null;
        }

    };

    public class DownloadBinder extends Binder {//点击绑定可产生的动作控制执行任务


        /**
         * While a task exists the call does nothing, so a second URL is dropped rather than
         * queued.
         */
        public void starDownload(String url, String filepath) {
            if (downloadTask == null) {
                downloadUrl = url;
                downloadTask = new DownloadTask(listener, filepath);
                downloadTask.execute(downloadUrl);
                Toast.makeText(DownloadService.this, "正在下载...", Toast.LENGTH_SHORT).show();
            }
        }

        /**
         * When the task reports onPaused, downloadTask becomes null, so resuming means calling
         * starDownload again.
         */
        public void pauseDownload() {
            if (downloadTask != null) {
                downloadTask.pauseDownload();
            }
        }

        public void setNotifyProgressListener() {
        }

        public void cancelDownload() {
            if (downloadTask != null) {
                downloadTask.cancelDownload();
            } else {
                String url = downloadUrl;
            }
        }

    }

}
