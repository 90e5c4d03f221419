/*
 * Builds a focusable popup that closes on outside touch and sizes both width and height to its
 * content, and dims the host activity's window. makePopupWindow also stores the system touch slop
 * and tap timeout, which the click checks compare against.
 */
package com.norleno.gamebox.util;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.norleno.gamebox.application.BTApplication;

public class PopupWindowUtil2 {
    /**
     * Each makePopupWindow call overwrites this with the newly built window.
     */
    private static PopupWindow mPopupWindowInfo;

    public static PopupWindow makePopupWindow(View contentView,int animationStyle) {
        // 初始化
        mPopupWindowInfo = new PopupWindow(contentView, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, true);

        // 聚焦，弹出软键盘
        mPopupWindowInfo.setFocusable(true);
        // 可外部点击
        mPopupWindowInfo.setOutsideTouchable(true);
        mPopupWindowInfo.setBackgroundDrawable(new ColorDrawable());
        // setSoftInputMode replaces the whole mode, so the ADJUST_RESIZE call that follows decides
        // the mode the window keeps.
        mPopupWindowInfo.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        // 解决被挡住
        mPopupWindowInfo.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        mPopupWindowInfo.setAnimationStyle(animationStyle);
        touchSlop = ViewConfiguration.get(BTApplication.getContext())
                .getScaledTouchSlop();

        tapTimeout = ViewConfiguration.getTapTimeout();

        return mPopupWindowInfo;
    }

    static int touchSlop;
    static int tapTimeout;
    static boolean isClick = true;
    static float startX;
    static float startY;
    static long startTime;
    private static void checkDistance(float newX, float newY,
                                      float oldX, float oldY) {
        // Movement of touchSlop or more on either axis clears isClick; with a slop of 8, a
        // 10-pixel vertical move sets it to false.
        float disX = Math.abs(newX - oldX);
        float disY = Math.abs(newY - oldY);
        if (disX >= touchSlop)
            isClick = false;
        if (disY >= touchSlop)
            isClick = false;
    }

    // 用时不小于TapTimeout则不算点击
    private static void checkTime(long downTime, long upTime) {
        // Both limits stay 0 until makePopupWindow has run, so a check made earlier clears
        // isClick.
        if ((upTime - downTime) >= tapTimeout)
            isClick = false;


    }


    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha
     */
    public static void setBackgroundAlpha(float bgAlpha, Activity mContext) {
        WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
        // 1 keeps the activity fully opaque; 0.5 dims it while a popup is shown.
        lp.alpha = bgAlpha;
        mContext.getWindow().setAttributes(lp);
    }

}
