/*
 * Holds a paged list of items: top-level strings a and b, plus a CBean with the current page, the
 * page count and a list of ListsBean rows. Each row carries an item's gid, image, name, price and
 * quantity as strings, plus a lastid string.
 */
package com.norleno.gamebox.domain;

import java.util.List;

public class MallExchangeResult {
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
        /**
         * Both page counters default to 0 when never set. With now_page 0 and total_page 0, a test
         * such as now_page < total_page is false, so that case reads as no further page.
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
            private String gid;
            private String image;
            private String lastid;
            private String name;
            private String price;
            private String quantity;

            public String getGid() {
                return gid;
            }

            public String getImage() {
                return image;
            }

            public String getLastid() {
                return lastid;
            }

            public String getName() {
                return name;
            }

            public String getPrice() {
                return price;
            }

            public String getQuantity() {
                return quantity;
            }
        }
    }
}
