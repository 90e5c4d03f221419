/*
 * Holds one page of ListBean entries with code, msg, now_page and total_page; each entry has id,
 * gamename, pic1 and typename strings and a cp_tag list. No field is assigned here, so ints read 0
 * and references read null until filled.
 */
package com.norleno.gamebox.domain;

import java.util.List;

/**
 * GM 游戏列表
 */
public class GmGameResult {
    private int code;
    private String msg;
    private int now_page;
    private int total_page;
    private List<ListBean> data;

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

    public List<ListBean> getData() {
        return data;
    }

    public static class ListBean {
        private String id;
        private String gamename;
        private String pic1;
        private String typename;
        /**
         * cp_tag is null rather than empty when never filled, so guard before looping.
         */
        private List<String> cp_tag;

        public String getId() {
            return id;
        }

        public String getGamename() {
            return gamename;
        }

        public String getPic1() {
            return pic1;
        }

        public String getTypename() {
            return typename;
        }

        public List<String> getCp_tag() {
            return cp_tag;
        }
    }
}
