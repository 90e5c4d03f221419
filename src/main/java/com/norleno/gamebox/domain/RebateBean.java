/*
 * Wraps a list c of CBean rows. Each row holds a game's gid, name and image, plus date,
 * user_amount, addition, server name, role name and xiaohao strings. Amounts are kept as strings
 * and must be parsed before any sums.
 */
package com.norleno.gamebox.domain;

import java.util.List;

public class RebateBean {
    private List<CBean> c;

    public List<CBean> getC() {
        return c;
    }

    public static class CBean {
        private String gid;
        private String gamename;
        private String image;
        private String date;
        private String user_amount;
        private String addition;
        private String servername;
        private String rolename;
        private String xiaohao;
        /**
         * ewai is the only int in the row, so an absent value reads as 0 instead of null.
         */
        private int ewai;

        public String getGid() {
            return gid;
        }

        public String getGamename() {
            return gamename;
        }

        public String getImage() {
            return image;
        }

        public String getDate() {
            return date;
        }

        public String getUser_amount() {
            return user_amount;
        }

        public String getAddition() {
            return addition;
        }

        public String getServername() {
            return servername;
        }

        public String getRolename() {
            return rolename;
        }

        public String getXiaohao() {
            return xiaohao;
        }

        public int getEwai() {
            return ewai;
        }
    }
}
