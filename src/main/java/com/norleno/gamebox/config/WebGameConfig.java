/*
 * Keys for an H5 game page's id, title and URL, with the same values as WebEventConfig's keys.
 */
package com.norleno.gamebox.config;

public class WebGameConfig {

    public static final String WEB_GAME_ID_KEY = "id_key";             // Activity跳转_H5游戏页面_游戏id
    public static final String WEB_GAME_TITLE_KEY = "title_key";        // Activity跳转_H5游戏页面_游戏标题
    public static final String WEB_GAME_URL_KEY = "url_key";
}
