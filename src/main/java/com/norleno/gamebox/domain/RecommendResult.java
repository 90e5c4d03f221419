/*
 * Describes one item with id, name, picture, box_discount and hot_reason strings plus a fuli list
 * of strings. The list is null, not empty, when never assigned.
 */
package com.norleno.gamebox.domain;

import java.util.List;

public class RecommendResult {
    private String id;
    private String gamename;
    private String pic1;
    private String box_discount;
    private String hot_reason;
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

    public String getBox_discount() {
        return box_discount;
    }

    public String getHot_reason() {
        return hot_reason;
    }

    public List<String> getFuli() {
        return fuli;
    }
}
