/*
 * Holds one game entry as a bean of nullable fields with getters and setters and no logic of its
 * own. Every field name also appears in AllGameResult.ListsBean, but content is typed Object here
 * instead of String. There is no declared constructor, so Java's default no-argument one applies
 * and every field starts null.
 */
package com.norleno.gamebox.domain;

import java.util.List;

/**
 * 全部游戏实体类
 */
public class AllSearchResult {

    private String id;
    private String pic1;
    private String downloadnum;
    private String gamename;
    private String welfare;
    private String gamesize;
    /**
     * Declared Object, so getContent may return a String or any other value. Callers must check
     * the type before casting, because a wrong cast throws ClassCastException.
     */
    private Object content;
    private String apkname;
    private String ios_apkname;
    private String excerpt;
    private String box_discount;
    private String gameDownUrl;
    private String weburl;
    /**
     * Stored and returned by reference with no copy, so changes made to the list through getFuli,
     * or by the caller that passed it to setFuli, are visible to both.
     */
    private List<String> fuli;
    private String typeword;
    /**
     * Unlike ListsBean, there are no typename, lastid or tag_type fields, and this class does not
     * implement MultiItemEntity.
     */
    private String h5;


    public String getH5() {
        return h5;
    }

    public void setH5(String h5) {
        this.h5 = h5;
    }

    public String getTypeword() {
        return typeword;
    }

    public void setTypeword(String typeword) {
        this.typeword = typeword;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPic1() {
        return pic1;
    }

    public void setPic1(String pic1) {
        this.pic1 = pic1;
    }

    public String getDownloadnum() {
        return downloadnum;
    }

    public void setDownloadnum(String downloadnum) {
        this.downloadnum = downloadnum;
    }

    public String getWelfare() {
        return welfare;
    }

    public void setWelfare(String welfare) {
        this.welfare = welfare;
    }

    public String getGamename() {
        return gamename;
    }

    public void setGamename(String gamename) {
        this.gamename = gamename;
    }

    public String getGamesize() {
        return gamesize;
    }

    public void setGamesize(String gamesize) {
        this.gamesize = gamesize;
    }

    public Object getContent() {
        return content;
    }

    public void setContent(Object content) {
        this.content = content;
    }

    public String getApkname() {
        return apkname;
    }

    public void setApkname(String apkname) {
        this.apkname = apkname;
    }

    public String getIos_apkname() {
        return ios_apkname;
    }

    public void setIos_apkname(String ios_apkname) {
        this.ios_apkname = ios_apkname;
    }

    public String getExcerpt() {
        return excerpt;
    }

    public void setExcerpt(String excerpt) {
        this.excerpt = excerpt;
    }

    public String getBox_discount() {
        return box_discount;
    }

    public void setBox_discount(String box_discount) {
        this.box_discount = box_discount;
    }

    public String getGameDownUrl() {
        return gameDownUrl;
    }

    public void setGameDownUrl(String gameDownUrl) {
        this.gameDownUrl = gameDownUrl;
    }

    public String getWeburl() {
        return weburl;
    }

    public void setWeburl(String weburl) {
        this.weburl = weburl;
    }

    public List<String> getFuli() {
        return fuli;
    }

    public void setFuli(List<String> fuli) {
        this.fuli = fuli;
    }
}
