/*
 * String marks that tag a new game as a first release or a preview.
 */
package com.norleno.gamebox.config;

public class NewGameConfig {

    public static final String NEW_GAME_MARK_STARTING = "first"; //首发
    public static final String NEW_GAME_MARK_TEASER = "advance"; //预热
}
