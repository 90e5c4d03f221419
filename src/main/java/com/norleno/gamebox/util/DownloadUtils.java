package com.norleno.gamebox.util;

public class DownloadUtils {

    /**
     * Progress and outcome of a DownloadTask.
     */
    public interface DownloadListener {
        void onProgress(int progress);

        void onSuccess();

        void onFailed();

        void onPaused();

        void onCanceled();
    }

    /**
     * Told by the download service how far the running download is.
     */
    public interface DownloadNotifyProgressListener {
        void progress(int progress);

        void success();
    }
}
