/*
 * Consists only of two mutable public static fields reached through the class, with no view code
 * of its own.
 */
package com.norleno.gamebox.fragment;

/**
 * 旧版新服列表: 只保留下载进度与游戏id的静态记录, ShouyeNewServerAdapter 读取它们写日志
 */
public class NewServerFragment extends BaseFragment {

    public static Double downloadPercent = 0.0;
    public static String sid = "";
}
