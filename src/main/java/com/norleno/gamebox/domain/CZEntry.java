/*
 * A type String and a list of GameGlEntry items, both readable only through getters.
 */
package com.norleno.gamebox.domain;

import java.util.List;

/**
 * 常驻/限时活动
 */
public class CZEntry {
    private String type;
    private List<GameGlEntry> lists;

    public String getType() {
        return type;
    }

    public List<GameGlEntry> getLists() {
        return lists;
    }
}
