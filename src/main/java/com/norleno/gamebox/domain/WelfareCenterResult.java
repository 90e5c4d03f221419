/*
 * Holds a status string, a msg string and a DataBean with status, days and gold strings, lx_days
 * and lj_days ints, and a prize list of strings. Both classes are Serializable. The outer status
 * and DataBean's status are separate fields, so reading one says nothing about the other.
 */
package com.norleno.gamebox.domain;

import java.io.Serializable;
import java.util.List;

public class WelfareCenterResult implements Serializable {
    private String status;
    private String msg;
    private DataBean data;

    public String getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String status;
        private String days;
        private String gold;
        private int lx_days;
        private int lj_days;
        private List<String> prize;

        public String getStatus() {
            return status;
        }

        public String getDays() {
            return days;
        }

        public String getGold() {
            return gold;
        }

        public int getLx_days() {
            return lx_days;
        }

        public int getLj_days() {
            return lj_days;
        }

        public List<String> getPrize() {
            return prize;
        }
    }
}
