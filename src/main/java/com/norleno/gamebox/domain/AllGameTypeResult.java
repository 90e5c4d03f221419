/*
 * An id and name pair, both Strings, with no setters; the no-argument constructor leaves both
 * null.
 */
package com.norleno.gamebox.domain;

/**
 * 游戏分类标签
 */
public class AllGameTypeResult {
    private String id;
    private String name;

    public AllGameTypeResult() {
    }

    public AllGameTypeResult(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
