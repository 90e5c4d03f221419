/*
 * Reports whether the device runs Android 5.0 (API 21) or later.
 */
package com.norleno.gamebox.util;

import android.os.Build;

public class AndroidVersionUtils {

    public static boolean overLollipop() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }
}
