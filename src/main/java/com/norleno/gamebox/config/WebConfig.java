/*
 * Defines the values an H5 web page and its host screen trade. It holds keys for a title, a URL
 * and a refresh flag, string codes that name the screen to jump to, and int codes for handling
 * payment, navigation, closing, shortcut and share actions. Jump codes come in two sets: the 1001
 * to 1007 strings and the small "0" to "17" strings.
 */
package com.norleno.gamebox.config;

public class WebConfig {

    /**
     * Int codes 100 here and 102, 200, 300 and 400 below are all distinct, so one handler can
     * branch on them.
     */
    public static final int WEB_PAY_MONEY_KEY = 100; // 支付requestCode

    public static final String WEB_TITLE_KEY = "titleKey"; // H5传值(title)
    public static final String WEB_URL_KEY = "urlKey"; // H5传值(url)
    public static final String WEB_REFRESH_KEY = "refreshKey"; // H5传值(刷新参数)

    /**
     * The string "1" sent under the refresh key to ask for a reload.
     */
    public static final String WEB_REFRESH_CODE = "1"; // 刷新参数

    /**
     * Every jump code is a string and each one is unique across both sets, so a dispatcher can
     * match on it with equals.
     */
    public static final String WEB_INTO_ACTIVITY_LOGIN = "1001"; // 跳转登录页面
    public static final String WEB_INTO_ACTIVITY_SETTING = "1002"; // 跳转设置页面
    public static final String WEB_INTO_ACTIVITY_VOUCHER = "1003"; // 跳转代金券页面
    public static final String WEB_INTO_ACTIVITY_AUTH = "1006"; // 跳转实名认证页面
    public static final String WEB_INTO_ACTIVITY_BIND = "1007"; // 跳转绑定手机页面
    public static final String WEB_INTO_ACTIVITY_RECHARGE = "1005"; // 跳转充值页面
    public static final String WEB_INTO_ACTIVITY_GAME_DETAILS = "1004"; // 跳转游戏详情页面
    public static final String WEB_INTO_ACTIVITY_HOME_COMPATIBLE = "0"; // 老版本-首页(仅挂载BT游戏tab)
    public static final String WEB_INTO_ACTIVITY_COIN_MALL_COMPATIBLE = "4"; // 老版本-金币商城

    public static final String WEB_INTO_ACTIVITY_GAME_DETAILS_COMPATIBLE = "3"; // 老版本-游戏详情页

    /**
     * "15" is the newer game details code, kept apart from the older "3".
     */
    public static final String WEB_INTO_ACTIVITY_GAME_DETAILS_COMPATIBLE_H5 = "15"; // 新版本-游戏详情页

    public static final String WEB_INTO_ACTIVITY_RECHARGE_COMPATIBLE = "5"; // 老版本-充值页面
    public static final String WEB_INTO_ACTIVITY_REBATE_APPLICATION_COMPATIBLE = "6"; // 老版本-返利申请
    public static final String WEB_INTO_ACTIVITY_GAME_INFORMATION_COMPATIBLE = "7"; // 老版本-资讯细节页
    public static final String WEB_INTO_ACTIVITY_TRUMPET_RECYCLING_COMPATIBLE = "8"; // 老版本-喇叭回收
    public static final String WEB_INTO_ACTIVITY_SHARE_COMPATIBLE = "9"; // 老版本-打开分享
    public static final String WEB_INTO_ACTIVITY_WELFARE_TASK_COMPATIBLE = "10"; // 老版本-福利挑战页面
    public static final String WEB_INTO_ACTIVITY_TRANSACTION_COMPATIBLE = "11"; // 老版本-交易页面
    public static final String WEB_INTO_ACTIVITY_FEATURED_COLUMN = "12"; // 新版本-精选专栏

    public static final String WEB_INTO_ACTIVITY_PRODUCT_DETAILS = "13"; // 新版本-商品详情

    public static final String WEB_INTO_ACTIVITY_SINGLE_GAME_LAUNCH_LIST = "14"; // 新版本-单篇开服表

    public static final String WEB_INTO_ACTIVITY_COUPON_CENTER = "16"; // 新版本-优惠卷中心

    /**
     * "17" is the highest of the small jump codes.
     */
    public static final String WEB_INTO_ACTIVITY_MESSAGE_CENTER = "17"; // 新版本-消息中心

    /* 逻辑常量: 跳转其他页面 */
    public static final int WEB_INTO_ACTIVITY_INTO_ACTIVITY = 200;

    /* 逻辑常量：结束当前页面 */
    public static final int WEB_FINISH = 300;

    /* 逻辑常量：添加桌面快捷图标到桌面 */
    public static final int WEB_ADD_SHORTCUT = 400;

    /* 逻辑常量：设置分享信息 */
    public static final int WEB_SHARE_KEY = 102;
}
