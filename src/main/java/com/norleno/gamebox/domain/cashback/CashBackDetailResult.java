/*
 * Wraps one detail record in field c. Its nested bean holds the game, account, role, money,
 * timing, status and extra values of an entry, plus lists of gift codes and comments. All values
 * are read-only: there are no setters or constructors, so the fields can only be filled
 * reflectively. Any value left unfilled reads back as null, or as 0 for ewai.
 */
package com.norleno.gamebox.domain.cashback;

import java.util.List;

public class CashBackDetailResult {
    /**
     * Null until filled, so chained calls like getC().getGamename() throw unless c is checked
     * first.
     */
    private CashBackDetailBean c;

    public CashBackDetailBean getC() {
        return c;
    }

    /**
     * Static nested, so it can be created without an enclosing CashBackDetailResult instance.
     */
    public static class CashBackDetailBean {
        private String gid;
        private String gamename;
        private String pic1;
        private String username;
        private String xiaohao;
        private String rolename;
        private String roleid;
        private String servername;
        /**
         * Money and every time value are kept as strings, so sums, comparisons or ordering need
         * explicit parsing by the caller.
         */
        private String money;
        private String time;
        private String replay_time;
        private String recharge_time;
        private String fanli_type;
        private String status;
        private String status_pic;
        private String ext;
        private String ext_pt;
        private String is_turn_game;
        private String quota;
        /**
         * The only primitive in the bean: an absent value reads as 0 rather than null, so it
         * cannot be told apart from an explicit 0.
         */
        private int ewai;
        /**
         * Elements are GiftCode objects from this package, and the list itself is null if never
         * filled.
         */
        private List<GiftCode> gift_code;
        /**
         * Same null rule as gift_code: guard before iterating.
         */
        private List<Comment> comments;

        public String getGid() {
            return gid;
        }

        public String getGamename() {
            return gamename;
        }

        public String getPic1() {
            return pic1;
        }

        public String getUsername() {
            return username;
        }

        public String getXiaohao() {
            return xiaohao;
        }

        public String getRolename() {
            return rolename;
        }

        public String getRoleid() {
            return roleid;
        }

        public String getServername() {
            return servername;
        }

        public String getMoney() {
            return money;
        }

        public String getTime() {
            return time;
        }

        public String getReplay_time() {
            return replay_time;
        }

        public String getRecharge_time() {
            return recharge_time;
        }

        public String getFanli_type() {
            return fanli_type;
        }

        public String getStatus() {
            return status;
        }

        public String getStatus_pic() {
            return status_pic;
        }

        public String getExt() {
            return ext;
        }

        public String getExt_pt() {
            return ext_pt;
        }

        public String getIs_turn_game() {
            return is_turn_game;
        }

        public String getQuota() {
            return quota;
        }

        public int getEwai() {
            return ewai;
        }

        public List<GiftCode> getGift_code() {
            return gift_code;
        }

        public List<Comment> getComments() {
            return comments;
        }
    }
}
