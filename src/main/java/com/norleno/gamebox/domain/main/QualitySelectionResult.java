/*
 * Read-only game entry made of seven strings: id, game name, size, type name, title and two
 * pictures. Size is kept as a string, so any numeric use needs parsing first.
 */
package com.norleno.gamebox.domain.main;

public class QualitySelectionResult {
    private String id;
    private String gamename;
    private String gamesize;
    private String typename;
    private String title;
    private String pic1;
    private String pic3;

    public String getId() {
        return id;
    }

    public String getGamename() {
        return gamename;
    }

    public String getGamesize() {
        return gamesize;
    }

    public String getTypename() {
        return typename;
    }

    public String getTitle() {
        return title;
    }

    public String getPic1() {
        return pic1;
    }

    public String getPic3() {
        return pic3;
    }
}
