/*
 * Holds the string keys used when opening game screens to pass a game tab, a search term, the
 * game's source and its edition type.
 */
package com.norleno.gamebox.config;

public class AllGameConfig {

    public static final String ALL_GAME_TAB_KEY = "game_tab_key";       // Activity跳转_游戏详情页_游戏tab
    public static final String ALL_GAME_SEARCH_KEY = "game_search_key"; // Activity跳转_全部游戏页_搜索
    public static final String ALL_GAME_TAB_GAME_FROM_KEY = "game_from_key"; // Activity跳转_游戏详情页_游戏来源
    public static final String ALL_GAME_EDITION_KEY = "edition_key"; // Activity跳转_游戏详情页_游戏版本类型

}
