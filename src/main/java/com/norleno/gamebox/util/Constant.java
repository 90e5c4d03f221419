package com.norleno.gamebox.util;

import android.os.Environment;

import java.io.File;

public class Constant {

    /**
     * The app's own update package in the public Download folder.
     */
    public static String downloadFile = new File(
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "游戏盒子.apk").getPath();
}
