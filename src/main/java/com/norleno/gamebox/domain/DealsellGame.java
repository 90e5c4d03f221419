/*
 * Wraps a list, held in field c, of ListsBean entries that each carry a game id, a name and an
 * image string. Getters return the stored references directly, and there are no setters.
 */
package com.norleno.gamebox.domain;

import java.util.List;

/**
 * 可出售小号的游戏
 */
public class DealsellGame {
    private List<ListsBean> c;

    public List<ListsBean> getC() {
        return c;
    }

    public static class ListsBean {
        private String gid;
        private String gamename;
        private String pic1;

        public String getGid() {
            return gid;
        }

        public String getGamename() {
            return gamename;
        }

        public String getPic1() {
            return pic1;
        }
    }
}
