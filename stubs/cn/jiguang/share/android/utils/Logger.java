// Stand-in for JShare's Logger (cn.jiguang.share.android.utils): writes to the Android log.
package cn.jiguang.share.android.utils;

import android.util.Log;

public class Logger {

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
