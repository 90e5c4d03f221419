/*
 * Holds one page of post entries: the current page, the total page count and a list of ListsBean
 * rows. Each row carries an id, lastid, open url, picture, post date, keywords and title, all as
 * strings.
 */
package com.norleno.gamebox.domain;

import java.util.List;

public class MessageNewsResult {
    /**
     * Both counters are plain ints, so an absent value reads as 0 rather than null, and callers
     * cannot tell it apart from a real 0.
     */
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
        private String lastid;
        private String openurl;
        private String pic1;
        private String post_date;
        private String post_keywords;
        private String post_title;

        public String getId() {
            return id;
        }

        public String getLastid() {
            return lastid;
        }

        public String getOpenurl() {
            return openurl;
        }

        public String getPic1() {
            return pic1;
        }

        public String getPost_date() {
            return post_date;
        }

        public String getPost_keywords() {
            return post_keywords;
        }

        public String getPost_title() {
            return post_title;
        }
    }
}
