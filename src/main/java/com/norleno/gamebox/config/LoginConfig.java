/*
 * Keeps static flags telling several screens that a login happened, and a channel string that
 * starts null. setLoginNewStatus raises all three flags at once.
 */
package com.norleno.gamebox.config;

public class LoginConfig {

    /* 登录成功, 通知NewUserFragment更新UI */
    public static boolean LOGIN_NEW_USER_FRAGMENT_UPDATE_STATUS;

    /* 登录成功, 通知WelfareCenterFragment更新UI */
    public static boolean LOGIN_WELFARE_CENTER_FRAGMENT_UPDATE_STATUS;

    /* 登录成功, 通知更新红包状态 */
    public static boolean LOGIN_WELFARE_RED_ENVELOPE_UPDATE_STATUS;

    /* 渠道标识判断 */
    public static String appChannel = null;

    /* 登录成功后, 置位各页面的更新标识 */
    public static void setLoginNewStatus() {
        // The flags start false as static boolean defaults; this class only sets them true and
        // never clears them.
        LOGIN_NEW_USER_FRAGMENT_UPDATE_STATUS = true;
        LOGIN_WELFARE_CENTER_FRAGMENT_UPDATE_STATUS = true;
        LOGIN_WELFARE_RED_ENVELOPE_UPDATE_STATUS = true;
    }
}
