/*
 * Describes one slide with a game id, name and edition, a slide name and picture, and jump_url,
 * jump_to and params strings. Each value is returned as stored, with no parsing or checking.
 */
package com.norleno.gamebox.domain;

public class SlideResult {
    private String gid;
    private String gamename;
    private String edition;
    private String slide_name;
    private String slide_pic;
    private String jump_url;
    private String jump_to;
    private String params;

    public String getGid() {
        return gid;
    }

    public String getGamename() {
        return gamename;
    }

    public String getEdition() {
        return edition;
    }

    public String getSlide_name() {
        return slide_name;
    }

    public String getSlide_pic() {
        return slide_pic;
    }

    public String getJump_url() {
        return jump_url;
    }

    public String getJump_to() {
        return jump_to;
    }

    public String getParams() {
        return params;
    }
}
