/*
 * Holds one tagged group of games: a tag string and a list of ListBean entries, each a flat record
 * of one game's text fields. Every field is package-private and reached through plain getters and
 * setters. These store and return the same references, so a list passed to setList is shared with
 * the caller rather than copied. Nothing is computed or checked here, values stay null until set,
 * and all game details, including counts and sizes, are kept as Strings.
 */
package com.norleno.gamebox.domain;

import java.util.List;

public class NewGameResult2 {
    String tag;
    /**
     * Null until setList is called. An empty list and a missing list are different states, so code
     * that loops over it needs a null check first.
     */
    List<ListBean> list;

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Static nested, so a ListBean can be created without a NewGameResult2 instance. It carries no
     * logic and has no link back to its group's tag.
     */
    public static class ListBean{
        String id;
        String typeword;
        String gamename;
        String pic1;
        /**
         * Held as text, so sorting or summing download counts needs parsing first. A non-numeric
         * value only fails when it reaches that parse.
         */
        String downloadnum;
        String collection;
        String welfare;
        String gamesize;
        String content;
        String apkname;
        String excerpt;
        String updatetime;
        String game_tag;
        String typename;
        String gametype;
        String gameDownUrl;
        String box_discount;
        String gameTitleTag;
        String weburl;


        /**
         * Stored apart from id with its own accessors; nothing here ties the two values together.
         */
        String lastid;

        /**
         * The only list field in an entry. Like list above, it is stored and returned by
         * reference, so changes made to the list from getFuli show up in this entry.
         */
        List<String> fuli;

        /**
         * apkname and ios_apkname are separate fields with separate accessors; setting one leaves
         * the other untouched.
         */
        String ios_apkname;

        public String getGameTitleTag() {
            return gameTitleTag;
        }

        public void setGameTitleTag(String gameTitleTag) {
            this.gameTitleTag = gameTitleTag;
        }

        public List<String> getFuli() {
            return fuli;
        }

        public void setFuli(List<String> fuli) {
            this.fuli = fuli;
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

        /**
         * Accessor names keep the underscore, as in getGame_tag, so they match the field names
         * exactly.
         */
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
}
