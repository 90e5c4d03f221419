/*
 * Converts between dp and pixels by the screen density, adding 0.5 to round; for example, 10dp at
 * density 1.5 gives 15px.
 */
package com.norleno.gamebox.util;

import android.content.Context;

public class DensityUtils {

    public static int dip2px(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int px2dip(Context context, float pxValue) {
        return (int) (pxValue / context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
