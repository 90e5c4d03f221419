/*
 * Carries one game entry: eleven strings, a cp_tag list of strings and an int videoPosition, all
 * with plain accessors. Besides the empty constructor, a three-argument constructor builds an
 * entry that has only video_url, typename and videoPosition, leaving the rest null.
 */
package com.norleno.gamebox.domain.main;

import java.io.Serializable;
import java.util.List;

public class BoutiqueGameResult implements Serializable {


    /**
     * Stores whatever list reference was set, with no copy made by the setter; null when never
     * set.
     */
    List<String> cp_tag;
    String id;
    String gamename;
    String gametype;
    String collection;
    String pic1;
    String pic2;
    String typeword;
    String typename;
    String video_url;
    String is_coupon;

    /**
     * The only primitive field, so it defaults to 0 rather than null when not set, and a stored 0
     * cannot be told apart from an unset position.
     */
    int videoPosition;


    public String getIs_coupon() {
        return is_coupon;
    }

    public void setIs_coupon(String is_coupon) {
        this.is_coupon = is_coupon;
    }

    public List<String> getCp_tag() {
        return cp_tag;
    }

    public void setCp_tag(List<String> cp_tag) {
        this.cp_tag = cp_tag;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getGamename() {
        return gamename;
    }

    public void setGamename(String gamename) {
        this.gamename = gamename;
    }

    public String getGametype() {
        return gametype;
    }

    public void setGametype(String gametype) {
        this.gametype = gametype;
    }

    public String getCollection() {
        return collection;
    }

    public void setCollection(String collection) {
        this.collection = collection;
    }

    public String getPic1() {
        return pic1;
    }

    public void setPic1(String pic1) {
        this.pic1 = pic1;
    }

    public String getPic2() {
        return pic2;
    }

    public void setPic2(String pic2) {
        this.pic2 = pic2;
    }

    public String getTypeword() {
        return typeword;
    }

    public void setTypeword(String typeword) {
        this.typeword = typeword;
    }

    public String getTypename() {
        return typename;
    }

    public void setTypename(String typename) {
        this.typename = typename;
    }

    public String getVideo_url() {
        return video_url;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }

    public int getVideoPosition() {
        return videoPosition;
    }

    public void setVideoPosition(int videoPosition) {
        this.videoPosition = videoPosition;
    }

    /**
     * Every other field, including cp_tag and id, stays null after this constructor.
     */
    public BoutiqueGameResult(String video_url, String typename, int videoPosition) {
        this.video_url = video_url;
        this.typename = typename;
        this.videoPosition = videoPosition;
    }

    /**
     * Leaves the strings and the list null and videoPosition at 0.
     */
    public BoutiqueGameResult() {
    }
}
