/*
 * Defines the extra key and the string codes that tag each message category, plus a zero-count
 * marker, a key for a message array, and a request code for the all-messages page.
 */
package com.norleno.gamebox.config;

public class AllMessageConfig {

    /* 公告类型 */
    public static final String ALL_MESSAGE_TYPE_KEY = "message_type";

    /**
     * Type codes are the numeric strings "1" to "8", so compare them with equals and not as ints.
     */
    public static final String ALL_MESSAGE_TYPE_ACTIVITY = "1"; // 活动公告
    public static final String ALL_MESSAGE_TYPE_GAME = "2"; // 游戏公告
    public static final String ALL_MESSAGE_TYPE_SYSTEM = "3"; // 系统公告
    public static final String ALL_MESSAGE_TYPE_TRANSACTION = "4"; // 交易记录
    public static final String ALL_MESSAGE_TYPE_REBATE = "5"; // 返利记录
    public static final String ALL_MESSAGE_TYPE_TRANSFER = "6"; // 额度变更记录
    public static final String ALL_MESSAGE_TYPE_INTERACTIVE = "7"; // 互动消息
    public static final String ALL_MESSAGE_TYPE_WELFARE = "8"; // 福利消息

    /**
     * A count of zero as the string "0", for counts carried as text.
     */
    public static final String ALL_MESSAGE_NUMBER_NOT_MESSAGE = "0"; // 数量为0

    public static final String ALL_MESSAGE_MSG_ARR_KEY = "msg_arr";

    /* Activity提交 */
    public static final int ALL_MESSAGE_TYPE_CODE = 1001; // 全部消息页面
}
