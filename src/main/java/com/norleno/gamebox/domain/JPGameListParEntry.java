/*
 * Holds one entry's id, tag name, game name, type name and two picture strings, plus a nested list
 * of BoutiqueGameResult items. Every field is private with only a getter, and nothing here assigns
 * them, so they read null until something sets them.
 */
package com.norleno.gamebox.domain;

import com.norleno.gamebox.domain.main.BoutiqueGameResult;

import java.util.List;

public class JPGameListParEntry {
    private String id;
    private String tag_name;
    private String gamename;
    private String typename;
    private String pic1;
    private String pic2;
    private List<BoutiqueGameResult> list;

    public String getId() {
        return id;
    }

    public String getTag_name() {
        return tag_name;
    }

    public String getGamename() {
        return gamename;
    }

    public String getTypename() {
        return typename;
    }

    public String getPic1() {
        return pic1;
    }

    public String getPic2() {
        return pic2;
    }

    public List<BoutiqueGameResult> getList() {
        return list;
    }
}
