/*
 * Keys for opening an exclusive event page with a game id, tab and source, plus the two activity
 * type codes.
 */
package com.norleno.gamebox.config;

public class ExclusiveEventConfig {

    /**
     * "game_id" and "game_from" are the same strings WishesServerConfig uses, so both pages read
     * the same extras.
     */
    public static final String EXCLUSIVE_EVENT_GAME_ID_KEY = "game_id";         // Activity跳转_专享页活动_游戏id
    public static final String EXCLUSIVE_EVENT_GAME_TAB_KEY = "game_tab";        // Activity跳转_专享页活动_游戏tab
    public static final String EXCLUSIVE_EVENT_GAME_FROM_KEY = "game_from";       // Activity跳转_专享页活动_游戏来源

    /**
     * Type codes are the strings "11" and "22", compared as text.
     */
    public static final String EXCLUSIVE_EVENT_AC_TYPE_LIMITED_TIME = "11"; // 活动类型_限时活动
    public static final String EXCLUSIVE_EVENT_AC_TYPE_PERMANENT = "22"; // 活动类型_长期活动
}
