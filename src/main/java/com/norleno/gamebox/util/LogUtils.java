/*
 * Both levels share one fixed tag, and String.valueOf turns a null message into the text "null"
 * instead of passing null on.
 */
package com.norleno.gamebox.util;

import android.util.Log;

import com.norleno.gamebox.network.HttpUrl;

/**
 * Logs only while HttpUrl.getLog() is on.
 */
public class LogUtils {

    private static final String TAG = "gamebox";

    public static void e(String msg) {
        if (HttpUrl.getLog()) {
            Log.e(TAG, String.valueOf(msg));
        }
    }

    public static void d(String msg) {
        if (HttpUrl.getLog()) {
            Log.d(TAG, String.valueOf(msg));
        }
    }
}
