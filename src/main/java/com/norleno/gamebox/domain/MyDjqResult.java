/*
 * Holds one page of ListsBean rows together with the current and total page counts. Each row
 * carries coupon fields as strings (amount, money, name, edition, end time, excerpt, gid, area
 * limit, pay money, status, type), which have getters only, plus an int pageType.
 */
package com.norleno.gamebox.domain;

import java.util.List;

public class MyDjqResult {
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
        private String amount;
        private String coupon_money;
        private String coupon_name;
        private String edition;
        private String end_time;
        private String excerpt;
        private String gid;
        private String limit_area;
        private String pay_money;
        /**
         * The status is a string, so checks against it must compare text rather than numbers.
         */
        private String status;
        private String type;
        /**
         * pageType is the only field with a setter, so code can tag each row after it is built
         * without touching the rest. It reads 0 until set.
         */
        private int pageType;

        public String getAmount() {
            return amount;
        }

        public String getCoupon_money() {
            return coupon_money;
        }

        public String getCoupon_name() {
            return coupon_name;
        }

        public String getEdition() {
            return edition;
        }

        public String getEnd_time() {
            return end_time;
        }

        public String getExcerpt() {
            return excerpt;
        }

        public String getGid() {
            return gid;
        }

        public String getLimit_area() {
            return limit_area;
        }

        public String getPay_money() {
            return pay_money;
        }

        public String getStatus() {
            return status;
        }

        public String getType() {
            return type;
        }

        public int getPageType() {
            return pageType;
        }

        public void setPageType(int pageType) {
            this.pageType = pageType;
        }
    }
}
