/*
 * Models a paged list in the same three-level shape as DealBean: outer fields a and b, a CBean
 * with now_page, total_page and lists, and ListsBean entries. Compared with DealBean, each entry
 * names its image field pic, has no from_recycle, and adds status, status_str and auditing_remark.
 * There are getters only and no setters.
 */
package com.norleno.gamebox.domain;

import java.util.List;

/**
 * 交易记录
 */
public class DealRecordBean {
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
        /**
         * getLists returns this list directly. It can be null, not just empty, when it was never
         * filled, so guard before iterating.
         */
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
            private String title;
            private String gamename;
            private String pic;
            private String logo_pic;
            private String plat;
            private String prices;
            private String recharge_amount;
            private String time;
            /**
             * sell stays an int, so it reads 0 when never filled, while the three status fields
             * below are strings that read null.
             */
            private int sell;
            private String status;
            private String status_str;
            private String auditing_remark;

            public String getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getGamename() {
                return gamename;
            }

            public String getPic() {
                return pic;
            }

            public String getLogo_pic() {
                return logo_pic;
            }

            public String getPlat() {
                return plat;
            }

            public String getPrices() {
                return prices;
            }

            public String getRecharge_amount() {
                return recharge_amount;
            }

            public String getTime() {
                return time;
            }

            public int getSell() {
                return sell;
            }

            public String getStatus() {
                return status;
            }

            public String getStatus_str() {
                return status_str;
            }

            public String getAuditing_remark() {
                return auditing_remark;
            }
        }
    }
}
