/*
 * Holds one mutable static flag, false at start, that marks the favorites page as needing fresh
 * data.
 */
package com.norleno.gamebox.config;

public class FavoriteGameConfig {

    /* 判断我的收藏页是否需要更新数据（用于刷新"已收藏"按钮） */
    public static boolean FAVORITE_GAME_UDAPTE_STATUS = false;

}
