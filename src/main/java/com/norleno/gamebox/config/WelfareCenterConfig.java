/*
 * Sign-in state strings: "1" claimed and "0" not yet, compared with equals.
 */
package com.norleno.gamebox.config;

public class WelfareCenterConfig {

    public static final String WELFARE_CENTER_IS_SIGN_IN_STATUS = "1"; // 福利中心_已领取状态

    public static final String WELFARE_CENTER_IS_SIGN_IN_STATUS_NOT_CHECKED_IN = "0"; // 福利中心_未领取状态
}
