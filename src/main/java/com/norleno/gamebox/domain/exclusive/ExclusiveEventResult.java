/*
 * Holds one event record as nine string fields with plain getters and setters, and adds no logic
 * of its own. Instances are built either by the six-argument constructor or empty and then filled
 * through setters. The class is Serializable, so an instance can be written with Java object
 * serialization.
 */
package com.norleno.gamebox.domain.exclusive;

import java.io.Serializable;

public class ExclusiveEventResult implements Serializable {


    /**
     * All fields are package-private, so other classes in this package can read or write them
     * directly without going through the setters.
     */
    String id;
    String post_title;
    String post_content;
    String url;
    String ac_type;
    String bg_color;
    String share_url;
    String title_str;
    String type_str;

    public String getTitle_str() {
        return title_str;
    }

    public void setTitle_str(String title_str) {
        this.title_str = title_str;
    }

    public String getType_str() {
        return type_str;
    }

    public void setType_str(String type_str) {
        this.type_str = type_str;
    }

    public String getShare_url() {
        return share_url;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    public String getBg_color() {
        return bg_color;
    }

    public void setBg_color(String bg_color) {
        this.bg_color = bg_color;
    }

    public String getAc_type() {
        return ac_type;
    }

    public void setAc_type(String ac_type) {
        this.ac_type = ac_type;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPost_title() {
        return post_title;
    }

    public void setPost_title(String post_title) {
        this.post_title = post_title;
    }

    public String getPost_content() {
        return post_content;
    }

    public void setPost_content(String post_content) {
        this.post_content = post_content;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Sets six of the nine fields; share_url, title_str and type_str stay null until their setters
     * are called.
     */
    public ExclusiveEventResult(String id, String post_title, String post_content, String url, String ac_type, String bg_color) {
        this.id = id;
        this.post_title = post_title;
        this.post_content = post_content;
        this.url = url;
        this.ac_type = ac_type;
        this.bg_color = bg_color;
    }

    /**
     * Leaves every field null, for code that fills the object through setters.
     */
    public ExclusiveEventResult() {

    }
}
