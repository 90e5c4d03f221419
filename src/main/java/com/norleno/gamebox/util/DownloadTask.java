/*
 * Runs one resumable HTTP download on the AsyncTask background thread. It asks for the bytes after
 * those already in the file, appends the body chunk by chunk and publishes a percentage after each
 * chunk. pauseDownload and cancelDownload only set volatile flags, which the copy loop checks
 * before each write, so they take effect at the next chunk. The result code is turned into exactly
 * one listener callback, and a cancelled run deletes the partial file.
 */
package com.norleno.gamebox.util;

import android.os.AsyncTask;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads one url into filePath, going on from the bytes already there (HTTP Range). It reports
 * progress in percent and ends with success, failure, pause or cancel (cancel deletes the file).
 */
public class DownloadTask extends AsyncTask<String, Integer, Integer> {

    private static final int TYPE_SUCCESS = 0;
    private static final int TYPE_FAILED = 1;
    private static final int TYPE_PAUSED = 2;
    private static final int TYPE_CANCELED = 3;

    private final DownloadUtils.DownloadListener listener;
    private final String filePath;
    private volatile boolean isCanceled;
    private volatile boolean isPaused;
    /**
     * Starts below 0 so that the first published percentage, even 0, reaches the listener.
     */
    private int lastProgress = -1;

    public DownloadTask(DownloadUtils.DownloadListener listener, String filePath) {
        this.listener = listener;
        this.filePath = filePath;
    }

    @Override
    protected Integer doInBackground(String... params) {
        File file = new File(filePath);
        // The length of a partial file becomes the resume offset; a missing file starts from byte
        // 0.
        long downloaded = file.exists() ? file.length() : 0;
        OkHttpClient client = new OkHttpClient.Builder().connectTimeout(15, TimeUnit.SECONDS).build();
        Request request = new Request.Builder().url(params[0])
                .addHeader("RANGE", "bytes=" + downloaded + "-").build();
        try (Response response = client.newCall(request).execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                return TYPE_FAILED;
            }
            // A 2xx reply other than 206 Partial Content means the range was ignored, so writing
            // restarts from the beginning.
            if (response.code() != 206) {
                // the server sent the whole file
                downloaded = 0;
            }
            long contentLength = body.contentLength();
            // The total is the length still to come plus the offset, so 4000 bytes on disk and
            // 6000 sent give 10000. An unknown length (-1) turns off progress reports.
            long total = contentLength < 0 ? -1 : contentLength + downloaded;
            if (file.getParentFile() != null) {
                file.getParentFile().mkdirs();
            }
            try (InputStream in = body.byteStream(); RandomAccessFile out = new RandomAccessFile(file, "rw")) {
                // Truncating to the offset first means a full restart leaves no old bytes past the
                // new end.
                out.setLength(downloaded);
                out.seek(downloaded);
                byte[] buffer = new byte[8192];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    if (isCanceled) {
                        return TYPE_CANCELED;
                    }
                    if (isPaused) {
                        return TYPE_PAUSED;
                    }
                    out.write(buffer, 0, len);
                    downloaded += len;
                    if (total > 0) {
                        // Multiplying before dividing keeps the integer percent exact; for
                        // example, 6000 * 100 / 10000 gives 50.
                        publishProgress((int) (downloaded * 100 / total));
                    }
                }
            }
            return TYPE_SUCCESS;
        } catch (IOException e) {
            e.printStackTrace();
            return TYPE_FAILED;
        } finally {
            // Runs on every exit, including the early cancel return, after the streams above have
            // been closed.
            if (isCanceled) {
                file.delete();
            }
        }
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        int progress = values[0];
        // Only rising values are passed on, so a percentage repeated by several small chunks is
        // reported once.
        if (progress > lastProgress) {
            listener.onProgress(progress);
            lastProgress = progress;
        }
    }

    @Override
    protected void onPostExecute(Integer status) {
        switch (status) {
            case TYPE_SUCCESS:
                listener.onSuccess();
                break;
            case TYPE_PAUSED:
                listener.onPaused();
                break;
            case TYPE_CANCELED:
                listener.onCanceled();
                break;
            default:
                listener.onFailed();
                break;
        }
    }

    public void pauseDownload() {
        isPaused = true;
    }

    public void cancelDownload() {
        isCanceled = true;
    }
}
