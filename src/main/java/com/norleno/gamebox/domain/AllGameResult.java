/*
 * Holds one page of a game listing. now_page and total_page carry the paging position, and lists
 * carries that page's entries as ListsBean objects. Each ListsBean holds game fields and also
 * implements the adapter library's MultiItemEntity, so a multi-type adapter from that library can
 * ask each entry for its view type through getItemType. That type is whatever tag_type holds: it
 * starts at 0 and changes only through setTag_type. Nothing here validates or computes values;
 * each accessor reads or writes its field as is.
 */
package com.norleno.gamebox.domain;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class AllGameResult {
    /**
     * Stored exactly as given to setNow_page, with no check against total_page, so now_page 3 with
     * total_page 2 is kept unchanged.
     */
    private int now_page;
    private int total_page;


    /**
     * Nothing in this class creates the list, so getLists returns null until setLists is called;
     * callers must handle null as well as an empty list.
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
     * Declaring the constructor below removes Java's implicit no-argument constructor, so code
     * that builds a ListsBean directly must pass all eighteen constructor values.
     */
    public static class ListsBean implements MultiItemEntity {
        private int is_new;
        /**
         * An int here, whereas GameDetail.CBean.PhotoBean stores a field of the same name as a
         * String, so values cannot move between them without conversion.
         */
        private int screen_type;
        private String iostypename;
        /**
         * The constructor does not set this field or installApkname, so both stay null until their
         * setters run.
         */
        private String installStatus;

        private String installApkname;

        private String typename;
        private String h5;
        private String typeword;


        private String id;
        private String pic1;
        private String downloadnum;
        private String gamename;
        private String welfare;
        private String gamesize;
        private String content;
        private String apkname;
        private String ios_apkname;
        private String excerpt;
        private String box_discount;
        private String gameDownUrl;
        private String weburl;
        /**
         * Set by the constructor; AllSearchResult has no field of this name.
         */
        private String lastid;
        private String gametype;//游戏类型
        private int turn_game_status;
        /**
         * Assigned by reference with no copy, so later changes to the caller's list show up here.
         */
        private List<String> fuli;
        private String collection;//是否被收藏
        private int btn_status;
        private String btn_str;//按钮文字
        private int is_coupon;//是否有卡券
        private String edition;
        private String video_url;//视频地址
        private String pic2;
        private int fieldType;

        /**
         * Explicitly 0, the same value as EDIT, so an entry whose setTag_type is never called
         * reports view type 0 from getItemType.
         */
        private int tag_type = 0;

        /**
         * EDIT is 0, CHECK is 2 and SELECT is 3, and 1 has no name here. getItemType returns
         * whatever value tag_type holds, whether or not it matches one of these.
         */
        public static final int EDIT = 0;
        public static final int CHECK = 2;
        public static final int SELECT = 3;

        public int getIs_new() {
            return is_new;
        }

        public void setIs_new(int is_new) {
            this.is_new = is_new;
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

        public String getPic2() {
            return pic2;
        }

        public void setPic2(String pic2) {
            this.pic2 = pic2;
        }

        public int getScreen_type() {
            return screen_type;
        }

        public void setScreen_type(int screen_type) {
            this.screen_type = screen_type;
        }

        public String getIostypename() {
            return iostypename;
        }

        public void setIostypename(String iostypename) {
            this.iostypename = iostypename;
        }

        public String getInstallStatus() {
            return installStatus;
        }

        public void setInstallStatus(String installStatus) {
            this.installStatus = installStatus;
        }

        public String getInstallApkname() {
            return installApkname;
        }

        public void setInstallApkname(String installApkname) {
            this.installApkname = installApkname;
        }

        public String getVideo_url() {
            return video_url;
        }

        public void setVideo_url(String video_url) {
            this.video_url = video_url;
        }

        public int getBtn_status() {
            return btn_status;
        }

        public void setBtn_status(int btn_status) {
            this.btn_status = btn_status;
        }

        public String getBtn_str() {
            return btn_str;
        }

        public void setBtn_str(String btn_str) {
            this.btn_str = btn_str;
        }

        public int getTag_type() {
            return tag_type;
        }

        /**
         * This is the only way to change what getItemType reports: after setTag_type(2), the value
         * of CHECK, getItemType returns 2.
         */
        public void setTag_type(int tag_type) {
            this.tag_type = tag_type;
        }

        public int getTurn_game_status() {
            return turn_game_status;
        }

        public void setTurn_game_status(int turn_game_status) {
            this.turn_game_status = turn_game_status;
        }

        public int getIs_coupon() {
            return is_coupon;
        }

        public void setIs_coupon(int is_coupon) {
            this.is_coupon = is_coupon;
        }

        public String getEdition() {
            return edition;
        }

        public void setEdition(String edition) {
            this.edition = edition;
        }

        public String getTypename() {
            return typename;
        }

        public void setTypename(String typename) {
            this.typename = typename;
        }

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

        public String getLastid() {
            return lastid;
        }

        public void setLastid(String lastid) {
            this.lastid = lastid;
        }

        public List<String> getFuli() {
            return fuli;
        }

        public void setFuli(List<String> fuli) {
            this.fuli = fuli;
        }

        /**
         * Sets only the eighteen listed fields. The rest keep Java defaults: ints such as is_new,
         * btn_status and turn_game_status are 0, and Strings such as installStatus, collection and
         * video_url are null. tag_type stays 0 from its initializer.
         */
        public ListsBean(String id, String pic1, String downloadnum, String gamename, String welfare, String gamesize, String content, String apkname, String ios_apkname, String excerpt, String box_discount, String gameDownUrl, String weburl, String lastid, List<String> fuli, String typeword, String h5, String typename) {
            this.id = id;
            this.pic1 = pic1;
            this.downloadnum = downloadnum;
            this.gamename = gamename;
            this.welfare = welfare;
            this.gamesize = gamesize;
            this.content = content;
            this.apkname = apkname;
            this.ios_apkname = ios_apkname;
            this.excerpt = excerpt;
            this.box_discount = box_discount;
            this.gameDownUrl = gameDownUrl;
            this.weburl = weburl;
            this.lastid = lastid;
            this.fuli = fuli;
            this.typeword = typeword;
            this.h5 = h5;
            this.typename = typename;
        }

        /**
         * Passes tag_type straight through as the MultiItemEntity view type with no mapping, so
         * tag_type 3 yields 3, equal to SELECT.
         */
        @Override
        public int getItemType() {
            return tag_type;
        }
    }
}
