/*
 * String a plus a nested CBean holding two int fields and a phone number String, all read-only.
 */
package com.norleno.gamebox.domain;

/**
 * 手机绑定状态
 */
public class CheckBindResult {
    private String a;
    private CBean c;

    public String getA() {
        return a;
    }

    public CBean getC() {
        return c;
    }

    /**
     * If c was never set, getC() returns null, so check it before reading state.
     */
    public static class CBean {
        private int state;
        private int check;
        private String phoneNumber;

        public int getState() {
            return state;
        }

        public int getCheck() {
            return check;
        }

        public String getPhoneNumber() {
            return phoneNumber;
        }
    }
}
