/*
 * Holds a title and a jump_url string; GameTeQuanResult lists these in article_list.
 */
package com.norleno.gamebox.domain;

/**
 * 活动/攻略条目
 */
public class GameGlEntry {
    private String title;
    private String jump_url;

    public String getTitle() {
        return title;
    }

    public String getJump_url() {
        return jump_url;
    }
}
