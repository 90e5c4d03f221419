/*
 * Models one page of a paged game list: now_page and total_page as ints plus a list of ListsBean
 * entries. ListsBean is a static nested class with twenty-three fields, mostly strings, and can be
 * built three ways: field by field, empty for setters, or by copying every getter of a
 * SyGameResult.ListsBean. That copy lets entries of that other type be placed into this list. Both
 * classes are Serializable, so a whole page can be written with Java serialization as long as the
 * lists it holds are serializable too.
 */
package com.norleno.gamebox.domain.main;

import com.google.gson.annotations.SerializedName;
import com.norleno.gamebox.domain.SyGameResult;

import java.io.Serializable;
import java.util.List;

public class SellWellResult implements Serializable {


    /**
     * Both page numbers are primitive ints, so a missing value reads as 0; nothing here checks
     * that now_page does not exceed total_page.
     */
    private int now_page;
    private int total_page;
    /**
     * The setter and the constructor store the caller's list reference unchanged; null when never
     * set.
     */
    private List<ListsBean> lists;

    public int getNow_page() {
        return now_page;
    }

    public void setNow_page(int now_page) {
        this.now_page = now_page;
    }

    public int getTotal_page() {
        return total_page;
    }

    public void setTotal_page(int total_page) {
        this.total_page = total_page;
    }

    public List<ListsBean> getLists() {
        return lists;
    }

    public void setLists(List<ListsBean> lists) {
        this.lists = lists;
    }

    /**
     * Assigns all three fields as given, without copying the list or checking the page values.
     */
    public SellWellResult(int now_page, int total_page, List<ListsBean> lists) {
        this.now_page = now_page;
        this.total_page = total_page;
        this.lists = lists;
    }

    public SellWellResult() {
    }

    /**
     * Static nested, so an instance needs no enclosing SellWellResult and can be created on its
     * own, as the copy constructor below and a deserializer do.
     */
    public static class ListsBean implements Serializable{



        private String id;
        private String pic1;
        private String downloadnum;
        private String welfare;
        private String gamename;
        private String gamesize;
        private String content;
        private String apkname;
        private String ios_apkname;
        private String excerpt;
        private String box_discount;
        private String gameDownUrl;
        private String weburl;
        /**
         * cellAbstract and abstractX are separate fields: abstractX is filled from the key given
         * in its annotation, while cellAbstract carries no annotation and is filled only under its
         * own name or by a constructor or setter.
         */
        private String cellAbstract;
        // "abstract" is a Java keyword, so the JSON key is mapped explicitly
        @SerializedName("abstract")
        private String abstractX;
        /**
         * score is text, not a number, so sorting or comparing by it needs parsing by the caller.
         */
        private String score;
        private String lastid;
        /**
         * gid sits beside id; the copy constructor fills each from its own getter, so neither is
         * derived from the other here.
         */
        private String gid;
        private String slide_pic;
        /**
         * The only collection in the entry; every constructor and the setter store the given
         * reference as is.
         */
        private List<String> fuli;
        private String typeword;
        private String game_tag;
        private String typename;

        public String getTypename() {
            return typename;
        }

        public void setTypename(String typename) {
            this.typename = typename;
        }

        public String getGame_tag() {
            return game_tag;
        }

        public void setGame_tag(String game_tag) {
            this.game_tag = game_tag;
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

        public String getCellAbstract() {
            return cellAbstract;
        }

        public void setCellAbstract(String cellAbstract) {
            this.cellAbstract = cellAbstract;
        }

        public String getAbstractX() {
            return abstractX;
        }

        public void setAbstractX(String abstractX) {
            this.abstractX = abstractX;
        }

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public String getLastid() {
            return lastid;
        }

        public void setLastid(String lastid) {
            this.lastid = lastid;
        }

        public String getGid() {
            return gid;
        }

        public void setGid(String gid) {
            this.gid = gid;
        }

        public String getSlide_pic() {
            return slide_pic;
        }

        public void setSlide_pic(String slide_pic) {
            this.slide_pic = slide_pic;
        }

        public List<String> getFuli() {
            return fuli;
        }

        public void setFuli(List<String> fuli) {
            this.fuli = fuli;
        }

        public String getTypeword() {
            return typeword;
        }

        public void setTypeword(String typeword) {
            this.typeword = typeword;
        }

        /**
         * Parameter order follows field order, and most neighbours are Strings, so swapped
         * arguments still compile; check each position, for example cellAbstract is the 14th
         * argument and abstractX the 15th.
         */
        public ListsBean(String id, String pic1, String downloadnum, String welfare, String gamename, String gamesize, String content, String apkname, String ios_apkname, String excerpt, String box_discount, String gameDownUrl, String weburl, String cellAbstract, String abstractX, String score, String lastid, String gid, String slide_pic, List<String> fuli, String typeword, String game_tag, String typename) {
            this.id = id;
            this.pic1 = pic1;
            this.downloadnum = downloadnum;
            this.welfare = welfare;
            this.gamename = gamename;
            this.gamesize = gamesize;
            this.content = content;
            this.apkname = apkname;
            this.ios_apkname = ios_apkname;
            this.excerpt = excerpt;
            this.box_discount = box_discount;
            this.gameDownUrl = gameDownUrl;
            this.weburl = weburl;
            this.cellAbstract = cellAbstract;
            this.abstractX = abstractX;
            this.score = score;
            this.lastid = lastid;
            this.gid = gid;
            this.slide_pic = slide_pic;
            this.fuli = fuli;
            this.typeword = typeword;
            this.game_tag = game_tag;
            this.typename = typename;
        }
        /**
         * Copies each of the twenty-three fields from the matching getter of a
         * SyGameResult.ListsBean, one assignment per field; a null bean throws
         * NullPointerException at the first call. fuli takes whatever reference getFuli returns,
         * with no copy made here. A field added to this class must also be copied here, or it
         * stays null for converted entries.
         */
        public ListsBean(SyGameResult.ListsBean bean) {

            this.id = bean.getId();
            this.pic1 = bean.getPic1();
            this.downloadnum = bean.getDownloadnum();
            this.welfare = bean.getWelfare();
            this.gamename = bean.getGamename();
            this.gamesize = bean.getGamesize();
            this.content = bean.getContent();
            this.apkname = bean.getApkname();
            this.ios_apkname = bean.getIos_apkname();
            this.excerpt = bean.getExcerpt();
            this.box_discount = bean.getBox_discount();
            this.gameDownUrl = bean.getGameDownUrl();
            this.weburl = bean.getWeburl();
            this.cellAbstract = bean.getCellAbstract();
            this.abstractX = bean.getAbstractX();
            this.score = bean.getScore();
            this.lastid = bean.getLastid();
            this.gid = bean.getGid();
            this.slide_pic = bean.getSlide_pic();
            this.fuli = bean.getFuli();
            this.typeword = bean.getTypeword();
            this.game_tag = bean.getGame_tag();
            this.typename = bean.getTypename();
        }
        /**
         * Leaves every field null, for code that fills the entry through setters.
         */
        public ListsBean() {
        }


    }
}
