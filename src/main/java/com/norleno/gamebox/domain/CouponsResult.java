/*
 * Holds one page of entries as a total_page count and a list of CouponsData, each with string
 * fields and a list of strings. There are no setters, so values arrive only when the private
 * fields are filled from outside, for example by reflection.
 */
package com.norleno.gamebox.domain;

import java.util.List;

/**
 * 领券中心
 */
public class CouponsResult {
    /**
     * Reads 0 when never filled, and a caller paging on it cannot tell that apart from a real
     * zero.
     */
    private int total_page;
    private List<CouponsData> data;

    public int getTotal_page() {
        return total_page;
    }

    public List<CouponsData> getData() {
        return data;
    }

    public static class CouponsData {
        private String gameid;
        private String gamename;
        private String edition;
        private String pic1;
        private String typename;
        /**
         * money, num, is_get and rest_time are strings, so any arithmetic or comparison needs
         * parsing first, and parsing null or non-numeric text throws.
         */
        private String money;
        private String num;
        private String is_get;
        private String rest_time;
        private List<String> fuli;

        public String getGameid() {
            return gameid;
        }

        public String getGamename() {
            return gamename;
        }

        public String getEdition() {
            return edition;
        }

        public String getPic1() {
            return pic1;
        }

        public String getTypename() {
            return typename;
        }

        public String getMoney() {
            return money;
        }

        public String getNum() {
            return num;
        }

        public String getIs_get() {
            return is_get;
        }

        public String getRest_time() {
            return rest_time;
        }

        public List<String> getFuli() {
            return fuli;
        }
    }
}
