package com.norleno.gamebox.util;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * APK files in the public Download folder.
 */
public class StorageApkUtil {

    private static File downloadDir() {
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
    }

    /**
     * Whether Download/<name>.apk exists.
     */
    public static boolean isApkExit(String name) {
        return new File(downloadDir(), name + ".apk").isFile();
    }

    /**
     * Names (without ".apk") of the APK files in the Download folder.
     */
    public static List<String> getFileName() {
        List<String> names = new ArrayList<>();
        File[] files = downloadDir().listFiles();
        if (files != null) {
            for (File file : files) {
                String name = file.getName();
                if (file.isFile() && name.toLowerCase().endsWith(".apk")) {
                    names.add(name.substring(0, name.length() - 4));
                }
            }
        }
        return names;
    }

    /**
     * Deletes the file and tells the media store it is gone.
     */
    public static void deleteFile(File file, Context context) {
        if (file != null && file.exists() && file.delete()) {
            MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, null, null);
        }
    }
}
