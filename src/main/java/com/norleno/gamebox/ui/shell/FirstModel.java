/*
 * Holds one activity entry: title, modified time, logo picture and url, exposed through getters
 * only. The class has no constructor or setters of its own.
 */
package com.norleno.gamebox.ui.shell;

/**
 * 活动列表项 (BeginStart/get_activities)
 */
public class FirstModel {
    private String post_title;
    private String post_modified;
    private String logo_pic;
    private String url;

    public String getPost_title() {
        return post_title;
    }

    public String getPost_modified() {
        return post_modified;
    }

    public String getLogo_pic() {
        return logo_pic;
    }

    public String getUrl() {
        return url;
    }
}
