/*
 * Serializable read-only game entry with id, name, picture, size, download count and a fuli list
 * of strings.
 */
package com.norleno.gamebox.domain.main;

import java.io.Serializable;
import java.util.List;

public class VariousGamesResultGame implements Serializable {
    private String id;
    private String gamename;
    private String pic1;
    private String gamesize;
    /**
     * The download count stays a string, so sorting or comparing by it needs numeric parsing.
     */
    private String downloadnum;
    /**
     * Null when never filled, so guard before iterating.
     */
    private List<String> fuli;

    public String getId() {
        return id;
    }

    public String getGamename() {
        return gamename;
    }

    public String getPic1() {
        return pic1;
    }

    public String getGamesize() {
        return gamesize;
    }

    public String getDownloadnum() {
        return downloadnum;
    }

    public List<String> getFuli() {
        return fuli;
    }
}
