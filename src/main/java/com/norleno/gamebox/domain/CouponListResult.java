/*
 * Holds a list of Bean entries, each carrying string fields and one int, read only through
 * getters. No code here assigns a field, so each stays null or 0 until it is filled from outside.
 */
package com.norleno.gamebox.domain;

import java.io.Serializable;
import java.util.List;

/**
 * 游戏代金券列表
 */
public class CouponListResult implements Serializable {
    private List<Bean> data;

    public List<Bean> getData() {
        return data;
    }

    /**
     * Serializing the outer object writes each element of data, so Bean must stay Serializable or
     * that write throws NotSerializableException.
     */
    public static class Bean implements Serializable {
        private String id;
        private String cname;
        private String cmoney;
        private String pmoney;
        private String dead_line;
        private int is_get;

        public String getId() {
            return id;
        }

        public String getCname() {
            return cname;
        }

        public String getCmoney() {
            return cmoney;
        }

        public String getPmoney() {
            return pmoney;
        }

        public String getDead_line() {
            return dead_line;
        }

        public int getIs_get() {
            return is_get;
        }
    }
}
