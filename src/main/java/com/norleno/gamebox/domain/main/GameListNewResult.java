/*
 * Describes one game in a list as twenty-two strings plus a fuli list of strings, exposed only
 * through getters and setters. There is no explicit constructor, so the default one leaves every
 * field null. Its field set overlaps heavily with SellWellResult.ListsBean, but the two are
 * separate types and no conversion between them appears here.
 */
package com.norleno.gamebox.domain.main;

import java.io.Serializable;
import java.util.List;

public class GameListNewResult implements Serializable {
    /**
     * Field names mix snake_case such as box_discount with camelCase such as gameDownUrl; renaming
     * one changes the name that any name-based mapper and Java serialization see.
     */
    String id;
    String pic1;
    String gamename;
    String welfare;
    /**
     * Values such as gamesize, downloadnum and updatetime are held as strings; no parsing or unit
     * handling happens here.
     */
    String gamesize;
    String downloadnum;
    String content;
    String apkname;
    String ios_apkname;
    String excerpt;
    String bg_pic;
    String first_tag;
    String game_tag;
    String box_discount;
    String updatetime;
    String gameDownUrl;
    String gametype;
    String collection;
    String typename;
    String weburl;
    /**
     * lastid is just another string; nothing in this class reads it or derives it from id.
     */
    String lastid;
    String typeword;
    /**
     * fuli is the only non-String field; the getter returns the stored reference, so if that list
     * is mutable, changes a caller makes to it show up in this object.
     */
    List<String> fuli;

    /**
     * Accessors appear in an order unrelated to the field declarations; each one only reads or
     * writes its own field.
     */
    public String getFirst_tag() {
        return first_tag;
    }

    public void setFirst_tag(String first_tag) {
        this.first_tag = first_tag;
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

    public String getGamename() {
        return gamename;
    }

    public void setGamename(String gamename) {
        this.gamename = gamename;
    }

    public String getWelfare() {
        return welfare;
    }

    public void setWelfare(String welfare) {
        this.welfare = welfare;
    }

    public String getGamesize() {
        return gamesize;
    }

    public void setGamesize(String gamesize) {
        this.gamesize = gamesize;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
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

    public List<String> getFuli() {
        return fuli;
    }

    public void setFuli(List<String> fuli) {
        this.fuli = fuli;
    }

    public String getBg_pic() {
        return bg_pic;
    }

    public void setBg_pic(String bg_pic) {
        this.bg_pic = bg_pic;
    }

    public String getUpdatetime() {
        return updatetime;
    }

    public void setUpdatetime(String updatetime) {
        this.updatetime = updatetime;
    }

    public String getTypeword() {
        return typeword;
    }

    public void setTypeword(String typeword) {
        this.typeword = typeword;
    }

    public String getGame_tag() {
        return game_tag;
    }

    public void setGame_tag(String game_tag) {
        this.game_tag = game_tag;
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

    public String getTypename() {
        return typename;
    }

    public void setTypename(String typename) {
        this.typename = typename;
    }

    public String getWeburl() {
        return weburl;
    }

    public void setWeburl(String weburl) {
        this.weburl = weburl;
    }

    public String getLastid() {
        return lastid;
    }

    public void setLastid(String lastid) {
        this.lastid = lastid;
    }
}
