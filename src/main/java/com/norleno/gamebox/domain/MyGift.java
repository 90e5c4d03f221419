/*
 * Holds top-level strings a and b plus a CBean page: the current page, the total pages and a list
 * of ListsBean rows. Each row has a card image, card info, name and time as strings. Nothing here
 * assigns the fields, so every getter returns null or 0 until something sets them.
 */
package com.norleno.gamebox.domain;

import java.util.List;

public class MyGift {
    private String a;
    private String b;
    private CBean c;

    public String getA() {
        return a;
    }

    public String getB() {
        return b;
    }

    public CBean getC() {
        return c;
    }

    public static class CBean {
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
            private String card_image;
            private String card_info;
            private String name;
            private String time;

            public String getCard_image() {
                return card_image;
            }

            public String getCard_info() {
                return card_info;
            }

            public String getName() {
                return name;
            }

            public String getTime() {
                return time;
            }
        }
    }
}
