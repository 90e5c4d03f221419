/*
 * Computes a colour a given fraction of the way between two colours, channel by channel, using a
 * start and end colour that can be changed after construction.
 */
package com.norleno.gamebox.util;

import android.graphics.Color;

public class LinearGradientUtil {

    private int mStartColor;
    private int mEndColor;

    /**
     * @param startColor   开始颜色值
     * @param endColor     结束颜色值
     */
    public LinearGradientUtil(int startColor, int endColor) {
        this.mStartColor = startColor;
        this.mEndColor = endColor;
    }

    /**
     * 设置开始颜色
     * @param startColor
     */
    public void setStartColor(int startColor) {
        this.mStartColor = startColor;
    }

    /**
     * 设置结束颜色
     * @param endColor
     */
    public void setEndColor(int endColor) {
        this.mEndColor = endColor;
    }

    /**
     * 获取从开始颜色到结束颜色之间百分比fraction的值
     * @param fraction 百分比
     * @return
     */
    public int getColor(float fraction){
        // Alpha is ignored for both colours and the result is always opaque. Adding 0.5 before the
        // int cast rounds: red going from 0 to 255 at fraction 0.5 gives 0 + 127.5 + 0.5 = 128.
        int startRed = Color.red(mStartColor);
        int startBlue = Color.blue(mStartColor);
        int startGreen = Color.green(mStartColor);
        int endRed = Color.red(mEndColor);
        int endBlue = Color.blue(mEndColor);
        int endGreen = Color.green(mEndColor);

        return Color.argb(255,
                (int)(startRed + ((endRed - startRed) * fraction + 0.5)),
                (int)(startGreen + ((endGreen - startGreen) * fraction + 0.5)),
                (int)(startBlue + ((endBlue - startBlue) * fraction + 0.5)));
    }
}
