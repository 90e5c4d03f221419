/*
 * Holds fields a and b and a list of CBean results, each with game name, picture, flag and
 * otherpay strings. flag and otherpay are strings, so tests on them must use equals and handle
 * null.
 */
package com.norleno.gamebox.domain;

import java.util.List;

/**
 * 交易搜索游戏结果
 */
public class FilterGameBean {
    private String a;
    private String b;
    private List<CBean> c;

    public String getA() {
        return a;
    }

    public String getB() {
        return b;
    }

    public List<CBean> getC() {
        return c;
    }

    public static class CBean {
        private String gamename;
        private String pic;
        private String flag;
        private String otherpay;

        public String getGamename() {
            return gamename;
        }

        public String getPic() {
            return pic;
        }

        public String getFlag() {
            return flag;
        }

        public String getOtherpay() {
            return otherpay;
        }
    }
}
