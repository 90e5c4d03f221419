/*
 * Game type codes for H5 and GM, compared as strings, plus a source tag for the boutique page.
 */
package com.norleno.gamebox.config;

public class GameDetailsConfig {

    public static final String GAME_DETAILS_H5 = "2"; // h5
    public static final String GAME_DETAILS_GM = "4"; // GM

    public static final String GAME_BOUTIQUE = "boutique"; // 游戏精品页面来源
}
