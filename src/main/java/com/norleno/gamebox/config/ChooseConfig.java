/*
 * Keys for passing a game name and a xiaohao ID between screens.
 */
package com.norleno.gamebox.config;

public class ChooseConfig {

    public static final String CHOOSE_GAME_NAME_KEY = "gamename"; // Activity跳转_绑定小号页_传递小号名称
    public static final String CHOOSE_XIAO_HAO_ID_KEY = "xiaohao_id"; // Activity跳转_小号信息页_传递小号ID

}
