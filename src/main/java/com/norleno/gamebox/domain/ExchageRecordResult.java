/*
 * Models a paged list: field a, a CBean with now_page, total_page and lists, and ListsBean entries
 * holding name, price and create_time as strings. Only getters exist, and each returns the stored
 * reference itself, so a caller that edits the list edits this object.
 */
package com.norleno.gamebox.domain;

import java.util.List;

public class ExchageRecordResult {
    private String a;
    private CBean c;

    public String getA() {
        return a;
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
            private String name;
            private String price;
            private String create_time;

            public String getName() {
                return name;
            }

            public String getPrice() {
                return price;
            }

            public String getCreate_time() {
                return create_time;
            }
        }
    }
}
