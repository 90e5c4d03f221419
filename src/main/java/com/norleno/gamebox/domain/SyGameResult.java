/*
 * Holds one page of a game listing: the current page number, the total page count and the entries
 * for that page. The paging values are ints that default to 0, so a result never filled in reads
 * as page 0 of 0. The lists field holds AllGameResult.ListsBean elements. The nested ListsBean
 * declared here is a separate record with its own fields, including a Gson-mapped abstractX,
 * edition, slide_pic, play_url and score. All members are private fields with plain accessors, and
 * nothing is computed here.
 */
package com.norleno.gamebox.domain;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SyGameResult {

    /**
     * Nothing here checks now_page against total_page, so any bounds test falls to the caller.
     */
    private int now_page;
    private int total_page;
    /**
     * Typed with AllGameResult.ListsBean, not the ListsBean below, so getLists returns elements of
     * that other class. None of them is an instance of the nested type.
     */
    private List<AllGameResult.ListsBean> lists;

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

    public List<AllGameResult.ListsBean> getLists() {
        return lists;
    }

    public void setLists(List<AllGameResult.ListsBean> lists) {
        this.lists = lists;
    }

    /**
     * Static nested, so it can be built without a SyGameResult. Every scalar field is a String, so
     * counts, sizes and score all arrive as text.
     */
    public static class ListsBean {

        private String id;
        private String typename;
        private String gamename;
        private String game_tag;
        private String typeword;
        private String pic1;
        private String slide_pic;
        /**
         * downloadnum and gamesize compare as text. For example, "999" sorts above "1200" unless
         * both are parsed first.
         */
        private String downloadnum;
        private String gamesize;
        private String edition;
        private String welfare;
        private String apkname;
        private String excerpt;
        private String content;
        private String ios_apkname;
        private String weburl;
        private String lastid;
        private String box_discount;
        private String gameDownUrl;
        /**
         * Stored and returned by reference, so changing the list from getFuli changes this entry
         * too.
         */
        private List<String> fuli;

        /**
         * Has no annotation, so by default Gson matches it only to a key spelled cellAbstract, and
         * it stays independent of abstractX.
         */
        private String cellAbstract;
        /**
         * The JSON key is abstract, a reserved Java word, so this annotation makes Gson read it
         * into abstractX. Without the annotation Gson would look for a key named abstractX
         * instead.
         */
        @SerializedName("abstract")
        private String abstractX;

        public String getEdition() {
            return edition;
        }

        public void setEdition(String edition) {
            this.edition = edition;
        }

        /**
         * gid sits beside id with its own accessors; nothing here relates the two.
         */
        private String gid;
        /**云游地址*/
        private String play_url;

        /**游戏评分*/
        private String score;

        public String getPlay_url() {
            return play_url;
        }

        public void setPlay_url(String play_url) {
            this.play_url = play_url;
        }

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
    }
}
