/*
 * One page of entries: now_page and total_page are ints, and lists holds ListsBean rows of three
 * Strings, number, other and time. Unset page fields read as 0 and an unset list reads as null.
 */
package com.norleno.gamebox.domain;

import java.util.List;

/**
 * 金币明细
 */
public class CoinDetailsResult {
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
        private String number;
        private String other;
        private String time;

        public String getNumber() {
            return number;
        }

        public String getOther() {
            return other;
        }

        public String getTime() {
            return time;
        }
    }
}
