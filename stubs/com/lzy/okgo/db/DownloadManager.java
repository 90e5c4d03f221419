// Stand-in for OkGo 3 (com.lzy.okgo.db.DownloadManager), written from this app's calls: the saved
// download records, one per tag, kept as a serialized list in the app's files dir.
package com.lzy.okgo.db;

import android.content.Context;
import android.util.Log;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Progress;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Records live in one serialized file under the app's files dir and the whole list is rewritten on
 * every change, whereas OkGo keeps them in an SQLite table.
 */
public class DownloadManager {

    private static final DownloadManager INSTANCE = new DownloadManager();

    private final Map<String, Progress> rows = new LinkedHashMap<>();
    private File loadedFrom;

    public static DownloadManager getInstance() {
        return INSTANCE;
    }

    public synchronized List<Progress> getAll() {
        return new ArrayList<>(rows().values());
    }

    public synchronized void replace(Progress progress) {
        rows().put(progress.tag, progress);
        write();
    }

    public synchronized void delete(String tag) {
        if (rows().remove(tag) != null) write();
    }

    private File file() {
        Context context = OkGo.getInstance().getContext();
        return context == null ? null : new File(context.getFilesDir(), "okgo_download.ser");
    }

    /** (Re)reads the records when the app's files dir is not the one last read. */
    @SuppressWarnings("unchecked")
    private Map<String, Progress> rows() {
        File file = file();
        if (file != null && !file.equals(loadedFrom)) {
            loadedFrom = file;
            rows.clear();
            if (file.exists()) {
                try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
                    for (Progress p : (List<Progress>) in.readObject()) rows.put(p.tag, p);
                } catch (Exception e) {
                    Log.e("DownloadManager", "cannot read " + file, e);
                }
            }
        }
        return rows;
    }

    private void write() {
        File file = file();
        if (file == null) return;
        File tmp = new File(file.getPath() + ".tmp");
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(tmp))) {
            out.writeObject(new ArrayList<>(rows.values()));
        } catch (Exception e) {
            Log.e("DownloadManager", "cannot save " + file, e);
            return;
        }
        if (!tmp.renameTo(file)) Log.e("DownloadManager", "cannot save " + file);
    }
}
