/*
 * Holds one page of entries directly, without an outer wrapper: now_page, total_page and a list of
 * ListsBean. Each entry is eleven strings, including numeric-looking ones such as consume, quota
 * and remain, so callers parse them before comparing.
 */
package com.norleno.gamebox.domain;

import java.util.List;

/**
 * 商城代金券列表
 */
public class DjqItemResult {
    private int now_page;
    private int total_page;
    private List<ListsBean> lists;

    public int getNow_page() {
        return now_page;
    }

    public int getTotal_page() {
        return total_page;
    }

    public List<ListsBean> getLists() {
        return lists;
    }

    public static class ListsBean {
        private String id;
        private String name;
        private String pic;
        private String consume;
        private String quota;
        private String gamename;
        private String effective;
        private String remain;
        private String limit;
        /**
         * getstatus and enough are strings too, so a check on them is a string comparison; a value
         * never filled is null, and calling equals on it throws NullPointerException.
         */
        private String getstatus;
        private String enough;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getPic() {
            return pic;
        }

        public String getConsume() {
            return consume;
        }

        public String getQuota() {
            return quota;
        }

        public String getGamename() {
            return gamename;
        }

        public String getEffective() {
            return effective;
        }

        public String getRemain() {
            return remain;
        }

        public String getLimit() {
            return limit;
        }

        public String getGetstatus() {
            return getstatus;
        }

        public String getEnough() {
            return enough;
        }
    }
}
