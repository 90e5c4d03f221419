/*
 * Keys for a wish service page's edition, game id and source; "game_id" and "game_from" equal
 * ExclusiveEventConfig's keys.
 */
package com.norleno.gamebox.config;

public class WishesServerConfig {

    public static final String WISHES_SERVER_CONFIG_EDITION_KEY = "edition";             // Activity跳转_心愿服务页_心愿版本类型
    public static final String WISHES_SERVER_CONFIG_GAME_ID_KEY = "game_id";        // Activity跳转_心愿服务页_游戏id
    public static final String WISHES_SERVER_GAME_FROM_KEY = "game_from";           // Activity跳转_心愿服务页_游戏来源
}
