/*
 * Read-only entry of four strings: game id, game name, user name and money. Money stays a string,
 * so sums or comparisons need parsing first.
 */
package com.norleno.gamebox.domain.main;

public class TextBroadcastResult {
    private String gid;
    private String gamename;
    private String username;
    private String money;

    public String getGid() {
        return gid;
    }

    public String getGamename() {
        return gamename;
    }

    public String getUsername() {
        return username;
    }

    public String getMoney() {
        return money;
    }
}
