/*
 * Read-only slide entry: a game id, a title, and a slide picture and URL, all strings with no
 * setters.
 */
package com.norleno.gamebox.domain.main;

public class AdvertisementResult {
    private String gid;
    private String title;
    private String slide_pic;
    private String slide_url;

    public String getGid() {
        return gid;
    }

    public String getTitle() {
        return title;
    }

    public String getSlide_pic() {
        return slide_pic;
    }

    public String getSlide_url() {
        return slide_url;
    }
}
