/*
 * Holds field a and a list of CBean entries, each with an id and a game name string, read through
 * getters only.
 */
package com.norleno.gamebox.domain;

import java.util.List;

/**
 * 可兑换金币的游戏
 */
public class ExchangeGameResult {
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

        public String getId() {
            return id;
        }

        public String getGamename() {
            return gamename;
        }
    }
}
