// Stand-in for OkServer 2 (com.lzy.okserver.download.DownloadTask), written from this app's calls: one
// HTTP download over OkHttp into OkDownload's folder, resumable (Range) after a pause or restart, with
// progress and speed, its record saved through DownloadManager.
package com.lzy.okserver.download;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.db.DownloadManager;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.utils.HttpUtils;
import com.lzy.okserver.OkDownload;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class DownloadTask {

    private static final int START = 0, PROGRESS = 1, ERROR = 2, FINISH = 3, REMOVE = 4;

    public Progress progress;
    private final Map<Object, DownloadListener> listeners = new LinkedHashMap<>();
    private Job job;
    private volatile Call call;
    private volatile boolean removed;

    public DownloadTask(String tag, String url) {
        progress = new Progress();
        progress.tag = tag;
        progress.url = url;
        progress.folder = OkDownload.getInstance().getFolder();
    }

    public DownloadTask(Progress progress) {
        this.progress = progress;
    }

    public DownloadTask priority(int priority) {
        progress.priority = priority;
        return this;
    }

    public DownloadTask extra1(Serializable extra1) {
        progress.extra1 = extra1;
        return this;
    }

    public DownloadTask save() {
        if (!removed) DownloadManager.getInstance().replace(progress);
        return this;
    }

    /** One listener per tag: a new one with the same tag replaces the old. */
    public DownloadTask register(DownloadListener listener) {
        listeners.put(listener.tag, listener);
        return this;
    }

    public void unRegister(String tag) {
        listeners.remove(tag);
    }

    public void start() {
        Progress p = progress;
        if (p.status == Progress.WAITING || p.status == Progress.LOADING) return;
        if (p.status == Progress.FINISH && p.filePath != null && new File(p.filePath).exists()) {
            post(FINISH);
            return;
        }
        if (p.url == null || HttpUrl.parse(p.url) == null) {
            fail(new IOException("bad url: " + p.url));
            return;
        }
        if (p.status == Progress.FINISH) {
            p.currentSize = 0;
            p.fraction = 0;
        }
        Job waiting = new Job(p.priority);
        synchronized (this) {
            p.status = Progress.WAITING;
            p.exception = null;
            job = waiting;
        }
        save();
        post(PROGRESS);
        OkDownload.getInstance().getThreadPool().execute(waiting);
    }

    public void pause() {
        if (progress.status != Progress.WAITING && progress.status != Progress.LOADING) return;
        halt(Progress.PAUSE);
        save();
        post(PROGRESS);
    }

    /** Stops the download and forgets the task and its record; deleteFile also deletes what was saved. */
    public void remove(boolean deleteFile) {
        removed = true;
        halt(Progress.NONE);
        OkDownload.getInstance().removeTask(progress.tag);
        if (deleteFile && progress.filePath != null) new File(progress.filePath).delete();
        post(REMOVE);
    }

    private synchronized void halt(int status) {
        if (progress.status == Progress.WAITING && job != null) OkDownload.getInstance().getThreadPool().remove(job);
        job = null;
        progress.status = status;
        progress.speed = 0;
        if (call != null) call.cancel();
    }

    private void fail(Exception e) {
        progress.status = Progress.ERROR;
        progress.exception = e;
        progress.speed = 0;
        save();
        post(ERROR);
    }

    private void download(Job runJob) {
        Progress p = progress;
        synchronized (this) {
            if (job != runJob || p.status != Progress.WAITING) return;
            p.status = Progress.LOADING;
        }
        post(START);
        try {
            File folder = new File(p.folder != null ? p.folder : OkDownload.getInstance().getFolder());
            folder.mkdirs();
            File file = p.filePath != null ? new File(p.filePath) : null;
            long start = file != null && file.exists() && p.currentSize > 0 ? file.length() : 0;
            Request.Builder builder = new Request.Builder().url(p.url);
            if (start > 0) builder.header("Range", "bytes=" + start + "-");
            call = OkGo.getInstance().getOkHttpClient().newCall(builder.build());
            if (p.status != Progress.LOADING) return;
            try (Response response = call.execute()) {
                if (!response.isSuccessful()) throw new IOException("HTTP " + response.code() + " " + p.url);
                if (response.code() != 206) start = 0;
                // The file name comes only from the last path segment of the final URL, and the
                // tag is used when that segment is empty; OkGo's own naming looks at the
                // Content-Disposition header first.
                if (file == null) {
                    List<String> segments = response.request().url().pathSegments();
                    String name = segments.get(segments.size() - 1);
                    p.fileName = name.isEmpty() ? p.tag : name;
                    file = new File(folder, p.fileName);
                    p.filePath = file.getAbsolutePath();
                }
                ResponseBody body = response.body();
                long length = body.contentLength();
                p.totalSize = length < 0 ? 0 : start + length;
                p.currentSize = start;
                long lastTime = System.currentTimeMillis(), lastSize = start;
                try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file, start > 0)) {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        if (p.status != Progress.LOADING) return;
                        out.write(buffer, 0, n);
                        p.currentSize += n;
                        long now = System.currentTimeMillis();
                        if (now - lastTime >= 300) {
                            p.speed = (p.currentSize - lastSize) * 1000 / (now - lastTime);
                            p.fraction = p.totalSize > 0 ? (float) p.currentSize / p.totalSize : 0;
                            lastTime = now;
                            lastSize = p.currentSize;
                            save();
                            post(PROGRESS);
                        }
                    }
                }
            }
            synchronized (this) {
                if (p.status != Progress.LOADING) return;
                p.status = Progress.FINISH;
                job = null;
            }
            p.totalSize = p.currentSize;
            p.fraction = 1;
            p.speed = 0;
            save();
            post(FINISH);
        } catch (Exception e) {
            // a pause or remove cancels the call; that is no error
            if (p.status == Progress.LOADING) fail(e);
        } finally {
            call = null;
        }
    }

    /** Listeners are told on the main thread; an error and the finish also come as progress. */
    private void post(int what) {
        HttpUtils.runOnUiThread(() -> {
            List<DownloadListener> list = new ArrayList<>(listeners.values());
            for (DownloadListener listener : list) {
                if (what == START) listener.onStart(progress);
                if (what == PROGRESS || what == ERROR || what == FINISH) listener.onProgress(progress);
                if (what == ERROR) listener.onError(progress);
                if (what == FINISH) listener.onFinish(new File(progress.filePath), progress);
                if (what == REMOVE) listener.onRemove(progress);
            }
        });
    }

    /** Waiting jobs run highest priority first. */
    private class Job implements Runnable, Comparable<Job> {
        private final int priority;

        Job(int priority) {
            this.priority = priority;
        }

        @Override
        public void run() {
            download(this);
        }

        @Override
        public int compareTo(Job other) {
            return Integer.compare(other.priority, priority);
        }
    }
}
