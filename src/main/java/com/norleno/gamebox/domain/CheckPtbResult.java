/*
 * Keeps its four values in a nested CBean reached through getC(); money, gold, coupons and mobile
 * are all Strings, so any sum or comparison needs parsing first.
 */
package com.norleno.gamebox.domain;

/**
 * 平台币/金币余额
 */
public class CheckPtbResult {
    private CBean c;

    public CBean getC() {
        return c;
    }

    public static class CBean {
        private String money;
        private String gold;
        private String coupons;
        private String mobile;

        public String getMoney() {
            return money;
        }

        public String getGold() {
            return gold;
        }

        public String getCoupons() {
            return coupons;
        }

        public String getMobile() {
            return mobile;
        }
    }
}
