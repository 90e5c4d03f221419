/*
 * Models a list of entries in three levels: an int a, a CBean wrapping the list, and ListsBean
 * entries of nine string fields. Because a is an int it reads 0 when never filled, while every
 * entry field reads null.
 */
package com.norleno.gamebox.domain;

import java.util.List;

/**
 * 游戏详情礼包
 */
public class GameDetialGiftBag {
    private int a;
    private CBean c;

    public int getA() {
        return a;
    }

    public CBean getC() {
        return c;
    }

    public static class CBean {
        private List<ListsBean> lists;

        public List<ListsBean> getLists() {
            return lists;
        }

        public static class ListsBean {
            private String id;
            private String name;
            private String excerpt;
            private String card_image;
            private String card_context;
            private String end_time;
            private String remain_num;
            /**
             * remain_num and remain_precent are strings, so a progress display must parse them,
             * and parsing null or non-numeric text throws NumberFormatException.
             */
            private String remain_precent;
            /**
             * status is also a string, so compare it with equals rather than ==.
             */
            private String status;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getExcerpt() {
                return excerpt;
            }

            public String getCard_image() {
                return card_image;
            }

            public String getCard_context() {
                return card_context;
            }

            public String getEnd_time() {
                return end_time;
            }

            public String getRemain_num() {
                return remain_num;
            }

            public String getRemain_precent() {
                return remain_precent;
            }

            public String getStatus() {
                return status;
            }
        }
    }
}
