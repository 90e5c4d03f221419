/*
 * Three String fields, id, gamename and pic1, each readable through a getter and never set here.
 */
package com.norleno.gamebox.domain;

public class ChangeGameResult {
    private String id;
    private String gamename;
    private String pic1;

    public String getId() {
        return id;
    }

    public String getGamename() {
        return gamename;
    }

    public String getPic1() {
        return pic1;
    }
}
