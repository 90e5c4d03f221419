/*
 * Collects the main screen's tab switch codes, handler message codes, first-load and refresh
 * flags, and string markers for routing and coupon-grab states. The boolean fields are mutable
 * statics, so any screen can read or change them.
 */
package com.norleno.gamebox.config;

public class MainConfig {

    /**
     * Tab codes are the consecutive ints 10000 to 10002 and must stay distinct.
     */
    public static final int MAIN_TAB_BT_CODE = 10000;       // 切换_BT_Tab
    public static final int MAIN_TAB_H5_CODE = 10001;       // 切换_H5_Tab
    public static final int MAIN_TAB_BOUTIQUE_CODE = 10002; // 切换_精品_Tab

    public static final String MAIN_TAB_KEY = "tab_key"; // Activity跳转_切换tab

    /**
     * The forced-update marker is the string "1", compared with equals.
     */
    public static final String MAIN_FORCE_UPDATE_APP_CODE = "1"; // 强制更新App标识

    /**
     * Codes 101 to 103 here share values with MainFragmentConfig's codes 101 to 103, which mean
     * other things, so one handler must not receive both sets.
     */
    public static final int MAIN_DOWN_LOAD_SCHEDULE = 101; // 下载进度

    public static final int MAIN_READ_ALL_MESSAGE = 102; // 读取全部消息

    public static final int MAIN_INTO_REBATE = 103; // 去返利申请

    /* 判断是否第一次获取头部数据(banner、滚动公告、游戏) */
    public static boolean MAIN_FIRST_GET_DATA = true;

    /* 判断是否第一次获取精品游戏数据 */
    public static boolean MAIN_FIRST_GET_BOUTIQUE_GAMES_DATA = true;

    /* 精品游戏抢到代金券 */
    public static boolean MAIN_BOUTIQUE_GAMES_OBTAIN_VOUCHER = false;

    /* Tab: 从其他页面跳转到精品页刷新消息 */
    public static boolean MAIN_TAB_FRAGMENT_REFRESH_MESSAGE = false;

    /* 到第三个闪屏页的资讯的标识 */
    public static final String MAIN_INTO_SERVICE_CODE = "into_main_service";

    /* 到第三个闪屏页的福利的标识 */
    public static final String MAIN_INTO_WELFARE_FRAGMENT_CODE = "into_welfare_code";
    /**
     * Extra key paired with the welfare code string above.
     */
    public static final String MAIN_INTO_WELFARE_FRAGMENT_KEY = "into_welfare_key";

    /* 去往游戏墙的页面的标识 */
    public static final String MAIN_INTO_GAME_FRAGMENT_CODE = "into_game_wall";

    /* 抢优惠券状态: 第一种 */
    public static final String MAIN_GRAB_TICKET_STATUS_FIRST = "0";

    /* 抢优惠券状态：已抢完，且已到活动开始时间 */
    public static final String MAIN_GRAB_TICKET_STATUS_SECOND = "1";

    /* 抢优惠券状态：已抢完，且未到活动开始时间 */
    public static final String MAIN_GRAB_TICKET_STATUS_END = "2";

    /* 抢优惠券状态：不显示 */
    public static final String MAIN_GRAB_TICKET_STATUS_DO_NOT_SHOW = "-1";

}
