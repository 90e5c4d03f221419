/*
 * Thin wrappers: dp to pixels through DensityUtils, and the display width in pixels taken from the
 * activity's resources.
 */
package com.norleno.gamebox.util;

import android.app.Activity;
import android.content.Context;

public class DimensionUtil {

    public static int dip2px(Context context, int dpValue) {
        return DensityUtils.dip2px(context, dpValue);
    }

    /**
     * Screen width in pixels.
     */
    public static int getWidth(Activity activity) {
        return activity.getResources().getDisplayMetrics().widthPixels;
    }
}
