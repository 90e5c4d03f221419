/*
 * Strings a and b plus a nested CBean holding realname and id_card, all read-only; getC() returns
 * null when c is unset.
 */
package com.norleno.gamebox.domain;

/**
 * 实名认证信息
 */
public class CheckResult {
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
        private String realname;
        private String id_card;

        public String getRealname() {
            return realname;
        }

        public String getId_card() {
            return id_card;
        }
    }
}
