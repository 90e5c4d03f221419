/*
 * Holds one page of GameWall entries together with code, msg, now_page and total_page. Each
 * GameWall is mostly read-only strings plus a list of strings, but good and is_good also have
 * setters, so an entry can be changed in place after it is built. Since getData returns the stored
 * list, such changes are seen by anyone holding the same result.
 */
package com.norleno.gamebox.domain;

import java.util.List;

/**
 * 安利墙
 */
public class GameWallResult {
    private int code;
    private String msg;
    private int now_page;
    private int total_page;
    private List<GameWall> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public int getNow_page() {
        return now_page;
    }

    public int getTotal_page() {
        return total_page;
    }

    public List<GameWall> getData() {
        return data;
    }

    public static class GameWall {
        private String id;
        private String comments_id;
        private String gamename;
        private String typename;
        private String edition;
        private String pic1;
        private String banner_pic;
        private String content;
        private String username;
        private String avatar;
        /**
         * good is a string and is_good an int, and nothing here ties them together. Code that
         * updates one through its setter must update the other itself to keep them consistent.
         */
        private String good;
        private int is_good;
        private List<String> fuli;

        public String getId() {
            return id;
        }

        public String getComments_id() {
            return comments_id;
        }

        public String getGamename() {
            return gamename;
        }

        public String getTypename() {
            return typename;
        }

        public String getEdition() {
            return edition;
        }

        public String getPic1() {
            return pic1;
        }

        public String getBanner_pic() {
            return banner_pic;
        }

        public String getContent() {
            return content;
        }

        public String getUsername() {
            return username;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getGood() {
            return good;
        }

        public void setGood(String good) {
            this.good = good;
        }

        public int getIs_good() {
            return is_good;
        }

        public void setIs_good(int is_good) {
            this.is_good = is_good;
        }

        public List<String> getFuli() {
            return fuli;
        }
    }
}
