/*
 * Holds only a CBean whose number, money and bigword are strings, so number and money must be
 * parsed before any arithmetic.
 */
package com.norleno.gamebox.domain;

/**
 * 邀请统计
 */
public class InvateResult {
    private CBean c;

    public CBean getC() {
        return c;
    }

    public static class CBean {
        private String number;
        private String money;
        private String bigword;

        public String getNumber() {
            return number;
        }

        public String getMoney() {
            return money;
        }

        public String getBigword() {
            return bigword;
        }
    }
}
