/*
 * Holds a string a and a list c of CBean rows, each with id, game name, image, money, state,
 * uptime and get_tips strings plus an int ewai. Compared with RebateBean's rows, these carry state
 * and uptime but no server or role fields.
 */
package com.norleno.gamebox.domain;

import java.util.List;

public class RebateRecord {
    private String a;
    private List<CBean> c;

    public String getA() {
        return a;
    }

    public List<CBean> getC() {
        return c;
    }

    public static class CBean {
        private String id;
        private String gamename;
        private String image;
        private String money;
        private String state;
        private String uptime;
        private String get_tips;
        private int ewai;

        public String getId() {
            return id;
        }

        public String getGamename() {
            return gamename;
        }

        public String getImage() {
            return image;
        }

        public String getMoney() {
            return money;
        }

        public String getState() {
            return state;
        }

        public String getUptime() {
            return uptime;
        }

        public String getGet_tips() {
            return get_tips;
        }

        public int getEwai() {
            return ewai;
        }
    }
}
