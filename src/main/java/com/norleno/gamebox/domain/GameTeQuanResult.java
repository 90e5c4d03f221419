/*
 * Groups several blocks under one privilegeBean: three strings, a CouponBean, a BtFuliBean, an
 * XXActivityEntry, a list of GameGlEntry and a list of activitiesBean. The nested classes are all
 * static and declared side by side directly in this class, not inside privilegeBean. Everything is
 * read through getters starting from getData(), and any block may be null if never filled.
 */
package com.norleno.gamebox.domain;

import java.util.List;

/**
 * 游戏详情特权/活动
 */
public class GameTeQuanResult {
    private privilegeBean data;

    public privilegeBean getData() {
        return data;
    }

    public static class privilegeBean {
        private String fanli;
        private String fanli_title;
        private String act_status;
        private CouponBean coupon;
        private BtFuliBean bt_fuli;
        private XXActivityEntry act_data;
        private List<GameGlEntry> article_list;
        private List<activitiesBean> activities;

        public String getFanli() {
            return fanli;
        }

        public String getFanli_title() {
            return fanli_title;
        }

        public String getAct_status() {
            return act_status;
        }

        public CouponBean getCoupon() {
            return coupon;
        }

        public BtFuliBean getBt_fuli() {
            return bt_fuli;
        }

        public XXActivityEntry getAct_data() {
            return act_data;
        }

        public List<GameGlEntry> getArticle_list() {
            return article_list;
        }

        public List<activitiesBean> getActivities() {
            return activities;
        }
    }

    public static class CouponBean {
        /**
         * six_status is an int, so it reads 0 when never filled, while coupon_money is a string
         * that reads null.
         */
        private int six_status;
        private String coupon_money;

        public int getSix_status() {
            return six_status;
        }

        public String getCoupon_money() {
            return coupon_money;
        }
    }

    public static class BtFuliBean {
        private String box_content;
        /**
         * fuli is returned as the stored list, so callers that add or remove items change this
         * object.
         */
        private List<String> fuli;

        public String getBox_content() {
            return box_content;
        }

        public List<String> getFuli() {
            return fuli;
        }
    }

    public static class activitiesBean {
        private String id;
        private String post_title;
        private String type_str;
        /**
         * url and share_url are two separate strings, and nothing here links them.
         */
        private String url;
        private String share_url;

        public String getId() {
            return id;
        }

        public String getPost_title() {
            return post_title;
        }

        public String getType_str() {
            return type_str;
        }

        public String getUrl() {
            return url;
        }

        public String getShare_url() {
            return share_url;
        }
    }
}
