/*
 * A process-wide singleton around the system DownloadManager. downloadAPK queues an update
 * download with a completion notification and returns the id the system assigns.
 * getDownloadManager returns that same service for later queries; if no download has started in
 * this process, it gets the service through the application context.
 */
package com.norleno.gamebox.util;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import com.norleno.gamebox.application.BTApplication;

/**
 * Downloads the app's update package with the system DownloadManager into Download/游戏盒子.apk.
 */
public class DownloadManagerUtil {

    private static DownloadManagerUtil instance;
    private DownloadManager downloadManager;

    private DownloadManagerUtil() {
    }

    public static synchronized DownloadManagerUtil getInstance() {
        if (instance == null) {
            instance = new DownloadManagerUtil();
        }
        return instance;
    }

    /**
     * Starts the download and returns its id.
     */
    public long downloadAPK(String url, Activity activity) {
        // Kept in the field so a later getDownloadManager call reuses the manager obtained here.
        downloadManager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setTitle("游戏盒子");
        request.setDescription("正在下载新版本");
        request.setMimeType("application/vnd.android.package-archive");
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // A fixed name, so every download targets the path that Constant.downloadFile holds.
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "游戏盒子.apk");
        return downloadManager.enqueue(request);
    }

    public DownloadManager getDownloadManager() {
        if (downloadManager == null) {
            downloadManager = (DownloadManager) BTApplication.getContext().getSystemService(Context.DOWNLOAD_SERVICE);
        }
        return downloadManager;
    }
}
